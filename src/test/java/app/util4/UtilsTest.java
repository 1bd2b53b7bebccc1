/*
 * Exercises small helpers under Robolectric. These are deep JSON equality with null-tolerant array
 * searches, Play services checks on a device without the package, two executors, and a round trip
 * of web images through JSON. The executor test first runs a task through a main-looper executor,
 * which only runs once that looper is idled. It then runs a task on a thread from the named
 * factory and waits for it on a latch with a timeout.
 */
package app.util4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import app.concurrent.HandlerExecutor;
import app.concurrent.NamedThreadFactory;
import app.util3.DateUtils;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void jsonEqualsComparesNestedValuesByContent() throws Exception {
        // Identical nested objects compare equal, while a changed leaf inside an array differs.
        // Arrays of different length differ, and null against a number is false.
        assertTrue(JsonUtils.jsonEquals(new JSONObject("{\"a\":[1,{\"b\":2}]}"), new JSONObject("{\"a\":[1,{\"b\":2}]}")));
        assertFalse(JsonUtils.jsonEquals(new JSONObject("{\"a\":[1,{\"b\":2}]}"), new JSONObject("{\"a\":[1,{\"b\":3}]}")));
        assertFalse(JsonUtils.jsonEquals(new JSONArray("[1]"), new JSONArray("[1,2]")));
        assertFalse(JsonUtils.jsonEquals(null, 1));
        // A null element is found by searching for null, and a null array answers false rather
        // than throwing.
        assertTrue(ArrayUtils.containsObject(new Object[] {"x", null}, null));
        assertFalse(ArrayUtils.containsInt(null, 1));
    }

    @Test
    public void playServicesChecksAnswerNoWithoutThePackage() {
        // With no Play services package on the test device, both the availability check and the
        // logging check answer false.
        assertFalse(PlayServicesChecker.isPlayServicesAvailable(context, android.os.Process.myUid()));
        assertFalse(GmsChecks.checkAndLog(context, new RuntimeException()));
    }

    @Test
    public void executorsRunOnTheirLooperAndNamedThreads() throws Exception {
        AtomicReference<String> ran = new AtomicReference<>();
        new HandlerExecutor(Looper.getMainLooper()).execute(() -> ran.set(Thread.currentThread().getName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The task runs on whichever thread idles the main looper, which here is the test thread,
        // so the names match.
        assertEquals(Thread.currentThread().getName(), ran.get());

        CountDownLatch done = new CountDownLatch(1);
        Thread thread = new NamedThreadFactory("worker").newThread(() -> {
            ran.set(Thread.currentThread().getName());
            done.countDown();
        });
        thread.start();
        // The latch ensures the name is read only after the worker set it, and the five-second
        // limit fails the test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("worker", ran.get());
    }

    @Test
    public void webImagesGoToJsonAndBack() throws Exception {
        List<WebImage> images = List.of(new WebImage(Uri.parse("content://images/a.png"), 10, 20));
        JSONArray json = DateUtils.toJsonArray(images);
        List<WebImage> read = new ArrayList<>();
        DateUtils.fillFromJson(read, json);
        // The list read back must equal the original, so the image written to JSON comes back
        // equal to the one put in.
        assertEquals(images, read);
    }
}
