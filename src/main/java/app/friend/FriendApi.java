/*
 * Declares the Retrofit endpoints for friend sync, friend applications and per-user settings. Each
 * returns an RxJava Observable that FriendModel passes to its request helper. Paths are relative
 * to the service's base URL, and path placeholders are filled from the annotated String arguments.
 */
package app.friend;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.contacts.service.FriendApplyResp;
import com.chat.uikit.enity.UserInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FriendApi {
    @GET("friend/sync")
    Observable<List<UserInfo>> syncFriends(@Query("version") long version, @Query("limit") int limit, @Query("api_version") int api_version);

    @GET("friend/apply")
    Observable<List<FriendApplyResp>> loadApplyList(@Query("page_index") int page_index, @Query("page_size") int page_size);

    @POST("friend/apply")
    Observable<CommonResponse> applyFriend(@Body JSONObject jsonObject);

    @DELETE("friend/apply/{to_uid}")
    Observable<CommonResponse> deleteApply(@Path("to_uid") String to_uid);

    @PUT("friend/refuse/{to_uid}")
    Observable<CommonResponse> refuseFriend(@Path("to_uid") String to_uid);

    @PUT("users/{uid}/setting")
    Observable<CommonResponse> updateSetting(@Path("uid") String uid, @Body JSONObject jsonObject);

    @POST("friend/sure")
    Observable<CommonResponse> acceptFriend(@Body JSONObject jsonObject);
}
