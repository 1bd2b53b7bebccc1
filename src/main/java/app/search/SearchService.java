package app.search;

import com.chat.uikit.search.SearchUserEntity;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 搜索接口
 */
public interface SearchService {

    /**
     * 根据关键词搜索用户
     *
     * @param keyword 关键词
     */
    @GET("user/search")
    Observable<SearchUserEntity> searchUsers(@Query("keyword") String keyword);
}
