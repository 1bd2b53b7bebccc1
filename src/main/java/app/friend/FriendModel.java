/*
 * Coordinates friend data between the server and local storage as a lazily created singleton.
 * syncFriends pulls friend records in batches keyed by version and turns each record into a
 * personal WKChannel with remote and local extras. It persists each batch on a shared task queue
 * and repeats until the server returns an empty list. saveApplyEntity and loadApplyList keep the
 * NewFriendDao table of friend applications up to date, while the remaining methods wrap single
 * FriendApi calls and report status and message through a ResultCallback.
 */
package app.friend;

import android.text.TextUtils;

import apkmanager.stringen.v1.H264ec052;

import app.util4.CollectionUtils;
import app.util.DateUtils;
import app.util.DisplayUtils;
import app.util.TaskQueue;

import bus.EventBus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.config.AccountManager;
import com.chat.base.entity.NewFriendEntity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.contacts.service.FriendApplyResp;
import com.chat.uikit.enity.UserInfo;
import com.chat.uikit.message.MsgModel;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelExtras;
import com.xinbida.wukongim.entity.WKChannelType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jsonconverter.ResultCallback;
import jsonconverter.ResultCallback2;

import app.friend.db.NewFriendDao;

public class FriendModel extends WKBaseModel {

    /**
     * Backed by the holder class, so the instance is created on first call under the JVM's
     * class-initialisation guarantees.
     */
    public static FriendModel getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Shared by every syncFriends batch; channel saves and deleted-friend cleanup go through it
     * instead of running inside the network callback.
     */
    private final TaskQueue queue;

    private FriendModel() {
        queue = new TaskQueue(3);
    }


    public void syncFriends(final ResultCallback callback) {
        // The preference key is derived from the current user's uid through a format string, so
        // each account keeps its own sync cursor.
        String version_key = String.format(H264ec052._se_v1("").intern(), AccountManager.getInstance().getUid());
        // Read again on every call, including the delayed re-calls, so each batch starts from the
        // max version the previous batch stored.
        long version = WKSharedPreferencesUtil.getInstance().getLong(version_key);
        request(createService(FriendApi.class).syncFriends(version, 1000,1), new ResultCallback2<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> result) {
                if (CollectionUtils.isNotEmpty(result)) {

                    List<WKChannel> list = new ArrayList<>();
                    List<String> be_deleted_uids = new ArrayList<>();
                    int size = result.size();
                    // Tracks the largest version in this batch; because it starts at 0, a batch
                    // whose versions are all 0 or below stores 0. Example: versions 3, 7 and 5
                    // leave 7, and the next request sends version=7.
                    long max_version = 0;
                    for (int i = 0; i < size; i++) {
                        WKChannel wkChannel = new WKChannel();
                        wkChannel.channelID = result.get(i).uid;
                        wkChannel.channelType = WKChannelType.PERSONAL;
                        wkChannel.channelRemark = result.get(i).remark;
                        wkChannel.channelName = result.get(i).name;
                        wkChannel.mute = result.get(i).mute;
                        wkChannel.top = result.get(i).top;
                        wkChannel.version = result.get(i).version;
                        wkChannel.status = result.get(i).status;
                        wkChannel.isDeleted = result.get(i).is_deleted;
                        wkChannel.updatedAt = result.get(i).updated_at;
                        wkChannel.createdAt = result.get(i).created_at;
                        wkChannel.receipt = result.get(i).receipt;
                        wkChannel.robot = result.get(i).robot;
                        wkChannel.category = result.get(i).category;
                        // Every synced record is marked as followed, whatever its other flags are.
                        wkChannel.follow = 1;

                        // Remote extras hold the revoke-remind flag plus four more server fields
                        // under keys from H264ec052._se_v1, and this new map becomes the channel's
                        // remoteExtraMap.
                        HashMap<String, Object> objectMap = new HashMap<>();
                        objectMap.put(WKChannelExtras.revokeRemind, result.get(i).revoke_remind);
                        Integer screenshot = result.get(i).screenshot;
                        objectMap.put(H264ec052._se_v1("").intern(), screenshot);
                        String source_desc = result.get(i).source_desc;
                        objectMap.put(H264ec052._se_v1("").intern(), source_desc);
                        Integer chat_pwd_on = result.get(i).chat_pwd_on;
                        objectMap.put(H264ec052._se_v1("").intern(), chat_pwd_on);
                        String vercode = result.get(i).vercode;
                        objectMap.put(H264ec052._se_v1("").intern(), vercode);
                        wkChannel.remoteExtraMap = objectMap;
                        // Local extras start from the stored channel's map when one exists, so
                        // local-only keys survive the sync. A failing lookup is ignored and a new
                        // map is used instead.
                        HashMap<String, Object> local_map = null;
                        try {
                            WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(result.get(i).uid, WKChannelType.PERSONAL);
                            if (channel != null && channel.localExtra != null) {
                                local_map = channel.localExtra;
                            }
                        } catch (Exception e) {
                        }
                        if (local_map == null) {
                            local_map = new HashMap<>();
                        }
                        // The server's deleted and blacklisted flags are written into the local
                        // map, overwriting any earlier values under those keys.
                        Integer be_deleted = result.get(i).be_deleted;
                        local_map.put(H264ec052._se_v1("").intern(), be_deleted);
                        Integer be_blacklist = result.get(i).be_blacklist;
                        local_map.put(H264ec052._se_v1("").intern(), be_blacklist);
                        wkChannel.localExtra = local_map;
                        // 被删除
                        if (result.get(i).be_deleted == 1) {
                            be_deleted_uids.add(result.get(i).uid);
                        }
                        list.add(wkChannel);
                        if (result.get(i).version > max_version) {
                            max_version = result.get(i).version;
                        }
                    }
                    // The cursor is saved before the queued writes run, so the next batch request
                    // does not wait for the database work.
                    WKSharedPreferencesUtil.getInstance().putLong(version_key, max_version);
                    // The queued task first saves all channels of the batch, then clears the
                    // conversation and messages for each uid flagged as deleted. A failure for one
                    // uid is swallowed so the remaining uids are still processed.
                    queue.execute(() -> {
                        WKIM.getInstance().getChannelManager().saveOrUpdateChannels(list);
                        for (String uid : be_deleted_uids) {
                            try {
                                //删除最近会话
                                WKIM.getInstance().getConversationManager().deleteWitchChannel(uid, WKChannelType.PERSONAL);
                                // 删除频道的所有消息

                                MsgModel.getInstance().deleteChannelMessages(uid, WKChannelType.PERSONAL, null);
                                WKIM.getInstance().getMsgManager().clearWithChannel(uid, WKChannelType.PERSONAL);
                            } catch (Exception ignored) {
                            }
                        }
                    });
                    // keep syncing from the newly stored version until the server returns nothing
                    DisplayUtils.postDelayedOnMain(() -> syncFriends(callback), 500L);
                } else {
                    // Completion is reached only on an empty batch: the sync event is posted and
                    // the callback receives 200 with an empty message. With a null callback,
                    // neither happens.
                    if (callback != null) {
                        EventBus.getInstance().post(H264ec052._se_v1("").intern(), null);
                        callback.onResult(200, "");
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed batch ends the loop; earlier batches stay saved, and the stored cursor
                // lets the next syncFriends call resume from there.
                if (callback != null) callback.onResult(code, msg);
            }
        });
    }


