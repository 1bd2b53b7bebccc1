/*
 * Sends the signed-in user's account requests to the server, through a UserApi service from the
 * base model's createService. Requests with a typed list answer go through request, and those with
 * a CommonResponse go through requestResult, each reporting to the caller's callback. loadUserInfo
 * needs no network call: it reads the IM SDK's channel store and answers at once on the calling
 * thread. One instance is shared through getInstance.
 */
package app.user;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.enity.Device;
import com.chat.uikit.enity.UserInfo;
import com.chat.uikit.setting.entity.BlacklistUser;
import com.chat.uikit.user.entity.DefaultAvatar;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;

import java.util.List;

import jsonconverter.ResultCallback;
import jsonconverter.ResultCallback2;

/**
 * The signed-in user's account on the server: settings, blacklist, devices, login password and default avatar; and
 * another user's info for a screen, from the IM store.
 */
public class ChannelInfoLoader extends WKBaseModel {

    /**
     * Told a code, a message and the info: 200 with the info when found, 404 with null when not.
     */
    public interface UserInfoCallback {
        void onResult(int code, String msg, UserInfo info);
    }

    private ChannelInfoLoader() {
    }

    /**
     * Holder idiom: the instance is made when getInstance first touches Holder, and the JVM's
     * class initialisation keeps it to one instance across threads.
     */
    private static abstract class Holder {
        static final ChannelInfoLoader INSTANCE = new ChannelInfoLoader();
    }

    public static ChannelInfoLoader getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Called on each request, so every call asks createService for the UserApi service anew.
     */
    private UserApi api() {
        return createService(UserApi.class);
    }

    /**
     * Sends a one-entry body, e.g. key "k" and value 1 give {"k":1}, so each call changes one
     * setting.
     */
    public void updateUserSetting(String key, int value, ResultCallback callback) {
        JSONObject json = new JSONObject();
        json.put(key, value);
        requestResult(api().updateSetting(json), callback);
    }

    public void getBlacklist(ResultCallback2<List<BlacklistUser>> callback) {
        request(api().getBlacklist(), callback);
    }

    public void addBlacklist(String uid, ResultCallback callback) {
        requestResult(api().addBlacklist(uid), callback);
    }

    public void removeBlacklist(String uid, ResultCallback callback) {
        requestResult(api().removeBlacklist(uid), callback);
    }

    public void getDevices(ResultCallback2<List<Device>> callback) {
        request(api().getDevices(), callback);
    }

    public void deleteDevice(String deviceId, ResultCallback callback) {
        requestResult(api().deleteDevice(deviceId), callback);
    }

    /**
     * The body carries the current password under "password" and the new one under "new_password".
     */
    public void updateLoginPassword(String password, String newPassword, ResultCallback callback) {
        JSONObject json = new JSONObject();
        json.put("password", password);
        json.put("new_password", newPassword);
        requestResult(api().updateLoginPassword(json), callback);
    }

    public void logout(ResultCallback callback) {
        requestResult(api().logout(), callback);
    }

    public void getDefaultAvatars(ResultCallback2<List<DefaultAvatar>> callback) {
        request(api().getDefaultAvatars(), callback);
    }

    /**
     * Sends {"id": id} to pick one of the avatars that getDefaultAvatars lists.
     */
    public void updateDefaultAvatar(int id, ResultCallback callback) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        requestResult(api().updateDefaultAvatar(json), callback);
    }

    /** The user's name and remark as the IM store keeps them for the user's channel. */
    public void loadUserInfo(String uid, String groupNo, UserInfoCallback callback) {
        // A local lookup of the PERSONAL channel whose id is the user's uid.
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(uid, WKChannelType.PERSONAL);
        if (channel == null) {
            // The callback runs before return, on the caller's thread, with no info.
            callback.onResult(404, "no such user", null);
            return;
        }
        UserInfo info = new UserInfo();
        info.uid = uid;
        info.name = channel.channelName;
        info.remark = channel.channelRemark;
        // Only uid, name and remark are filled; the other UserInfo fields keep their defaults.
        callback.onResult(200, "", info);
    }
}
