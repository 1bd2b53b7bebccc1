package moment;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.entity.MomentComment;
import com.chat.uikit.moments.entity.MomentLikeUser;
import com.chat.uikit.moments.entity.MomentNotification;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 朋友圈 API
 */
public interface MomentApi {

    // ================================================================
    // 朋友圈管理
    // ================================================================

    /** 发布朋友圈 */
    @POST("moments")
    Observable<Moment> publishMoment(@Body JSONObject params);

    /** 编辑朋友圈 */
    @PUT("moments/{moment_id}")
    Observable<Moment> updateMoment(@Path("moment_id") String momentId,
                                                 @Body JSONObject params);

    /** 删除朋友圈 */
    @DELETE("moments/{moment_id}")
    Observable<CommonResponse> deleteMoment(@Path("moment_id") String momentId);

    /** 获取朋友圈列表 */
    @GET("moments")
    Observable<List<Moment>> getMoments(@Query("page_index") int pageIndex,
                                    @Query("page_size") int pageSize);

    /** 获取朋友圈详情 */
    @GET("moments/{moment_id}")
    Observable<Moment> getMoment(@Path("moment_id") String momentId);

    /** 获取指定用户的朋友圈列表 / 搜索朋友圈 */
    @GET("moments")
    Observable<List<Moment>> queryMoments(@Query("page_index") int pageIndex,
                            @Query("page_size") int pageSize,
                            @Query("author_uid") String authorUid,
                            @Query("q") String query);

    // ================================================================
    // 点赞
    // ================================================================

    /** 点赞 */
    @POST("moments/{moment_id}/like")
    Observable<CommonResponse> likeMoment(@Path("moment_id") String momentId);

    /** 取消点赞 */
    @DELETE("moments/{moment_id}/like")
    Observable<CommonResponse> unlikeMoment(@Path("moment_id") String momentId);

    /** 获取点赞用户列表 */
    @GET("moments/{moment_id}/likes")
    Observable<List<MomentLikeUser>> getLikes(@Path("moment_id") String momentId);

    // ================================================================
    // 评论
    // ================================================================

    /** 发表评论 */
    @POST("moments/{moment_id}/comments")
    Observable<MomentComment> addComment(@Path("moment_id") String momentId,
                                @Body JSONObject params);

    /** 删除评论 */
    @DELETE("moments/{moment_id}/comments/{comment_id}")
    Observable<CommonResponse> deleteComment(@Path("moment_id") String momentId,
                                  @Path("comment_id") String commentId);

    // ================================================================
    // 通知
    // ================================================================

    /** 获取通知列表 */
    @GET("moments/notifications")
    Observable<List<MomentNotification>> getNotifications(@Query("page_index") int pageIndex,
                                    @Query("page_size") int pageSize);

    /** 获取未读数 */
    @GET("moments/notifications/unread-count")
    Observable<Map<String, Integer>> getUnreadCount();

    /** 标记已读 */
    @PUT("moments/notifications/read")
    Observable<CommonResponse> markNotificationsRead(@Body JSONObject params);

    // ================================================================
    // 封面
    // ================================================================

    /** 获取封面 */
    @GET("moments/cover/{uid}")
    Observable<Map<String, String>> getCover(@Path("uid") String uid);

    /** 更新我的封面 */
    @PUT("moments/cover")
    Observable<Map<String, String>> updateCover(@Body JSONObject params);

    // ================================================================
    // 搜索
    // ================================================================

    /** 获取搜索历史 */
    @GET("moments/search-history")
    Observable<List<String>> getSearchHistory();

    /** 清空搜索历史 */
    @DELETE("moments/search-history")
    Observable<CommonResponse> clearSearchHistory();
}
