package appserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chat.base.config.ApiConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The server stand-in, started once and pointed at by the app's API setting for each test, and a wait for the
 * app's replies, which come on the main thread.
 */
public final class ServerTestSupport {
    private static AppServer server;

    private ServerTestSupport() {
    }

    public static synchronized AppServer server() throws Exception {
        if (server == null) server = new AppServer().start();
        ApiConfig.baseUrl = server.baseUrl();
        return server;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("no reply", done.getAsBoolean());
    }

    /** Lets the click throttle's interval pass. */
    public static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
