package jsonconverter;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.AccountManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the signed-in account's token with each request, for the server to tell who asks (under the header name that
 * MomentModel's download gives it).
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = AccountManager.getInstance().getToken();
        return chain.proceed(chain.request().newBuilder().header(StringDecoder._se_v1("").intern(), token == null ? "" : token).build());
    }
}
