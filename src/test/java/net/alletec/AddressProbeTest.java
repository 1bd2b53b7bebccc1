package net.alletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AddressProbeTest {
    // The address pattern is a hidden string, so no answer passes as an address: the probe goes on to the next URL
    // after a refused connection, an error status or a body that is no address, and reports null after the last.
    @Test
    public void probeTriesEachUrlOnThisMachineAndReportsNullWhenNoneGivesAnAddress() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setResponseCode(500));
            server.enqueue(new MockResponse().setBody("not an address"));
            server.start(0);
            AddressProbe.urls = new String[]{"http://127.0.0.1:" + closedPort + "/", server.url("/a").toString(),
                    server.url("/b").toString()};
            CountDownLatch done = new CountDownLatch(1);
            AtomicReference<String> result = new AtomicReference<>("unset");
            AddressProbe.probe(address -> {
                result.set(address);
                done.countDown();
            });
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertEquals(null, result.get());
            assertEquals(2, server.getRequestCount());
            assertEquals("/a", server.takeRequest().getPath());
        }
    }
}
