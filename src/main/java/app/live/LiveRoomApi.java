/*
 * Client for live-room HTTP calls. Each public method builds a LiveRoomService request and passes
 * it to the inherited request helper with an anonymous ResultCallback2, which converts the
 * JSONObject reply before calling the caller's callback. Rooms become BannerItem through
 * parseRoomDetail, which nests RoomStats from parseRoomStats; message entries become Notification2
 * through parseRoom. Every JSON key comes from a StringDecoder._se_v1 call and is read with
 * fastjson getters, which give 0, false or null for absent keys. Failures are forwarded unchanged,
 * except in leaveRoom, which has no callback.
 */
package app.live;

import apkmanager.stringen.v1.StringDecoder;

import app.model.BannerItem;
import app.model.Notification2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import java.util.ArrayList;
import java.util.List;

import jsonconverter.ResultCallback2;

public class LiveRoomApi extends WKBaseModel {

    /**
     * The JVM creates the single instance when ServiceHolder is first initialized, which happens
     * on the first getInstance call; no locking is needed.
     */
    private abstract static class ServiceHolder {
        private static final LiveRoomApi instance = new LiveRoomApi();

        static LiveRoomApi getInstance() {
            return instance;
        }
    }

    public static LiveRoomApi getInstance() {
        return ServiceHolder.getInstance();
    }

    /**
     * Asks the inherited createService for a LiveRoomService on every call.
     */
    private LiveRoomService getService() {
        return createService(LiveRoomService.class);
    }

