package app.label2;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.label.entity.AddMembersResult;
import com.chat.uikit.label.entity.Label;
import com.chat.uikit.label.entity.LabelCreateResult;
import com.chat.uikit.label.entity.LabelDetail;
import com.chat.uikit.label.entity.LabelMembers;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LabelApi {

    /**
     * 添加成员
     *
     * @param labelId 标签ID
     * @param body    请求体
     * @return 操作结果
     */
    @POST("label/{label_id}/members")
    Observable<AddMembersResult> addMembers(@Path("label_id") String labelId, @Body JSONObject body);

    /**
     * 创建标签
     *
     * @param body 请求体
     */
    @POST("label")
    Observable<LabelCreateResult> createLabel(@Body JSONObject body);

    /**
     * 标签成员
     *
     * @param labelId 标签ID
     * @return 成员列表
     */
    @GET("label/{label_id}/members")
    Observable<LabelMembers> getLabelMembers(@Path("label_id") String labelId);

    /**
     * 标签详情
     *
     * @param labelId 标签ID
     * @return 标签详情
     */
    @GET("label/{label_id}")
    Observable<LabelDetail> getLabelDetail(@Path("label_id") String labelId);

    /**
     * 获取标签列表  分页
     *
     * @param pageIndex 页码
     * @param pageSize  页大小
     * @return 标签列表
     */
    @GET("label")
    Observable<List<Label>> listLabels(@Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    /**
     * 删除标签
     *
     * @param labelId 标签ID
     * @return 操作结果
     */
    @DELETE("label/{label_id}")
    Observable<CommonResponse> deleteLabel(@Path("label_id") String labelId);

    /**
     * 删除标签成员
     *
     * @param labelId   标签ID
     * @param memberUid 成员UID
     * @return 操作结果
     */
    @DELETE("label/{label_id}/members/{member_uid}")
    Observable<CommonResponse> removeMember(@Path("label_id") String labelId, @Path("member_uid") String memberUid);

    /**
     * 编辑标签
     *
     * @param labelId 标签ID
     * @param body    请求体
     * @return 操作结果
     */
    @PUT("label/{label_id}")
    Observable<CommonResponse> updateLabel(@Path("label_id") String labelId, @Body JSONObject body);

}