    /**
     * Parses a pushed application from JSON and upserts it by apply_uid. Returns null for an empty
     * string, otherwise the entity as stored.
     */
    public NewFriendEntity saveApplyEntity(String entity) {

        if (TextUtils.isEmpty(entity)) return null;
        NewFriendEntity requestEntity = JSON.parseObject(entity, NewFriendEntity.class);
        NewFriendEntity newFriendEntity = NewFriendDao.getInstance().findByUid(requestEntity.apply_uid);
        // An existing row is reset to status 0 and refreshed with the new token, name, remark and
        // current time. That stored row is returned instead of the parsed one, so its other
        // columns are kept.
        if (newFriendEntity != null && !TextUtils.isEmpty(newFriendEntity.apply_uid)) {
            newFriendEntity.status = 0;
            newFriendEntity.token = requestEntity.token;
            newFriendEntity.apply_name = requestEntity.apply_name;
            newFriendEntity.remark = requestEntity.remark;
            newFriendEntity.created_at = DateUtils.getInstance().currentDateTime();
            NewFriendDao.getInstance().update(newFriendEntity);
            requestEntity = newFriendEntity;
        } else {
            // A new application gets the current time as created_at before it is inserted.
            requestEntity.created_at = DateUtils.getInstance().currentDateTime();
            NewFriendDao.getInstance().insert(requestEntity);
        }
        String countKey = H264ec052._se_v1("").intern();
        // Bumps a per-account counter kept under the uid joined with a fixed suffix; for example,
        // a stored 2 becomes 3. It runs on both the update and insert branches, so a repeated
        // application from the same uid is counted again.
        WKSharedPreferencesUtil.getInstance().putInt(AccountManager.getInstance().getUid() + countKey, WKSharedPreferencesUtil.getInstance().getInt(AccountManager.getInstance().getUid() + countKey) + 1);

        // Listeners are notified only after the row and the counter are written.
        EventBus.getInstance().post(H264ec052._se_v1("").intern(), null);
        return requestEntity;
    }

