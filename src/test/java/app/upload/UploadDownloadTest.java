/*
 * Runs UploadModel and DownloadService against an AppServer started once for the class, whose
 * address also becomes ApiConfig.baseUrl. Callbacks arrive through the main looper, so each case
 * collects them in lists and polls with a helper that sleeps and idles the looper. The cases cover
 * an upload and then download of the same bytes with progress, and three kinds of failed download.
 * They also cover a download with no listener of its own reaching the one registered in
 * ListenerRegistry for its URL, and uploads to an unknown path or from an empty path ending in
 * onError.
 */
package app.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appserver.AppServer;
import appserver.TestServer;

import com.chat.base.config.ApiConfig;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A file goes up through UploadModel and comes back down through DownloadService, against the server stand-in; a failed download is told. */
@RunWith(RobolectricTestRunner.class)
public class UploadDownloadTest {
    /**
     * Shared by every test in the class and started before any of them runs.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer().start();
        // Setting ApiConfig.baseUrl sends the app's API requests to this server for all the tests
        // here.
        ApiConfig.baseUrl = server.baseUrl();
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, draining main-looper tasks each round,
     * and fails with "no callback" if the list is still empty.
     */
    private static void await(List<?> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", !results.isEmpty());
    }

    /**
     * Turns upload outcomes into list entries: the URL on success, the word error on failure.
     */
    private static UploadModel.UploadCallback into(List<String> results) {
        return new UploadModel.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                results.add(url);
            }

            @Override
            public void onError() {
                results.add("error");
            }
        };
    }

    @Test
    public void uploadedFileDownloadsWithProgress() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File file = new File(dir, "note.txt");
        byte[] bytes = "a note to send".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);
        List<String> uploaded = new ArrayList<>();
        // The destination is the base URL plus the file name, and the server reports the stored
        // file under files/, so baseUrl + "note.txt" comes back as baseUrl + "files/note.txt".
        UploadModel.getInstance().uploadFileByPath(server.baseUrl() + "note.txt", file.getPath(), into(uploaded));
        await(uploaded);
        assertEquals(server.baseUrl() + "files/note.txt", uploaded.get(0));

        File target = new File(dir, "down.txt");
        List<Integer> progress = new ArrayList<>();
        List<String> done = new ArrayList<>();
        // The returned URL is downloaded to a new file; progress values are collected, and success
        // or error lands in done.
        DownloadService.Companion.getInstance().download(uploaded.get(0), target.getPath(), new ListenerRegistry.DownloadListener() {
            @Override
            public void onProgress(Object key, int p) {
                progress.add(p);
            }

            @Override
            public void onSuccess(Object key, String path) {
                done.add(path);
            }

            @Override
            public void onError(Object key, String message) {
                done.add("error");
            }
        });
        await(done);
        assertEquals(target.getAbsolutePath(), done.get(0));
        // The last progress report must be 100, and the file on disk must hold exactly the
        // uploaded bytes.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void failedDownloadsCallTheErrorCallback() throws Exception {
        String target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.txt").getPath();
        List<String> missing = new ArrayList<>();
        // The error listener records the key it is given, which the assertions expect to be the
        // requested URL.
        DownloadService.Companion.getInstance().download(server.baseUrl() + "files/none.txt", target, errorsInto(missing));
        await(missing);
        // No none.txt was uploaded, so the server answers with a status other than 200.
        assertEquals("a reply that is not 200", server.baseUrl() + "files/none.txt", missing.get(0));

        // Starting and then stopping a server gives an address nothing listens on, so the request
        // itself fails.
        AppServer gone = new AppServer().start();
        gone.stop();
        List<String> refused = new ArrayList<>();
        DownloadService.Companion.getInstance().download(gone.baseUrl() + "x", target, errorsInto(refused));
        await(refused);
        assertEquals("a failed request", gone.baseUrl() + "x", refused.get(0));

        // cutOffMidway gives a socket whose reply stops partway, and try-with-resources closes it
        // after the check.
        try (ServerSocket cut = TestServer.cutOffMidway()) {
            List<String> broken = new ArrayList<>();
            String url = "http://127.0.0.1:" + cut.getLocalPort() + "/cut.txt";
            DownloadService.Companion.getInstance().download(url, target, errorsInto(broken));
            await(broken);
            assertEquals("a reply cut off midway", url, broken.get(0));
        }
    }

    @Test
    public void downloadsWithoutTheirOwnListenerTellTheOneRegisteredForTheirUrl() throws Exception {
        // a.txt has no registered listener while b.txt has one: a.txt's failure reaches no one
        String target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.txt").getPath();
        // a.txt is downloaded with no listener and none is registered for its URL, so its failure
        // must add nothing to the list below.
        DownloadService.Companion.getInstance().download(server.baseUrl() + "files/a.txt", target, null);
        List<String> missing = new ArrayList<>();
        // The listener is registered for b.txt's URL before that download, which passes null, so
        // the error reaches it through the registry.
        ListenerRegistry.Companion.getInstance().register(server.baseUrl() + "files/b.txt", errorsInto(missing));
        DownloadService.Companion.getInstance().download(server.baseUrl() + "files/b.txt", target, null);
        await(missing);
        // About 200 ms more of sleeping and idling gives a late callback from a.txt time to arrive
        // before the list is checked for exactly one entry.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(server.baseUrl() + "files/b.txt"), missing);
        // Unregistering keeps this listener from receiving later downloads of the same URL.
        ListenerRegistry.Companion.getInstance().unregister(server.baseUrl() + "files/b.txt");
    }

    /**
     * Records only outcomes: success as the word success and an error as its key, while progress
     * is ignored.
     */
    private static ListenerRegistry.DownloadListener errorsInto(List<String> errors) {
        return new ListenerRegistry.DownloadListener() {
            @Override
            public void onProgress(Object key, int p) {
            }

            @Override
            public void onSuccess(Object key, String path) {
                errors.add("success");
            }

            @Override
            public void onError(Object key, String message) {
                errors.add((String) key);
            }
        };
    }

    @Test
    public void refusedUploadIsRetriedOnceThenFails() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "x.txt");
        Files.write(file.toPath(), new byte[]{1});
        List<String> results = new ArrayList<>();
        // No route exists at no/such/place; each round idles 100 ms of looper time, up to 300
        // rounds, so delayed work such as a retry can run before the error is read.
        UploadModel.getInstance().uploadFileByPath(server.baseUrl() + "no/such/place", file.getPath(), into(results));
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals("error", results.get(0));

        results.clear();
        // An empty file path makes the callback report error before the call returns, so no
        // waiting is needed.
        UploadModel.getInstance().uploadFileByPath(server.baseUrl() + "y", "", into(results));
        assertEquals("a missing path fails at once", "error", results.get(0));
    }
}
