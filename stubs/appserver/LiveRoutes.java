// Stand-in for the app's server, calls: the paths of com.chat.uikit.rtc.service.RtcService that hand out a room's
// token, for a call with a peer or for a channel's group call. The token is an unsigned JWT whose claims (`sub`, the
// caller; `video.room`) the media stand-in (io.livekit.android.room.Room) reads; the caller is the signed-in user,
// `uid` (`-Drtc.uid=`, or set by a test). The app's hidden keys leave one value in a request body: the peer or channel.
// Live rooms: app.live.LiveRoomService's paths over the rooms it is given (addRoom, `-Dlive.rooms=title,...`), kept
// in memory with their viewers, likes and messages. Under the app's one (hidden) key a reply holds the value its path
// is about: the rooms, the new messages (each its number), the likes, the heartbeat's viewer count; a room's own
// fields stand under their names, where the app does not read them.
// Calls: a one-to-one call's invite keeps the caller's call (its body holds only the media), which the callee accepts
// or rejects under the caller's id and the caller cancels or hangs up; a group call is the caller's too (created,
// invited to, cancelled; a reject names who rejects). Replies are the call as it stands.
package appserver;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.function.Function;

public class LiveRoutes {
    private static final String KEY = StringDecoder.decode("");
    private static final Map<AppServer, LiveRoutes> BY_SERVER = new WeakHashMap<>();

    /** The signed-in user, who asks for the tokens. */
    public volatile String uid = System.getProperty("rtc.uid", "me");
    /** How often the room list was asked for. */
    public volatile int listings;

    /** A live room: its title, who watches it, its likes and messages. */
    private static final class Room {
        final JSONObject json = new JSONObject();
        final TreeSet<String> viewers = new TreeSet<>();
        final List<JSONObject> messages = new ArrayList<>();
        int likes;
    }

    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    /** The open calls: a caller's one-to-one call under its uid, a group call under "group_" and its uid. */
    private final Map<String, JSONObject> calls = new LinkedHashMap<>();

    static void install(AppServer server) {
        LiveRoutes routes = new LiveRoutes();
        BY_SERVER.put(server, routes);
        String mediaUrl = server.baseUrl().replace("http", "ws") + "rtc";
        server.route("POST", "rtc/token", r -> {
            String peer = r.body.getString(KEY);
            if (peer == null || peer.isEmpty() || peer.equals(routes.uid)) return AppServer.Reply.error(400, "no peer to call");
            TreeSet<String> pair = new TreeSet<>();
            pair.add(peer);
            pair.add(routes.uid);
            return routes.token(mediaUrl, "call_" + String.join("_", pair));
        });
        server.route("POST", "rtc/group/token", r -> {
            String channel = r.body.getString(KEY);
            if (channel == null || channel.isEmpty()) return AppServer.Reply.error(400, "no channel");
            return routes.token(mediaUrl, "group_" + channel);
        });
        server.route("POST", "rtc/invite", r -> routes.open(routes.uid, r.body.getIntValue(KEY)));
        server.route("POST", "rtc/accept", r -> routes.answer(r.body.getString(KEY), "accepted"));
        server.route("POST", "rtc/reject", r -> routes.answer(r.body.getString(KEY), "rejected"));
        server.route("POST", "rtc/cancel", r -> routes.close(routes.uid));
        server.route("POST", "rtc/hangup", r -> {
            AppServer.Reply mine = routes.close(routes.uid);
            return mine.status == 200 ? mine : routes.close(r.body.getString(KEY));
        });
        server.route("POST", "rtc/group/create", r -> routes.open("group_" + routes.uid, r.body.getIntValue(KEY)));
        server.route("POST", "rtc/group/invite", r -> routes.answer("group_" + routes.uid, "invited"));
        server.route("POST", "rtc/group/reject", r -> routes.rejectGroups(r.body.getString(KEY)));
        server.route("POST", "rtc/group/cancel", r -> routes.close("group_" + routes.uid));
        for (String title : System.getProperty("live.rooms", "").split(",")) {
            if (!title.isEmpty()) routes.addRoom(title);
        }
        server.route("GET", "live/rooms", r -> routes.rooms());
        server.route("GET", "live/rooms/{id}", r -> routes.inRoom(r, room -> AppServer.Reply.ok(room.json)));
        server.route("POST", "live/rooms/{id}/join", r -> routes.inRoom(r, room -> {
            room.viewers.add(routes.uid);
            room.json.put("viewers", room.viewers.size());
            return AppServer.Reply.ok(room.json);
        }));
        server.route("POST", "live/rooms/{id}/leave", r -> routes.inRoom(r, room -> {
            room.viewers.remove(routes.uid);
            room.json.put("viewers", room.viewers.size());
            return AppServer.Reply.ok(new JSONObject());
        }));
        server.route("POST", "live/rooms/{id}/heartbeat", r -> routes.inRoom(r, room -> {
            if (!room.viewers.contains(routes.uid)) return AppServer.Reply.error(403, "not in the room");
            JSONObject stats = new JSONObject();
            stats.put(KEY, room.viewers.size());
            return AppServer.Reply.ok(one(stats));
        }));
        server.route("POST", "live/rooms/{id}/like", r -> routes.inRoom(r, room -> {
            room.json.put("likes", ++room.likes);
            return AppServer.Reply.ok(one(room.likes));
        }));
        server.route("GET", "live/rooms/{id}/messages", r -> routes.inRoom(r, room -> {
            long since = Long.parseLong(r.query.getOrDefault("since_id", "0"));
            List<JSONObject> newer = new ArrayList<>();
            for (JSONObject message : room.messages) {
                if (message.getLongValue(KEY) > since) newer.add(message);
            }
            return AppServer.Reply.ok(one(newer));
        }));
        server.route("POST", "live/rooms/{id}/messages", r -> routes.inRoom(r, room -> {
            String content = r.body.getString(KEY);
            if (content == null || content.trim().isEmpty()) return AppServer.Reply.error(400, "empty message");
            JSONObject message = new JSONObject();
            message.put(KEY, room.messages.size() + 1);
            message.put("uid", routes.uid);
            message.put("content", content);
            room.messages.add(message);
            return AppServer.Reply.ok(new JSONObject());
        }));
    }

