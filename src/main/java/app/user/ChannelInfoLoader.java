package app.user;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.enity.Device;
import com.chat.uikit.setting.entity.BlacklistUser;
import com.chat.uikit.user.entity.DefaultAvatar;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import jsonconverter.ResultCallback2;

/**
 * The signed-in user's account on the server: settings, blacklist, devices, login password and default avatar.
 */
public class ChannelInfoLoader extends WKBaseModel {

    /** The outcome of a call that returns no data: 200, or the error's status and message. */
    public interface ResultCallback {
        void onResult(int code, String msg);
    }

    private ChannelInfoLoader() {
    }

    private static abstract class Holder {
        static final ChannelInfoLoader INSTANCE = new ChannelInfoLoader();
    }

    public static ChannelInfoLoader getInstance() {
        return Holder.INSTANCE;
    }

    private UserApi api() {
        return createService(UserApi.class);
    }

    private void call(Observable<CommonResponse> observable, ResultCallback callback) {
        request(observable, new ResultCallback2<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                if (callback != null) callback.onResult(200, result == null ? "" : result.msg);
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) callback.onResult(code, msg);
            }
        });
    }

    public void updateUserSetting(String key, int value, ResultCallback callback) {
        JSONObject json = new JSONObject();
        json.put(key, value);
        call(api().updateSetting(json), callback);
    }

    public void getBlacklist(ResultCallback2<List<BlacklistUser>> callback) {
        request(api().getBlacklist(), callback);
    }

    public void addBlacklist(String uid, ResultCallback callback) {
        call(api().addBlacklist(uid), callback);
    }

    public void removeBlacklist(String uid, ResultCallback callback) {
        call(api().removeBlacklist(uid), callback);
    }

    public void getDevices(ResultCallback2<List<Device>> callback) {
        request(api().getDevices(), callback);
    }

    public void deleteDevice(String deviceId, ResultCallback callback) {
        call(api().deleteDevice(deviceId), callback);
    }

    public void updateLoginPassword(String password, String newPassword, ResultCallback callback) {
        JSONObject json = new JSONObject();
        json.put("password", password);
        json.put("new_password", newPassword);
        call(api().updateLoginPassword(json), callback);
    }

    public void logout(ResultCallback callback) {
        call(api().logout(), callback);
    }

    public void getDefaultAvatars(ResultCallback2<List<DefaultAvatar>> callback) {
        request(api().getDefaultAvatars(), callback);
    }

    public void updateDefaultAvatar(int id, ResultCallback callback) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        call(api().updateDefaultAvatar(json), callback);
    }
}