    /**
     * Fetches only the first page of 50 applications and upserts each into NewFriendDao by to_uid.
     */
    public void loadApplyList(final ResultCallback callback) {
        request(createService(FriendApi.class).loadApplyList(1, 50), new ResultCallback2<List<FriendApplyResp>>() {
            @Override
            public void onSuccess(List<FriendApplyResp> result) {
                if (CollectionUtils.isNotEmpty(result)) {
                    for (FriendApplyResp resp : result) {
                        // Entries without a to_uid are skipped, because rows are looked up by that
                        // uid.
                        if (TextUtils.isEmpty(resp.to_uid)) continue;
                        NewFriendEntity entity = NewFriendDao.getInstance().findByUid(resp.to_uid);

                        // For an existing row, the server's name, token, status, remark and
                        // created_at overwrite the stored values, so local status changes follow
                        // the server.
                        if (entity != null) {
                            entity.apply_name = resp.to_name;
                            entity.token = resp.token;
                            entity.status = resp.status;
                            entity.remark = resp.remark;
                            entity.created_at = resp.created_at;
                            NewFriendDao.getInstance().update(entity);
                        } else {
                            entity = new NewFriendEntity();
                            entity.apply_uid = resp.to_uid;
                            entity.apply_name = resp.to_name;
                            entity.token = resp.token;
                            entity.status = resp.status;
                            entity.remark = resp.remark;
                            entity.created_at = resp.created_at;
                            NewFriendDao.getInstance().insert(entity);
                        }

                    }
                }
                // Reports 200 even when the list was empty, after all rows have been written.
                if (callback != null) callback.onResult(200, "");
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) callback.onResult(code, msg);
            }
        });
    }


    /**
     * Sends uid, remark and token in one JSON body. The callback must be non-null because it is
     * invoked without a check; on success it receives the server's status and msg.
     */
    public void applyFriend(String uid, String token, String remark, final ResultCallback callback) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put(H264ec052._se_v1("").intern(), uid);
        jsonObject.put(H264ec052._se_v1("").intern(), remark);
        jsonObject.put(H264ec052._se_v1("").intern(), token);
        request(createService(FriendApi.class).applyFriend(jsonObject), new ResultCallback2<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                callback.onResult(result.status, result.msg);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onResult(code, msg);
            }
        });
    }

    /**
     * Removes the pending application for uid through DELETE friend/apply/{uid}. Like the other
     * single-call wrappers, it forwards status and msg on success, or the failure code and
     * message.
     */
    public void deleteApply(String uid, final ResultCallback callback) {
        request(createService(FriendApi.class).deleteApply(uid), new ResultCallback2<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                callback.onResult(result.status, result.msg);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onResult(code, msg);
            }
        });
    }

    /**
     * Marks the application from uid as refused through PUT friend/refuse/{uid}; the callback must
     * be non-null.
     */
    public void refuseFriend(String uid, final ResultCallback callback) {
        request(createService(FriendApi.class).refuseFriend(uid), new ResultCallback2<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                callback.onResult(result.status, result.msg);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onResult(code, msg);
            }
        });
    }

    /**
     * Accepts the application by posting only the uid in the JSON body; the callback must be
     * non-null.
     */
    public void acceptFriend(String uid, final ResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(H264ec052._se_v1("").intern(), uid);
        request(createService(FriendApi.class).acceptFriend(jsonObject), new ResultCallback2<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                callback.onResult(result.status, result.msg);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onResult(code, msg);
            }
        });
    }

    /**
     * Builds a body holding the single pair key mapped to value and sends it to
     * users/{uid}/setting; for example, key k with value 1 gives {k:1}. The callback must be
     * non-null.
     */
    public void updateSetting(String uid, String key, int value, ResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(key, value);
        request(createService(FriendApi.class).updateSetting(uid, jsonObject), new ResultCallback2<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                callback.onResult(result.status, result.msg);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onResult(code, msg);
            }
        });
    }

    /**
     * Holder idiom: the instance is built when InstanceHolder is first used, which getInstance
     * triggers. The class is abstract so the holder itself is not instantiated.
     */
    private static abstract class InstanceHolder {
        private final static FriendModel instance = new FriendModel();

        static FriendModel getInstance() {
            return InstanceHolder.instance;
        }
    }
}
