/*
 * Retrofit service whose calls each return an RxJava Observable. Three POST endpoints take a
 * fastjson JSONObject body and return count lists or a common response, and one GET pages through
 * the members tied to a message id.
 */
package app.flagship;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.flagship.entity.FlagshipCount;
import com.chat.uikit.message.MsgReceiptPerson;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FlagshipApi {
    @POST("flagship/read/counts")
    Observable<List<FlagshipCount>> readCounts(@Body JSONObject body);

    @POST("flagship/like/counts")
    Observable<List<FlagshipCount>> likeCounts(@Body JSONObject body);

    @POST("flagship/read")
    Observable<CommonResponse> markRead(@Body JSONObject body);

    /**
     * message_id fills the path segment, while page_index and page_size are sent as query
     * parameters.
     */
    @GET("flagship/read/{message_id}/members")
    Observable<List<MsgReceiptPerson>> readMembers(@Path("message_id") String messageId,
                                                   @Query("page_index") int pageIndex,
                                                   @Query("page_size") int pageSize);
}
