/*
 * Retrofit endpoints for real-name status and submission, each returning an RxJava Observable of a
 * fastjson JSONObject; submit also sends an Idempotency-Key header.
 */
package app.realname;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RealNameApi {
    @GET("realname/status")
    Observable<JSONObject> getStatus();

    @POST("realname/submit")
    Observable<JSONObject> submitRealName(@Body JSONObject body, @Header("Idempotency-Key") String idempotencyKey);
}
