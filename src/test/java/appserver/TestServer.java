package appserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chat.base.config.ApiConfig;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import jsonconverter.ResultCallback2;
import jsonconverter.RetrofitManager;

import org.junit.rules.ExternalResource;

/** A fresh server stand-in for each test (a rule), and the wait for the replies that reach the main thread. */
public final class TestServer extends ExternalResource {
    public AppServer server;

    @Override
    protected void before() throws Exception {
        server = new AppServer().start();
        ApiConfig.baseUrl = server.baseUrl();
        forgetRetrofit();
    }

    @Override
    protected void after() {
        server.stop();
        try {
            forgetRetrofit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** RetrofitManager keeps the base URL it was first built with: each test's server has its own. */
    private static void forgetRetrofit() throws Exception {
        Field retrofit = RetrofitManager.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(RetrofitManager.getInstance(), null);
    }

    /** A callback that adds each reply to the list: the result, or the error's status. */
    public static <T> ResultCallback2<T> into(List<Object> replies) {
        return new ResultCallback2<T>() {
            @Override
            public void onSuccess(T result) {
                replies.add(result);
            }

            @Override
            public void onFail(int code, String msg) {
                replies.add(code);
            }
        };
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply shown", done.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
