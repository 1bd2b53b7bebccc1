/*
 * Retrofit declarations of the check-in endpoints, each returning its JSON reply as an RxJava
 * Observable.
 */
package checkin;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CheckInService {
    @GET("checkin/config")
    Observable<JSONObject> getConfig();

    @GET("checkin/calendar")
    Observable<JSONObject> getCalendar(@Query("year") int year, @Query("month") int month);

    @GET("checkin/status")
    Observable<JSONObject> getStatus();

    /**
     * For example, getHistory(2, 20) requests checkin/history?page=2&page_size=20.
     */
    @GET("checkin/history")
    Observable<JSONObject> getHistory(@Query("page") int page, @Query("page_size") int pageSize);

    @POST("checkin/sign")
    Observable<JSONObject> sign(@Body JSONObject body);

}
