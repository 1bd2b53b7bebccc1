/*
 * Runs each moments screen under Robolectric against a TestServer rule, with the user "me" saved
 * before every test. Server state is either seeded directly through call, publish and upload,
 * which act as a separate OkHttp client, or produced by clicking through the screens. The results
 * are then read back over HTTP with get and moment, or from views and toasts. Replies arrive
 * asynchronously, so each test waits with await before it asserts.
 */
package com.chat.uikit.moments;

import static appserver.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import app.moments.MomentAdapter;

import appserver.TestServer;

import com.chat.base.entity.UserInfoEntity;
import com.chat.base.config.AccountManager;
import com.chat.uikit.R;
import com.chat.uikit.chat.video.VideoPlayerActivity;
import com.chat.uikit.moments.entity.Moment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The publish, detail, profile, notification, image and video screens against the server stand-in, signed in as
 * the stand-in's user "me". The app's hidden keys are all "", so an intent here carries one extra under "".
 */
@RunWith(RobolectricTestRunner.class)
public class MomentScreensTest {
    /**
     * JUnit builds a new test object for each method, so each test gets its own TestServer
     * instance.
     */
    @Rule
    public final TestServer test = new TestServer();

    @Before
    public void signIn() {
        // Saved before each test so the screens act as uid "me"; the feed check and the profile
        // test both look for that uid.
        UserInfoEntity me = new UserInfoEntity();
        me.uid = "me";
        me.name = "me";
        AccountManager.getInstance().saveUserInfo(me);
    }

