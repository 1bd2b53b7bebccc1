/*
 * Tests the video capture screen, which starts a capture app for a result and copies the returned
 * video into the cache off the main thread. It then reads the copy's duration and a frame for the
 * cover, sends a video message and finishes. open() makes uploads succeed at once, grants
 * permissions and registers a camera app that resolves the capture intent, and every test starts
 * through it. The tests cover a sent video with its size, seconds and cover, the thread that reads
 * the video, and a cancelled capture that sends nothing and shows a toast.
 */
package com.chat.uikit.chat.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import appserver.TestServer;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKVideoContent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The video the capture app returns is copied, measured, given a cover and sent to the channel. */
@RunWith(RobolectricTestRunner.class)
public class VideoCaptureActivityTest {

    /** Opens the screen with its permissions granted and a capture app (the device's camera) to start. */
    private static VideoCaptureActivity open(String channel) {
        // UploadModel stops at the hidden extension mark: here the upload hands the content back as it was
        WKIM.getInstance().getMsgManager().addOnUploadAttachListener((msg, result) -> result.onUploadResult(true, msg.baseContentMsgModel));
        // Granted before setup(), because the capture app is already started by the time setup()
        // returns, as each test's first read of the next started activity shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Registers a camera app for the capture intent so the screen finds one to start when it
        // opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(""), camera);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCaptureActivity.class).putExtra("", channel);
        return Robolectric.buildActivity(VideoCaptureActivity.class, intent).setup().get();
    }

    @Test
    public void capturedVideoIsSent() throws Exception {
        File recorded = new File(RuntimeEnvironment.getApplication().getFilesDir(), "recorded.mp4");
        Files.write(recorded.toPath(), new byte[]{1, 2, 3, 4, 5});
        VideoCaptureActivity activity = open("carol");
        // the copy is named after the clock: every name of the next ten seconds reads as a 3 s video with a frame
        long now = System.currentTimeMillis();
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The copy's name is the clock value at copy time, so every millisecond of the next ten
        // seconds gets a 3000 ms duration and a frame at time 0; a copy made at now + 1234, for
        // example, reads back as a 3 s video with a cover.
        for (long t = now; t < now + 10_000; t++) {
            DataSource source = DataSource.toDataSource(new File(activity.getCacheDir(), String.valueOf(t)).getAbsolutePath());
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
            ShadowMediaMetadataRetriever.addFrame(source, 0, frame);
        }
        // The capture app's answer is a file Uri for the five bytes written above.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        TestServer.await(activity::isFinishing); // the copy runs on its own thread

        // Video messages are read back under channel type 0, the type this screen stores them
        // with.
        List<WKMsg> sent = WKIM.getInstance().getMsgManager().getWithChannel("carol", (byte) 0);
        assertEquals(1, sent.size());
        WKVideoContent video = (WKVideoContent) sent.get(0).baseContentMsgModel;
        // The copy lives directly in the cache directory, not at the recorded file's path.
        assertEquals(activity.getCacheDir(), new File(video.localPath).getParentFile());
        // The registered 3000 ms become 3 whole seconds on the message.
        assertEquals(3, video.second);
        // The size is the byte count of the copy: the five bytes written to the recorded file.
        assertEquals(5, video.size);
        assertTrue(new File(video.coverLocalPath).exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void capturedVideoIsCopiedOffTheMainThread() throws Exception {
        VideoCaptureActivity activity = open("erin");
        Uri video = Uri.parse("content://camera/video/1");
        List<Thread> readers = new ArrayList<>();
        // The supplier records the thread that opens the stream each time, so the test can tell
        // which thread copied the video.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(video, () -> {
            readers.add(Thread.currentThread());
            return new ByteArrayInputStream(new byte[]{1, 2, 3});
        });
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(video));
        TestServer.await(activity::isFinishing); // the copy runs on its own thread
        // The content Uri is read exactly once, and on a thread other than the main looper's.
        assertEquals(1, readers.size());
        assertNotEquals(Looper.getMainLooper().getThread(), readers.get(0));
    }

    @Test
    public void cancelledCaptureSendsNothing() {
        VideoCaptureActivity activity = open("dave");
        // A cancelled result carries no data intent; the screen must store nothing, show a toast
        // and finish.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(WKIM.getInstance().getMsgManager().getWithChannel("dave", (byte) 0).isEmpty());
        assertEquals("video_capture_failed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
