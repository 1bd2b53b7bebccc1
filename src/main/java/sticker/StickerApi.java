/*
 * Declares the Retrofit endpoints for sticker packages. They cover listing all packages and a
 * package's items, creating and deleting packages, and adding, listing and removing packages in
 * the user's own collection. Each method returns an RxJava3 Observable. Paths are relative to the
 * Retrofit base URL, with package_id filled from the method argument.
 */
package sticker;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.sticker.entity.StickerCreateResult;
import com.chat.uikit.sticker.entity.StickerItem;
import com.chat.uikit.sticker.entity.StickerPackage;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface StickerApi {
    @GET("sticker/packages")
    Observable<List<StickerPackage>> getStickerPackages();

    @GET("sticker/packages/{package_id}/items")
    Observable<List<StickerItem>> getPackageItems(@Path("package_id") String packageId);

    /**
     * The fastjson object is serialized by the converter factory configured on the Retrofit
     * instance.
     */
    @POST("sticker/packages")
    Observable<StickerCreateResult> createStickerPackage(@Body JSONObject param);

    @DELETE("sticker/packages/{package_id}")
    Observable<CommonResponse> deleteStickerPackage(@Path("package_id") String packageId);

    @POST("sticker/my/packages")
    Observable<CommonResponse> addMyStickerPackage(@Body JSONObject param);

    @GET("sticker/my/packages")
    Observable<List<StickerPackage>> getMyStickerPackages();

    @DELETE("sticker/my/packages/{package_id}")
    Observable<CommonResponse> deleteMyStickerPackage(@Path("package_id") String packageId);
}
