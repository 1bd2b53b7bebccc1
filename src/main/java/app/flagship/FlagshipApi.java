package app.flagship;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.flagship.entity.FlagshipCount;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FlagshipApi {
    @POST("flagship/read/counts")
    Observable<List<FlagshipCount>> readCounts(@Body JSONObject body);

    @POST("flagship/like/counts")
    Observable<List<FlagshipCount>> likeCounts(@Body JSONObject body);

    @POST("flagship/read")
    Observable<CommonResponse> markRead(@Body JSONObject body);
}
