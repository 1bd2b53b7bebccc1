/*
 * Declares the team-invite HTTP endpoints as Retrofit calls, each returning an Observable that
 * emits the response body as a fastjson JSONObject; TeamInviteModel builds the service with
 * createService and unwraps the results.
 */
package app.teaminvite;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InviteApi {

    @GET("invite/me")
    Observable<JSONObject> getInviteMe();

    @GET("invite/reward-progress")
    Observable<JSONObject> getRewardProgress();

    @GET("invite/relation/me")
    Observable<JSONObject> getRelationMe();

    @GET("invite/members")
    Observable<JSONObject> getMembers(@Query("level") String level, @Query("q") String query, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("invite/agent/me")
    Observable<JSONObject> getAgentMe();

    @GET("invite/tree")
    Observable<JSONObject> getTeamTree();

    /**
     * Retrofit drops any query parameter whose value is null, so passing null for start, end or
     * verified sends the request without that filter.
     */
    @GET("invite/records")
    Observable<JSONObject> getInviteRecords(
            @Query("start") String start,
            @Query("end") String end,
            @Query("verified") Integer verified,
            @Query("page") int page,
            @Query("page_size") int pageSize
    );
}
