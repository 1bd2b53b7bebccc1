/*
 * Declares the Retrofit endpoints for live rooms. Each returns an RxJava Observable of the raw
 * JSONObject reply, and the room id fills the {id} path segment.
 */
package app.live;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LiveRoomService {
    @GET("live/rooms/{id}")
    Observable<JSONObject> getRoom(@Path("id") long id);

    @POST("live/rooms/{id}/join")
    Observable<JSONObject> joinRoom(@Path("id") long id);

    @POST("live/rooms/{id}/leave")
    Observable<JSONObject> leaveRoom(@Path("id") long id);

    @POST("live/rooms/{id}/heartbeat")
    Observable<JSONObject> sendHeartbeat(@Path("id") long id);

    @POST("live/rooms/{id}/like")
    Observable<JSONObject> likeRoom(@Path("id") long id);

    @GET("live/rooms")
    Observable<JSONObject> listRooms();

    /**
     * sinceId is appended to the URL as the since_id query parameter.
     */
    @GET("live/rooms/{id}/messages")
    Observable<JSONObject> listMessages(@Path("id") long id, @Query("since_id") long sinceId);

    /**
     * The JSONObject is sent as the request body through Retrofit's configured converter.
     */
    @POST("live/rooms/{id}/messages")
    Observable<JSONObject> sendMessage(@Path("id") long id, @Body JSONObject body);
}