    /** A call to the server as another client makes it, with its fields by name: the reply's text. */
    static String call(String url, RequestBody body) throws Exception {
        // A null body selects GET and any other body POST; try-with-resources closes the response
        // after its body has been read as a string.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).method(body == null ? "GET" : "POST", body).build()).execute()) {
            return r.body().string();
        }
    }

    static String publish(String baseUrl, String json) throws Exception {
        // Posts the JSON to moments and returns the reply's moment_id, which the tests then pass
        // as the extra when they start a screen.
        return com.alibaba.fastjson.JSON.parseObject(call(baseUrl + "moments", RequestBody.create(json, MediaType.get("application/json")))).getString("moment_id");
    }

    private String upload(File file) throws Exception {
        // A multipart form with one part named file; passing null as the media type leaves the
        // part without a content type.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, null)).build();
        // Posted to the base URL plus the file name, and the reply's path field is returned; for
        // a.png the URL is baseUrl + "a.png".
        return com.alibaba.fastjson.JSON.parseObject(call(test.server.baseUrl() + file.getName(), body)).getString("path");
    }

    private static File file(String name, String text) throws Exception {
        // Written into the app's files directory, replacing any earlier file with that name; the
        // text becomes the file's bytes, so a later download can be compared as a string.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    private static <T extends Activity> T start(Class<T> type, String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // With null no extra is added: the publish screen then starts empty, while with a moment
        // id it edits that moment.
        if (extra != null) intent.putExtra("", extra);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // Idles the main looper so that work posted by the button's handler runs before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GET of the server's path, as another client makes it. */
    private String get(String path) {
        try {
            return call(test.server.baseUrl() + path, null);
        } catch (Exception e) {
            // Wrapped in an unchecked exception so that callers such as moment need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    private Moment moment(String id) {
        // Parses the server's JSON straight into the app's Moment entity, so counts such as
        // like_count come from the server rather than from the screen.
        return com.alibaba.fastjson.JSON.parseObject(get("moments/" + id), Moment.class);
    }

    @Test
    public void publishingUploadsThePickedImageAndPostsTheMoment() throws Exception {
        MomentPublishActivity activity = start(MomentPublishActivity.class, null);
        // Sending with neither text nor media is refused with a toast.
        activity.findViewById(R.id.titleRightLayout).performClick();
        assertEquals("moments_needs_text_or_media", ShadowToast.getTextOfLatestToast());

        activity.wkVBinding.containerLayout.setText("at the sea");
        // Clicking expandText in the first row opens a chooser dialog; item 0 starts an activity
        // for result, which is answered below with the picked file's URI.
        activity.wkVBinding.messageList.getChildAt(0).findViewById(R.id.expandText).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        File picked = file("sea.png", "pixels");
        // The result is sent back for the request the screen just started, so the screen handles
        // it as a picked image.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        activity.findViewById(R.id.titleRightLayout).performClick();
        await(activity::isFinishing);

        // The screen keeps a copy of the picked image in its cache directory. The server must
        // serve that copy under files/ + "me" + the copy's name with the bytes "pixels", and the
        // feed must list a moment by "me".
        File copy = activity.getCacheDir().listFiles(File::isFile)[0];
        assertEquals("pixels", get("files/me" + copy.getName()));
        assertTrue(get("moments").contains("\"uid\":\"me\""));
    }

    @Test
    public void editingLoadsTheMomentAndSavesIt() throws Exception {
        String id = publish(test.server.baseUrl(), "{\"content\":\"old text\"}");
        MomentPublishActivity activity = start(MomentPublishActivity.class, id);
        assertEquals("moments_edit", text(activity, R.id.titleCenterTv));
        // The moment's text arrives from the server after the screen starts, so the field is
        // awaited rather than read at once.
        await(() -> activity.wkVBinding.containerLayout.getText().toString().equals("old text"));
        // Saving the unchanged text still closes the screen.
        activity.findViewById(R.id.titleRightLayout).performClick();
        await(activity::isFinishing);
    }

    @Test
    public void removingTheAttachmentWhileEditingDropsTheMomentsMedia() throws Exception {
        // Published with one image and no content, so once the image is removed there is nothing
        // left to save.
        String id = publish(test.server.baseUrl(), "{\"media\":[{\"kind\":\"image\",\"path\":\"sea.png\"}]}");
        MomentPublishActivity activity = start(MomentPublishActivity.class, id);
        // dataLayout becomes visible only after the loaded media is shown. Clicking it removes the
        // attachment, and saving is then refused with the same toast as an empty new moment.
        await(() -> activity.wkVBinding.dataLayout.getVisibility() == View.VISIBLE);
        activity.wkVBinding.dataLayout.performClick();
        activity.findViewById(R.id.titleRightLayout).performClick();
        assertEquals("moments_needs_text_or_media", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDetailLikesCommentsAndDeletesAComment() throws Exception {
        String id = publish(test.server.baseUrl(), "{\"content\":\"hello\"}");
        MomentDetailActivity activity = start(MomentDetailActivity.class, id);
        await(() -> "hello".equals(activity.wkVBinding.titleText.getText().toString()));

        // the menu's like item calls toggleLike: the menu itself can't open (its colours are hidden strings, "")
        activity.toggleLike();
        // The like shows up as a line in textD containing "me"; a second toggleLike hides it again
        // and the server's like_count is back to 0, so the call alternates.
        await(() -> activity.wkVBinding.textD.getVisibility() == View.VISIBLE);
        assertTrue(activity.wkVBinding.textD.getText().toString().contains("me"));
        activity.toggleLike();
        await(() -> activity.wkVBinding.textD.getVisibility() == View.GONE);
        assertEquals(0, moment(id).like_count);

        // With an empty input, sending is refused with a toast; after "nice" is typed the comment
        // is posted, appears as the only row and raises the server's comment_count to 1.
        activity.wkVBinding.textF.performClick();
        assertEquals("comment_content_empty", ShadowToast.getTextOfLatestToast());
        activity.wkVBinding.inputText.setText("nice");
        activity.wkVBinding.textF.performClick();
        RecyclerView comments = activity.wkVBinding.messageList;
        await(() -> comments.getChildCount() == 1);
        assertEquals(1, moment(id).comment_count);
        // Deleting asks for confirmation; the positive button removes the row, and the server's
        // count drops back to 0.
        comments.getChildAt(0).findViewById(R.id.deleteText).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        await(() -> comments.getAdapter().getItemCount() == 0);
        assertEquals(0, moment(id).comment_count);
    }

    @Test
    public void theProfileShowsTheUsersMomentsAndChangesItsCover() throws Exception {
        publish(test.server.baseUrl(), "{\"content\":\"mine\"}");
        MomentProfileActivity activity = start(MomentProfileActivity.class, "me");
        // The title joins the resource's text with the user id passed as the extra.
        assertEquals("userMomentsTitle me", text(activity, R.id.titleCenterTv));
        MomentAdapter adapter = (MomentAdapter) activity.wkVBinding.recyclerView.getAdapter();
        await(() -> adapter.getData().size() == 1);
        assertEquals("mine", ((Moment) adapter.getData().get(0)).content);

        // The cover lives in the adapter's header view; tapping its thumbnail starts an image
        // pick, and the picked result in turn starts a crop request.
        View header = adapter.getHeaderLayout().getChildAt(0);
        header.findViewById(R.id.itemThumb).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("cover.png", "cover"))));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop result carries the cropped file's path as an extra. The cover URL read back
        // from moments/cover/me must serve "cropped", so the cropped file, not the picked one, is
        // what gets uploaded.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("", file("cropped.png", "cropped").getPath()));
        await(() -> "coverUpdated".equals(ShadowToast.getTextOfLatestToast()));
        String cover = com.alibaba.fastjson.JSON.parseObject(get("moments/cover/me")).getString("");
        assertEquals("cropped", call(cover, null));
    }

    @Test
    public void notificationsListTheActivityAndAreMarkedRead() throws Exception {
        String id = publish(test.server.baseUrl(), "{\"content\":\"liked\"}");
        // One like and one comment, made as another client, give two notifications, which the feed
        // shows as an unread count of 2.
        call(test.server.baseUrl() + "moments/" + id + "/like", RequestBody.create("", null));
        call(test.server.baseUrl() + "moments/" + id + "/comments", RequestBody.create("{\"content\":\"hi\"}", MediaType.get("application/json")));
        MomentsActivity feed = start(MomentsActivity.class, null);
        await(() -> "notifications_unread_count 2".equals(text(feed, R.id.itemCount)));

        MomentNotificationsActivity activity = start(MomentNotificationsActivity.class, null);
        RecyclerView list = activity.wkVBinding.list;
        await(() -> list.getChildCount() == 2);
        // Opening one notification marks only that one read, leaving 1 unread; the title's right
        // action then marks the rest, leaving 0.
        list.getChildAt(1).performClick();
        await(() -> get("moments/notifications/unread-count").equals("{\"\":1}"));
        activity.findViewById(R.id.titleRightLayout).performClick();
        await(() -> get("moments/notifications/unread-count").equals("{\"\":0}"));
    }

    @Test
    public void theImageViewerPagesAndZooms() throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        // Three files are uploaded, and the paths the server returns become the viewer's URLs.
        for (String name : new String[]{"a.png", "b.png", "c.png"}) urls.add(upload(file(name, name)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentImageViewerActivity.class);
        intent.putStringArrayListExtra("", urls);
        MomentImageViewerActivity activity = Robolectric.buildActivity(MomentImageViewerActivity.class, intent).setup().get();
        // The title joins the page number and the total: page 1 of 3 reads "13", page 2 reads
        // "23".
        assertEquals("13", activity.wkVBinding.titleText.getText().toString());
        activity.wkVBinding.pager.setCurrentItem(1);
        assertEquals("23", activity.wkVBinding.titleText.getText().toString());

        // Child 1 of the pager is taken as the second page's zoom view, the one now shown.
        MomentZoomImageView image = (MomentZoomImageView) activity.wkVBinding.pager.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // Down and up events at t, t+60, t+120 and t+180 at the same point form a double tap,
        // which must zoom the image to scale 2; the looper is idled after each event so posted tap
        // handling runs.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            image.dispatchTouchEvent(MotionEvent.obtain(t, t + 60 * i, actions[i], 50, 50, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2f, image.getScaleValue(), 0.01f);
    }

    @Test
    public void theVideoPlayerPlaysADownloadedVideoAndLeavesAMissingOne() throws Exception {
        // MomentVideoOpener hands it the file that MomentModel.downloadFile saved; that download can't run here
        String path = file("clip.mp4", "video").getPath();
        // The extra is a local file path, which the player passes to its VideoView unchanged.
        VideoView view = start(VideoPlayerActivity.class, path).findViewById(R.id.video_view);
        assertEquals(path, shadowOf(view).getVideoPath());

        // A path to a file that does not exist makes the screen close at once.
        VideoPlayerActivity missing = start(VideoPlayerActivity.class, "/no/such/file.mp4");
        assertTrue(missing.isFinishing());
    }
}
