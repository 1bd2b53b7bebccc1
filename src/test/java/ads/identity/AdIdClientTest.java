/*
 * Robolectric tests of two ad helpers. AdIdClient, asked for the advertising id on a worker thread
 * without Play services, must fail with GooglePlayServicesNotAvailableException.
 * HttpReporter.sendGet must reach a MockWebServer with the exact path and query.
 */
package ads.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdIdClientTest {
    @Test
    public void adIdNeedsThePlayServicesPackage() throws Exception {
        // the client refuses the main thread, as its callers run it
        Future<Throwable> result = Executors.newSingleThreadExecutor().submit(() -> {
            try {
                AdIdClient.getAdvertisingIdInfo(RuntimeEnvironment.getApplication());
                return null;
            } catch (Throwable e) {
                return e;
            }
        });
        // The lambda returns the error instead of throwing it. If the call succeeds it returns
        // null, and the instanceof check then fails. The wait is capped at 10 seconds.
        Throwable error = result.get(10, TimeUnit.SECONDS);
        assertTrue(error instanceof GooglePlayServicesNotAvailableException);
        assertEquals(9, ((GooglePlayServicesNotAvailableException) error).errorCode);
    }

    @Test
    public void reporterSendsItsGetToTheAdService() throws Exception {
        try (MockWebServer adService = new MockWebServer()) {
            // A 204 answer has no body, so only the request the reporter sent is checked.
            adService.enqueue(new MockResponse().setResponseCode(204));
            HttpReporter.sendGet(adService.url("/report?id=1").toString());
            // takeRequest waits up to one second and returns null if nothing arrived, which makes
            // getPath throw and fails the test.
            assertEquals("/report?id=1", adService.takeRequest(1, TimeUnit.SECONDS).getPath());
        }
    }
}
