package model;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import io.reactivex.rxjava3.core.Observable;

import jsonconverter.ResultCallback2;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Third-party sign-in: an auth code from the server, which the sign-in page takes; then the code's state, asked
 * until the user is signed in (200), the code is refused (400), or the caller stops asking.
 */
public class ThirdLoginModel extends WKBaseModel {

    interface ThirdLoginApi {
        @GET("user/thirdlogin/authcode")
        Observable<JSONObject> getAuthCode();

        @GET("user/thirdlogin/authstatus")
        Observable<JSONObject> getAuthStatus(@Query("authcode") String authCode);
    }

    public interface AuthCodeCallback {
        void onResult(int code, String msg, String authCode);
    }

    public interface StatusCallback {
        void onResult(int code, String msg);
    }

    private static final ThirdLoginModel INSTANCE = new ThirdLoginModel();

    private ThirdLoginModel() {
    }

    public static ThirdLoginModel getInstance() {
        return INSTANCE;
    }

    public void getAuthCode(AuthCodeCallback callback) {
        request(createService(ThirdLoginApi.class).getAuthCode(), new ResultCallback2<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onResult(200, "", result.getString("authcode"));
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onResult(code, msg, null);
            }
        });
    }

    /** 200 once the user has signed in; while the sign-in is pending, the state the server gives (0). */
    public void checkLoginStatus(String authCode, StatusCallback callback) {
        request(createService(ThirdLoginApi.class).getAuthStatus(authCode), new ResultCallback2<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onResult(result.getIntValue("status") == 1 ? 200 : result.getIntValue("status"), "");
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onResult(code, msg);
            }
        });
    }
}
