/*
 * Holds a single OkHttpClient, built once with 30-second limits, and hands that same client to
 * every caller of getClient.
 */
package jsonconverter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient that RetrofitManager's requests go through.
 */
public class HttpClientManager {
    /**
     * Connecting, reading and writing each have a separate 30-second timeout; none of them limits
     * the whole call.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private HttpClientManager() {
    }

    public static HttpClientManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private abstract static class InstanceHolder {
        static final HttpClientManager INSTANCE = new HttpClientManager();
    }

    public OkHttpClient getClient() {
        return client;
    }
}
