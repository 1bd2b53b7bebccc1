/*
 * Retrofit interface for two POST endpoints, one registering the device push token and one
 * reporting the badge count. Each sends a JSON body and emits a CommonResponse Observable.
 */
package pushtoken;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushApi {
    @POST("user/device_token")
    Observable<CommonResponse> registerDeviceToken(@Body JSONObject jsonObject);

    @POST("user/device_badge")
    Observable<CommonResponse> updateDeviceBadge(@Body JSONObject jsonObject);
}
