/*
 * Tests favourites through FavoriteModel against an AppServer started once for the class, whose
 * base URL is written into ApiConfig. TestServer.call turns the model's callback into a returned
 * value, either a result object or a status code such as 400. The tests list and delete one
 * favourite, and check that an empty or repeated message id is refused. A third test checks that a
 * file download cut off midway leaves no partial file behind.
 */
package com.chat.uikit.favorite;

import static appserver.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import app.favorite2.FavoriteModel;

import appserver.AppServer;
import appserver.TestServer;

import com.chat.base.config.ApiConfig;
import com.chat.uikit.R;
import com.chat.uikit.favorite.entity.FavoriteAddResult;

import java.io.File;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteListActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Started once, before any test in the class, so every request in these tests goes to this
        // server.
        ApiConfig.baseUrl = new AppServer().start().baseUrl();
    }

    private static Object add(String messageId) throws Exception {
        // Adds a text favourite in channel c1, with only the message id changing between calls.
        return TestServer.call(cb -> FavoriteModel.getInstance().addFavorite(messageId, "c1", 1, 1, "u1", "Ann", "hello", "", "", "", 0, cb));
    }

    @Test
    public void listsAFavouriteAndDeletesIt() throws Exception {
        add("m1");
        FavoriteListActivity activity = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());

        // actionView on the row deletes the favourite; the list must drop to zero rows and the
        // header must show the no-favourites text.
        list.getChildAt(0).findViewById(R.id.actionView).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.no_favorites), ((android.widget.TextView) activity.findViewById(R.id.tv_header)).getText().toString());
    }

    @Test
    public void refusesAnEmptyOrRepeatedMessage() throws Exception {
        // An empty message id is refused with status 400.
        assertEquals(400, add(""));
        assertTrue(add("m2") instanceof com.chat.uikit.favorite.entity.FavoriteAddResult);
        // The first add of m2 returned a FavoriteAddResult, so this second add of the same id is
        // refused as a repeat.
        assertEquals(400, add("m2"));
    }

    @Test
    public void aDownloadCutOffMidwayLeavesNoFileBehind() throws Exception {
        // The socket serves a download that stops partway, and try-with-resources closes it when
        // the test ends.
        try (ServerSocket cut = TestServer.cutOffMidway()) {
            // Adds a favourite whose download URL points at the cut-off socket, with notes.txt as
            // its name and 100 as its declared size.
            FavoriteAddResult added = (FavoriteAddResult) TestServer.call(cb -> FavoriteModel.getInstance().addFavorite("m3", "c1", 1, 8, "u1", "Ann", "",
                    "", "http://127.0.0.1:" + cut.getLocalPort() + "/notes.txt", "notes.txt", 100, cb));
            FavoriteListActivity activity = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_list);
            await(() -> list.getAdapter().getItemCount() > 0);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            // Clicking the row starts the download, and the test waits for the failure toast.
            list.getChildAt(0).performClick();
            await(() -> "download_failed".equals(ShadowToast.getTextOfLatestToast()));
            // No partial notes.txt may remain in the app's downloads folder.
            assertFalse(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "notes.txt").exists());
            // The favourite is deleted at the end so the other tests don't see it.
            TestServer.call(cb -> FavoriteModel.getInstance().deleteFavorite(added.favorite_id, cb));
        }
    }
}