    /**
     * Delivers a BannerItem, or null when the reply is null; callback must not be null.
     */
    public void loadRoomDetail(long id, ResultCallback2 callback) {
        request(this.getService().getRoom(id), new ResultCallback2() {
            @Override
            public void onSuccess(Object value) {
                // Assumes request delivers a JSONObject; any other type throws ClassCastException
                // here, in every method of this class.
                this.handleResponse((JSONObject) value);
            }

            public void handleResponse(JSONObject data) {
                callback.onSuccess(LiveRoomApi.parseRoomDetail(data));
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * The only method here that tolerates a null callback; it passes the raw reply on unparsed.
     */
    public void sendHeartbeat(long id, ResultCallback2 callback) {
        request(this.getService().sendHeartbeat(id), new ResultCallback2() {
            @Override
            public void onSuccess(Object value) {
                this.handleResponse((JSONObject) value);
            }

            public void handleResponse(JSONObject response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }

            }

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }

            }
        });
    }

    /**
     * Parses the reply the same way loadRoomDetail does, so the joined room arrives as a
     * BannerItem.
     */
    public void joinRoom(long id, ResultCallback2 callback) {
        request(this.getService().joinRoom(id), new ResultCallback2() {
            @Override
            public void onSuccess(Object value) {
                this.handleResponse((JSONObject) value);
            }

            public void handleResponse(JSONObject response) {
                callback.onSuccess(LiveRoomApi.parseRoomDetail(response));
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * Sends the leave request and discards both success and failure, so callers get no signal
     * either way.
     */
    public void leaveRoom(long id) {
        request(this.getService().leaveRoom(id), new ResultCallback2() {
            @Override
            public void onSuccess(Object value) {
                this.handleResponse((JSONObject) value);
            }

            public void handleResponse(JSONObject response) {
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    public void likeRoom(long id, ResultCallback2 callback) {
        request(this.getService().likeRoom(id), new ResultCallback2() {
            @Override
            public void onSuccess(Object value) {
                this.handleResponse((JSONObject) value);
            }

            public void handleResponse(JSONObject response) {
                // getIntValue yields 0 when the key is absent, so callers see 0 rather than an
                // error.
                callback.onSuccess(response.getIntValue(StringDecoder._se_v1("").intern()));
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * sinceId limits the listing through the since_id query parameter declared in LiveRoomService.
     */
    public void loadMessages(long roomId, long sinceId, ResultCallback2 callback) {
        request(this.getService().listMessages(roomId, sinceId), new ResultCallback2() {
            @Override
            public void onSuccess(Object value) {
                this.handleResponse((JSONObject) value);
            }

            public void handleResponse(JSONObject response) {
                // Stays empty when the reply has no array under the key, so callback still gets a
                // list.
                List list = new ArrayList<>();
                JSONArray items = response.getJSONArray(StringDecoder._se_v1("").intern());
                if (items != null) {
                    for (int i = 0; i < items.size(); ++i) {
                        Notification2 item = LiveRoomApi.parseRoom(items.getJSONObject(i));
                        // parseRoom returns null only for a null element; for example, an array of
                        // three entries with one null yields a list of two.
                        if (item != null) {
                            list.add(item);
                        }
                    }
                }

                callback.onSuccess(list);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    public void loadRoomList(ResultCallback2 callback) {
        request(this.getService().listRooms(), new ResultCallback2() {
            @Override
            public void onSuccess(Object value) {
                this.handleResponse((JSONObject) value);
            }

            public void handleResponse(JSONObject response) {
                // Built like the message list, but each element is parsed as a BannerItem, and
                // null elements are skipped.
                List list = new ArrayList<>();
                JSONArray rooms = response.getJSONArray(StringDecoder._se_v1("").intern());
                if (rooms != null) {
                    for (int i = 0; i < rooms.size(); ++i) {
                        BannerItem room = LiveRoomApi.parseRoomDetail(rooms.getJSONObject(i));
                        if (room != null) {
                            list.add(room);
                        }
                    }
                }

                callback.onSuccess(list);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    public void sendMessage(long id, String content, ResultCallback2 callback) {
        // The body carries one field: content, under the key returned by StringDecoder._se_v1.
        JSONObject body = new JSONObject();
        body.put(StringDecoder._se_v1("").intern(), content);
        request(this.getService().sendMessage(id, body), new ResultCallback2() {
            @Override
            public void onSuccess(Object value) {
                this.handleResponse((JSONObject) value);
            }

            public void handleResponse(JSONObject response) {
                // Success carries null; the reply body is not read.
                callback.onSuccess(null);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * Copies scalar fields with fastjson getters, so absent numbers become 0 and absent strings
     * null.
     */
    public static BannerItem parseRoomDetail(JSONObject data) {
        if (data == null) {
            return null;
        } else {
            BannerItem item = new BannerItem();
            item.id = data.getLongValue(StringDecoder._se_v1("").intern());
            item.title = data.getString(StringDecoder._se_v1("").intern());
            item.subtitle = data.getString(StringDecoder._se_v1("").intern());
            item.imageUrl = data.getString(StringDecoder._se_v1("").intern());
            item.linkUrl = data.getString(StringDecoder._se_v1("").intern());
            item.tag = data.getString(StringDecoder._se_v1("").intern());
            item.description = data.getString(StringDecoder._se_v1("").intern());
            item.category = data.getString(StringDecoder._se_v1("").intern());
            item.cover = data.getString(StringDecoder._se_v1("").intern());
            item.ownerId = data.getLongValue(StringDecoder._se_v1("").intern());
            item.status = data.getIntValue(StringDecoder._se_v1("").intern());
            item.sort = data.getIntValue(StringDecoder._se_v1("").intern());
            item.level = data.getIntValue(StringDecoder._se_v1("").intern());
            item.count = data.getIntValue(StringDecoder._se_v1("").intern());
            item.ext1 = data.getString(StringDecoder._se_v1("").intern());
            item.ext2 = data.getString(StringDecoder._se_v1("").intern());
            // A missing or unreadable stats object sets enabled to false instead of failing the
            // whole item; otherwise setRoomStats attaches it.
            BannerItem.RoomStats stats = parseRoomStats(data.getJSONObject(StringDecoder._se_v1("").intern()));
            if (stats != null) {
                item.setRoomStats(stats);
            } else {
                item.enabled = false;
            }

            return item;
        }
    }

    public static BannerItem.RoomStats parseRoomStats(JSONObject data) {
        if (data == null) {
            return null;
        } else {
            // Any exception while reading, such as a value that cannot convert to a number, makes
            // this return null instead of propagating.
            try {
                BannerItem.RoomStats stats = new BannerItem.RoomStats();
                stats.id = data.getLongValue(StringDecoder._se_v1("").intern());
                stats.status = data.getIntValue(StringDecoder._se_v1("").intern());
                stats.sinceId = data.getLongValue(StringDecoder._se_v1("").intern());
                stats.level = data.getIntValue(StringDecoder._se_v1("").intern());
                stats.updatedAt = data.getLongValue(StringDecoder._se_v1("").intern());
                stats.muted = data.getBooleanValue(StringDecoder._se_v1("").intern());
                return stats;
            } catch (Exception ex) {
                return null;
            }
        }
    }

    /**
     * Reads only an id and a type; as in parseRoomStats, any read exception yields null.
     */
    public static BannerItem.RoomSummary parseRoomSummary(JSONObject data) {
        if (data == null) {
            return null;
        } else {
            try {
                BannerItem.RoomSummary summary = new BannerItem.RoomSummary();
                summary.id = data.getLongValue(StringDecoder._se_v1("").intern());
                summary.type = data.getIntValue(StringDecoder._se_v1("").intern());
                return summary;
            } catch (Exception ex) {
                return null;
            }
        }
    }

    public static Notification2 parseRoom(JSONObject data) {
        if (data == null) {
            return null;
        } else {
            Notification2 item = new Notification2();
            item.id = data.getLongValue(StringDecoder._se_v1("").intern());
            item.title = data.getString(StringDecoder._se_v1("").intern());
            item.content = data.getString(StringDecoder._se_v1("").intern());
            item.url = data.getString(StringDecoder._se_v1("").intern());
            // Each flag is true only for the exact value 1, so 0, 2 or an absent key all give
            // false.
            item.visible = data.getIntValue(StringDecoder._se_v1("").intern()) == 1;
            item.pinned = data.getIntValue(StringDecoder._se_v1("").intern()) == 1;
            item.sticky = data.getIntValue(StringDecoder._se_v1("").intern()) == 1;
            item.read = data.getIntValue(StringDecoder._se_v1("").intern()) == 1;
            item.extra = data.getString(StringDecoder._se_v1("").intern());
            return item;
        }
    }
}