    /** Opens a live room with this title; its id. */
    public synchronized long addRoom(String title) {
        Room room = new Room();
        long id = rooms.size() + 1;
        room.json.put("id", id);
        room.json.put("title", title);
        room.json.put("viewers", 0);
        room.json.put("likes", 0);
        rooms.put(id, room);
        return id;
    }

    /** Who watches the room now. */
    public synchronized List<String> viewers(long id) {
        return new ArrayList<>(rooms.get(id).viewers);
    }

    /** The open call under this key, or null. */
    public synchronized JSONObject call(String key) {
        return calls.get(key);
    }

    private synchronized AppServer.Reply open(String key, int media) {
        JSONObject call = new JSONObject();
        call.put("caller", uid);
        call.put("media", media);
        call.put("state", "ringing");
        call.put("members", new JSONArray(new ArrayList<>(List.of(uid))));
        call.put("invited", new JSONArray());
        call.put("failed", new JSONArray());
        calls.put(key, call);
        return AppServer.Reply.ok(call);
    }

    private synchronized AppServer.Reply answer(String key, String state) {
        JSONObject call = key == null ? null : calls.get(key);
        if (call == null) return AppServer.Reply.error(404, "no such call");
        call.put("state", state);
        return AppServer.Reply.ok(call);
    }

    private synchronized AppServer.Reply close(String key) {
        JSONObject call = key == null ? null : calls.remove(key);
        return call == null ? AppServer.Reply.error(404, "no such call") : AppServer.Reply.ok(call);
    }

    private synchronized AppServer.Reply rejectGroups(String who) {
        JSONObject reply = new JSONObject();
        for (Map.Entry<String, JSONObject> call : calls.entrySet()) {
            if (call.getKey().startsWith("group_")) ((JSONArray) call.getValue().computeIfAbsent("rejected", k -> new JSONArray())).add(who);
        }
        return AppServer.Reply.ok(reply);
    }

    private synchronized AppServer.Reply rooms() {
        listings++;
        List<JSONObject> list = new ArrayList<>();
        for (Room room : rooms.values()) list.add(room.json);
        return AppServer.Reply.ok(one(list));
    }

    private synchronized AppServer.Reply inRoom(AppServer.Request r, Function<Room, AppServer.Reply> action) {
        Room room = rooms.get(Long.parseLong(r.path.get("id")));
        return room == null ? AppServer.Reply.error(404, "no such room") : action.apply(room);
    }

    private static JSONObject one(Object value) {
        JSONObject reply = new JSONObject();
        reply.put(KEY, value);
        return reply;
    }

    /** The call routes of a server, for signing a user in. */
    public static LiveRoutes of(AppServer server) {
        return BY_SERVER.get(server);
    }

    private AppServer.Reply token(String url, String room) {
        JSONObject claims = new JSONObject();
        claims.put("sub", uid);
        JSONObject video = new JSONObject();
        video.put("room", room);
        video.put("roomJoin", true);
        claims.put("video", video);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String jwt = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toJSONString().getBytes(StandardCharsets.UTF_8)) + ".";
        JSONObject reply = new JSONObject();
        reply.put("room", room);
        reply.put("identity", uid);
        reply.put("url", url);
        reply.put("token", jwt);
        return AppServer.Reply.ok(reply);
    }
}
