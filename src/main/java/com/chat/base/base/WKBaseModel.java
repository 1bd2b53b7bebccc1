package com.chat.base.base;

import android.os.Handler;
import android.os.Looper;

import com.chat.base.net.ResponseThrowable;
import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import jsonconverter.ExceptionHandler;
import jsonconverter.ResultCallback;
import jsonconverter.ResultCallback2;
import jsonconverter.RetrofitManager;

/**
 * The base of the app's models: makes the retrofit services and runs their requests off the main thread,
 * handing the reply, or the handled error, to the callback on the main thread.
 */
public class WKBaseModel {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN::post);

    @SuppressWarnings("unchecked")
    protected <T> T createService(Class<T> service) {
        return (T) RetrofitManager.getInstance().createService(service);
    }

    protected <T> void request(Observable<T> observable, ResultCallback2<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .subscribe(callback::onSuccess, e -> {
                    ResponseThrowable rt = ExceptionHandler.getInstance().handleException(e);
                    callback.onFail(rt.getStatus(), rt.getMessage());
                });
    }

    /** A request whose reply is only a status: the callback, when there is one, hears 200 or the error. */
    protected void requestResult(Observable<CommonResponse> observable, ResultCallback callback) {
        request(observable, new ResultCallback2<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                if (callback != null) callback.onResult(200, result == null ? "" : result.msg);
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) callback.onResult(code, msg);
            }
        });
    }
}
