/*
 * Robolectric tests of the file and video message items against the TestServer rule. One helper
 * uploads a small file through UploadModel to get a real download URL. Another shows one received
 * message in ChatActivity through MessageItemsTest.show and clicks a content view of the item. The
 * tests then wait for the status text to change, check the saved file in the app's external
 * Downloads directory, and inspect the activity started afterwards. Failures show in the status
 * text and the latest toast.
 */
package app.chat.provider;

import static appserver.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;


import app.res.ids2.ViewIds;
import app.upload.UploadModel;

import appserver.TestServer;

import com.chat.uikit.chat.msgmodel.WKFileContent;
import com.chat.uikit.chat.video.VideoPlayerActivity;
import com.xinbida.wukongim.msgmodel.WKMessageContent;
import com.xinbida.wukongim.msgmodel.WKVideoContent;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A received file or video downloads from the server stand-in on a tap, then opens or plays. */
@RunWith(RobolectricTestRunner.class)
public class MediaItemProvidersTest {
    @Rule
    public TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();

    private String upload(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // "some bytes" is ten bytes in UTF-8, which is why the file messages set size 10 and the
        // saved file is checked at length 10.
        Files.write(file.toPath(), "some bytes".getBytes(StandardCharsets.UTF_8));
        List<String> url = new ArrayList<>();
        UploadModel.getInstance().uploadFileByPath(server.server.baseUrl() + name, file.getPath(), new UploadModel.UploadCallback() {
            @Override
            public void onSuccess(String u) {
                url.add(u);
            }

            @Override
            public void onError() {
            }
        });
        // The URL arrives only through the callback, so the helper polls until it is there and
        // then returns it.
        await(() -> !url.isEmpty());
        return url.get(0);
    }

    /** Shows one received message in the chat and taps its item's content. */
    private View tap(String channel, WKMessageContent content, int contentId) {
        View item = MessageItemsTest.show(channel, (byte) 1, 0, content).findViewById(contentId);
        item.performClick();
        return item;
    }

    @Test
    public void aFileDownloadsAndOpens() throws Exception {
        WKFileContent file = new WKFileContent();
        file.name = "report.txt";
        file.size = 10;
        file.url = upload("report.txt");
        // The tap goes to the content layout, and the status text is looked up inside that layout.
        TextView status = tap("files", file, ViewIds.file_content_layout).findViewById(ViewIds.file_status_tv);
        await(() -> status.getText().toString().startsWith("file_status_downloaded"));
        // The file is saved in the Downloads directory under the message's name.
        assertEquals(10, new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "report.txt").length());
        assertNotNull(shadowOf(app).getNextStartedActivity().getData());

        // a file the server does not have: the item goes back to waiting for a download
        file.name = "gone.txt";
        // The URL points at the server with a path it holds no file for.
        file.url = server.server.baseUrl() + "files/gone.txt";
        TextView missing = tap("missing", file, ViewIds.file_content_layout).findViewById(ViewIds.file_status_tv);
        await(() -> "file_download_failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("file_status_not_downloaded", missing.getText().toString());
    }

    @Test
    public void aFileStillDownloadingIsNotOpenedOnASecondTap() throws Exception {
        // Port 0 asks the system for any free port on the loopback address.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) { // takes the request, answers nothing
            WKFileContent file = new WKFileContent();
            file.name = "slow.txt";
            file.size = 10;
            file.url = "http://127.0.0.1:" + silent.getLocalPort() + "/files/slow.txt";
            View item = tap("slow", file, ViewIds.file_content_layout);
            File target = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "slow.txt");
            Files.write(target.toPath(), "some".getBytes(StandardCharsets.UTF_8)); // the part written so far
            // Activities started so far are dropped, so the check after the second tap sees only
            // what that tap started.
            shadowOf(app).clearNextStartedActivities();
            item.performClick();
            // With the download still running and a partial file on disk, the second tap must
            // start nothing.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void aVideoDownloadsAndPlays() throws Exception {
        WKVideoContent video = new WKVideoContent();
        video.url = upload("clip.mp4");
        video.second = 3;
        TextView status = tap("videos", video, ViewIds.videoLayout).findViewById(ViewIds.statusTv);
        // The status reads videoDownloaded once the video is saved, and the started activity must
        // be the video player.
        await(() -> "videoDownloaded".equals(status.getText().toString()));
        Intent played = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), played.getComponent().getClassName());
    }
}
