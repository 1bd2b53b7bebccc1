/*
 * Holds one shared Retrofit and creates API service proxies from it, using the shared HTTP client,
 * the JSON converter factory and the RxJava3 call adapter. The Retrofit is built on first use. It
 * is rebuilt whenever ApiConfig.baseUrl no longer matches its base URL, so services created after
 * a base URL change target the new host.
 */
package jsonconverter;

import com.chat.base.config.ApiConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Retrofit的管理类
 */
public class RetrofitManager {
    private RetrofitManager() {
    }

    private Retrofit retrofit;

    public static RetrofitManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each call goes through getRetrofit, so the base URL check runs per service creation; proxies
     * created earlier keep the Retrofit they were built from.
     */
    public Object createService(Class serviceClass) {
        return getRetrofit().create(serviceClass);
    }

    private abstract static class InstanceHolder {
        static final RetrofitManager INSTANCE = new RetrofitManager();
    }

    public Retrofit getRetrofit() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(ApiConfig.baseUrl)) {
            synchronized (RetrofitManager.class) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(ApiConfig.baseUrl)
                        .client(HttpClientManager.getInstance().getClient())
                        .addConverterFactory(JsonConverterFactory.Companion.create())
                        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                        .build();
            }
        }
        return retrofit;
    }
}
