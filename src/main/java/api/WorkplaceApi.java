/*
 * Gives the workplace screens one shared object that sends each workplace request to the server
 * and hands the outcome to a callback. Each public method builds a Retrofit service from the
 * Service interface, picks the matching call, and passes its Observable with the callback to the
 * inherited request method, which delivers the result. No state is kept between calls; the one
 * instance is made lazily through the holder class.
 */
package api;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.workplace.entity.DiscoverEntry;
import com.chat.uikit.workplace.entity.WorkplaceApp;
import com.chat.uikit.workplace.entity.WorkplaceBanner;
import com.chat.uikit.workplace.entity.WorkplaceCategory;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import jsonconverter.ResultCallback2;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The workplace's calls to the server: its banners, the apps the user added, the categories and their apps, the
 * discover entries; adding and removing an app, and telling that one was opened.
 */
public class WorkplaceApi extends WKBaseModel {
    interface Service {
        @GET("workplace/banner")
        Observable<List<WorkplaceBanner>> banners();

        @GET("workplace/app")
        Observable<List<WorkplaceApp>> addedApps();

        @GET("workplace/category")
        Observable<List<WorkplaceCategory>> categories();

        @GET("workplace/categorys/{category_no}/app")
        Observable<List<WorkplaceApp>> categoryApps(@Path("category_no") String categoryNo);

        @GET("workplace/discover")
        Observable<List<DiscoverEntry>> discoverEntries();

        /**
         * The three writes (add, remove, record) answer with a CommonResponse rather than a list;
         * POST adds the app, DELETE removes it, and PUT on the record path tells that it was
         * opened.
         */
        @POST("workplace/apps/{app_id}")
        Observable<CommonResponse> addApp(@Path("app_id") String appId);

        @DELETE("workplace/apps/{app_id}")
        Observable<CommonResponse> removeApp(@Path("app_id") String appId);

        @PUT("workplace/apps/{app_id}/record")
        Observable<CommonResponse> reportUsage(@Path("app_id") String appId);
    }

    /**
     * The holder's static field is set when the holder class is first used, which is the first
     * getInstance call, and the JVM's class initialization makes that happen once even when
     * several threads race.
     */
    private abstract static class InstanceHolder {
        private static final WorkplaceApi INSTANCE = new WorkplaceApi();

        static WorkplaceApi getInstance() {
            return INSTANCE;
        }
    }

    public static WorkplaceApi getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Every request method below goes through here, so all of them get their service from
     * createService with the same interface.
     */
    private Service service() {
        return createService(Service.class);
    }

    public void fetchBanners(ResultCallback2<List<WorkplaceBanner>> callback) {
        request(service().banners(), callback);
    }

    public void fetchAddedApps(ResultCallback2<List<WorkplaceApp>> callback) {
        request(service().addedApps(), callback);
    }

    public void fetchCategories(ResultCallback2<List<WorkplaceCategory>> callback) {
        request(service().categories(), callback);
    }

    public void fetchCategoryApps(String categoryNo, ResultCallback2<List<WorkplaceApp>> callback) {
        request(service().categoryApps(categoryNo), callback);
    }

    public void fetchDiscoverEntries(ResultCallback2<List<DiscoverEntry>> callback) {
        request(service().discoverEntries(), callback);
    }

    public void addApp(String appId, ResultCallback2<CommonResponse> callback) {
        request(service().addApp(appId), callback);
    }

    public void removeApp(String appId, ResultCallback2<CommonResponse> callback) {
        request(service().removeApp(appId), callback);
    }

    public void reportUsage(String appId, ResultCallback2<CommonResponse> callback) {
        request(service().reportUsage(appId), callback);
    }
}
