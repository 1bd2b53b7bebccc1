/*
 * Sends app-info and auth-info requests through the app's HTTP stack to a local server. The server
 * is started once for the class, with the API base URL pointed at it. One app is registered, so a
 * known id answers 200 with info and an unknown id answers 404 with null info. The auth lookup for
 * the unknown id answers 400. Each callback adds its code and info to a list that is awaited by
 * polling.
 */
package appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appserver.AppServer;

import com.chat.base.config.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request through WKBaseModel, RetrofitManager and JsonConverterFactory reaches the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppRepositoryTest {
    /**
     * Shared by every test in the class, and the base URL stays pointed at it for the whole run.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer().start();
        ApiConfig.baseUrl = server.baseUrl();
        server.addApp("app1", "Notes");
    }

    /** Waits for the callback, which comes on the main thread. */
    private static <T> T await(List<T> results) throws InterruptedException {
        // Up to 2000 rounds of a 10 ms sleep, about 20 s in all. Each sleep gives the network
        // thread time, and each idle lets a callback posted to the main looper run.
        for (int i = 0; i < 2000 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void knownAppReachesSuccess() throws Exception {
        List<Object[]> results = new ArrayList<>();
        AppRepository.getInstance().getAppInfo("app1", (code, msg, info) -> results.add(new Object[]{code, info}));
        Object[] result = await(results);
        assertEquals(200, result[0]);
        assertNotNull(result[1]);
    }

    @Test
    public void errorStatusReachesFailure() throws Exception {
        List<Object[]> results = new ArrayList<>();
        AppRepository.getInstance().getAppInfo("missing", (code, msg, info) -> results.add(new Object[]{code, info}));
        Object[] result = await(results);
        assertEquals(404, result[0]);
        assertNull(result[1]);

        // The list is reused, so it is emptied first or the wait would return the earlier result
        // at once.
        results.clear();
        AppRepository.getInstance().getAuthInfo("missing", (code, msg, info) -> results.add(new Object[]{code, info}));
        assertEquals(400, await(results)[0]);
    }
}
