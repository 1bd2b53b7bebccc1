/*
 * Fetches the app's settings with a GET to common/appconfig through the base model's request. On
 * success it stores them in AccountManager, and in every case it reports the outcome to a callback
 * on the main thread.
 */
package com.chat.base.common;

import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AccountManager;
import com.chat.base.entity.AppConfig;

import io.reactivex.rxjava3.core.Observable;

import jsonconverter.ResultCallback2;

import retrofit2.http.GET;

/** The app's settings from the server, kept with the account once fetched. */
public class AppConfigModel extends WKBaseModel {

    interface AppConfigApi {
        @GET("common/appconfig")
        Observable<AppConfig> getAppConfig();
    }

    public interface AppConfigCallback {
        void onResult(int code, String msg, AppConfig config);
    }

    private static final AppConfigModel INSTANCE = new AppConfigModel();

    private AppConfigModel() {
    }

    public static AppConfigModel getInstance() {
        return INSTANCE;
    }

    public void getAppConfig(AppConfigCallback callback) {
        request(createService(AppConfigApi.class).getAppConfig(), new ResultCallback2<AppConfig>() {
            @Override
            public void onSuccess(AppConfig result) {
                // The save comes before the callback, so a callback that reads
                // AccountManager.getAppConfig already sees the new settings.
                AccountManager.getInstance().saveAppConfig(result);
                callback.onResult(200, "", result);
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the config passed on is null, and the settings saved earlier stay as
                // they were.
                callback.onResult(code, msg, null);
            }
        });
    }
}
