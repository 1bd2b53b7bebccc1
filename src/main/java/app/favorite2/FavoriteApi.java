/*
 * Retrofit declarations for the favorites endpoints: paged listing, deletion by id, and adding a
 * favorite from a JSON body. Each method returns an RxJava Observable that does its work once
 * subscribed.
 */
package app.favorite2;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.favorite.entity.Favorite;
import com.chat.uikit.favorite.entity.FavoriteAddResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FavoriteApi {
    @GET("favorite")
    Observable<List<Favorite>> listFavorites(
            @Query("page_index") int pageIndex,
            @Query("page_size") int pageSize
    );

    /**
     * The id fills the {favorite_id} path segment, so "abc" gives DELETE favorite/abc.
     */
    @DELETE("favorite/" + "{favorite_id}")
    Observable<CommonResponse> deleteFavorite(@Path("favorite_id") String favoriteId);

    @POST("favorite")
    Observable<FavoriteAddResult> addFavorite(@Body JSONObject body);
}
