/*
 * Declares the Retrofit endpoints for the signed-in user's own account; each returns an RxJava
 * Observable that ChannelInfoLoader hands to its base request helpers. Writes answer with a
 * CommonResponse and reads with a list of entities.
 */
package app.user;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.enity.Device;
import com.chat.uikit.setting.entity.BlacklistUser;
import com.chat.uikit.user.entity.DefaultAvatar;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/** The signed-in user's own settings, blacklist, devices, password and avatar. */
public interface UserApi {
    /**
     * The JSON body is sent as it is, so its keys name the settings to change.
     */
    @PUT("user/my/setting")
    Observable<CommonResponse> updateSetting(@Body JSONObject jsonObject);

    @GET("user/blacklists")
    Observable<List<BlacklistUser>> getBlacklist();

    /**
     * POST and DELETE share the path user/blacklist/{uid}, so the verb picks adding or removing
     * the uid.
     */
    @POST("user/blacklist/{uid}")
    Observable<CommonResponse> addBlacklist(@Path("uid") String uid);

    @DELETE("user/blacklist/{uid}")
    Observable<CommonResponse> removeBlacklist(@Path("uid") String uid);

    @GET("user/devices")
    Observable<List<Device>> getDevices();

    /**
     * The device id fills the path, under the plural "devices" that getDevices also uses.
     */
    @DELETE("user/devices/{device_id}")
    Observable<CommonResponse> deleteDevice(@Path("device_id") String deviceId);

    /**
     * A POST whose body holds both the current and the new password.
     */
    @POST("user/updatepassword")
    Observable<CommonResponse> updateLoginPassword(@Body JSONObject jsonObject);

    @POST("user/logout")
    Observable<CommonResponse> logout();

    @GET("user/default_avatars")
    Observable<List<DefaultAvatar>> getDefaultAvatars();

    @PUT("user/default_avatar")
    Observable<CommonResponse> updateDefaultAvatar(@Body JSONObject jsonObject);
}
