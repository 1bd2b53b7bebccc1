/*
 * Retrofit declaration of the two group requests GroupModel makes: a POST that creates a group
 * from a JSON body, and a PUT that fills group_no into the setting path.
 */
package model;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.group.GroupEntity;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface GroupService {
    @POST("group/create")
    Observable<GroupEntity> createGroup(@Body JSONObject body);

    @PUT("groups/{group_no}/setting")
    Observable<CommonResponse> updateGroupSetting(@Path("group_no") String groupNo, @Body JSONObject body);
}
