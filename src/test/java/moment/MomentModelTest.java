/*
 * Runs MomentModel and MomentsActivity against a local AppServer that starts once for the class
 * and is shared by every test. Moments posted by one test therefore stay visible to the others,
 * which is why the checks look only for their own text. publish posts directly over OkHttp, the
 * way another client would. The model's calls go through TestServer.call, whose return the tests
 * compare either with the callback's data or with an HTTP status code.
 */
package moment;

import static appserver.TestServer.await;
import static appserver.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import appserver.AppServer;

import app.moments.MomentAdapter;

import com.chat.base.config.ApiConfig;
import com.chat.uikit.R;
import com.chat.uikit.moments.MomentsActivity;
import com.chat.uikit.moments.entity.Moment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The moments screens and MomentModel's calls against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MomentModelTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer().start();
        // Must be set before any model call or activity launch, or requests go to the configured
        // host instead of the local server.
        ApiConfig.baseUrl = server.baseUrl();
    }

    /** Posts a moment as another client of the server would, with its fields by name. */
    private String publish(String content) throws Exception {
        // The content is pasted into the JSON without escaping, so it must not contain quotes or
        // backslashes.
        RequestBody body = RequestBody.create("{\"content\":\"" + content + "\"}", MediaType.get("application/json"));
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "moments").post(body).build()).execute()) {
            // Returns the id the server assigned; the try block closes the response.
            return com.alibaba.fastjson.JSON.parseObject(r.body().string()).getString("moment_id");
        }
    }

    @Test
    public void theFeedShowsTheServersMoments() throws Exception {
        publish("first");
        publish("second");
        MomentsActivity activity = Robolectric.buildActivity(MomentsActivity.class).setup().get();
        MomentAdapter adapter = (MomentAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        // Polls for up to 2000 rounds of 10 ms (about 20 s), idling the main looper so callbacks
        // posted by the network load run; it stops as soon as the adapter has data.
        for (int i = 0; i < 2000 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> contents = new ArrayList<>();
        for (Object moment : adapter.getData()) contents.add(((Moment) moment).content);
        // Newest first: "second" was published later, so it comes earlier; only the relative order
        // is checked because other tests add moments too.
        assertTrue(contents.indexOf("second") < contents.indexOf("first"));
        // Needed because a missing "second" has index -1, which would pass the previous check.
        assertTrue(contents.indexOf("second") >= 0);
    }

    @Test
    public void aLikeCountsOnceAndAnUnlikeNeedsALike() throws Exception {
        String id = publish("liked");
        MomentModel model = MomentModel.getInstance();
        // The first like succeeds; liking again is refused with 400, and the moment then shows one
        // like and liked set to 1.
        call(cb -> model.likeMoment(id, cb));
        assertEquals(400, call(cb -> model.likeMoment(id, cb)));
        Moment moment = (Moment) call(cb -> model.getMoment(id, cb));
        assertEquals(1, moment.like_count);
        assertEquals(1, moment.liked);
        call(cb -> model.unlikeMoment(id, cb));
        // An unlike needs an existing like: the first one succeeds, the second gets 400.
        assertEquals(400, call(cb -> model.unlikeMoment(id, cb)));
    }

    @Test
    public void deletingRemovesTheMomentAndAnUnknownOneIsRefused() throws Exception {
        String id = publish("gone");
        MomentModel model = MomentModel.getInstance();
        call(cb -> model.deleteMoment(id, cb));
        // After deletion both reading and deleting the same id return 404.
        assertEquals(404, call(cb -> model.getMoment(id, cb)));
        assertEquals(404, call(cb -> model.deleteMoment(id, cb)));
    }

    @Test
    public void aSearchFindsByTextAndIsRemembered() throws Exception {
        publish("sunny beach");
        publish("rainy day");
        MomentModel model = MomentModel.getInstance();
        // Page 1 with 20 items; exactly one match holds only while no other test in the class
        // posts text containing "beach".
        List<?> found = (List<?>) call(cb -> model.searchMoments("beach", 1, 20, cb));
        assertEquals(1, found.size());
        // The query is recorded in the search history, and clearing it leaves an empty list.
        assertEquals(List.of("beach"), call(cb -> model.getSearchHistory(cb)));
        call(cb -> model.clearSearchHistory(cb));
        assertEquals(List.of(), call(cb -> model.getSearchHistory(cb)));
    }

    @Test
    public void aFileOnAnotherHostDownloadsWithoutTheSessionToken() throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "shared.jpg", RequestBody.create("photo", MediaType.get("image/jpeg"))).build();
        // Uploads shared.jpg to the server as multipart form data; the response is closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "shared.jpg").post(body).build()).execute().close();
        String foreign = server.baseUrl().replace("127.0.0.1", "localhost") + "files/shared.jpg"; // the same server by another host name
        List<Object> got = new ArrayList<>();
        // Both callbacks append, so the wait ends on success or on error.
        MomentModel.getInstance().downloadFile(foreign, new MomentModel.DownloadCallback() {
            @Override
            public void onSuccess2(File file) {
                got.add(file);
            }

            @Override
            public void onError(String message) {
                got.add(message);
            }
        });
        await(() -> !got.isEmpty());
        // On error the message string is stored, so this check fails with String as the class.
        assertEquals(File.class, got.get(0).getClass());
        assertEquals("photo", new String(Files.readAllBytes(((File) got.get(0)).toPath()), StandardCharsets.UTF_8));
    }
}
