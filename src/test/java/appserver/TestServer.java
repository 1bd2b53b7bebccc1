package appserver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chat.base.config.ApiConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import jsonconverter.ResultCallback2;
import jsonconverter.HttpClientManager;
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

    /**
     * Waits until the condition holds and no request of the app's client is still running, its reply delivered:
     * a late reply to an earlier request can't then overwrite what the condition saw.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000; i++) {
            if (done.getAsBoolean() && settled() && done.getAsBoolean()) return;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fail("no reply shown");
    }

    private static boolean settled() throws InterruptedException {
        if (HttpClientManager.getInstance().getClient().dispatcher().runningCallsCount() > 0) return false;
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Runs a model's call and waits for its callback: the result, or the failure's code. */
    public static Object call(Consumer<ResultCallback2<Object>> request) throws InterruptedException {
        List<Object> results = new ArrayList<>();
        request.accept(into(results));
        await(() -> !results.isEmpty());
        return results.get(0);
    }

    /** A server on this machine that answers 7 of the 100 bytes it announces, then closes. */
    public static ServerSocket cutOffMidway() throws IOException {
        ServerSocket cut = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (Socket socket = cut.accept()) {
                socket.getInputStream().read(new byte[8192]);
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\npartial".getBytes(StandardCharsets.US_ASCII));
            } catch (IOException ignored) {
            }
        }).start();
        return cut;
    }
}
