/*
 * Drives the favourite flow through the TestServer rule. A file message is shown as a chat item,
 * long-pressed, and the first popup entry is chosen. The success toast and one entry in the
 * favourites list confirm that it was stored. A second attempt on the same item must instead show
 * the refusal toast.
 */
package app.favorite;

import static appserver.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.provider.MessageItemsTest;
import app.res.ids2.ViewIds;

import appserver.TestServer;

import com.chat.uikit.R;
import com.chat.uikit.chat.msgmodel.WKFileContent;
import com.chat.uikit.favorite.FavoriteListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** A long press on a message in the chat adds it to the favourites, once. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteHelperTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Fails at once if the long press is not consumed or the first menu entry is not the favourite
     * one, then fires that entry's click listener through the popup's shadow rather than by
     * touching the menu.
     */
    private static void favourite(View item) {
        assertTrue(item.performLongClick());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("favoriteMenuText", menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
    }

    @Test
    public void favouritesAFileMessageOnceAndTellsTheUser() throws Exception {
        WKFileContent file = new WKFileContent();
        file.name = "report.pdf";
        file.size = 2048;
        file.url = "file/report.pdf";
        // The same item view is long-pressed again below, so both attempts favourite the same
        // message.
        View item = MessageItemsTest.show("fern", (byte) 1, 0, file);

        favourite(item);
        await(() -> "addFavoriteSuccess".equals(ShadowToast.getTextOfLatestToast()));
        // The favourites screen is opened only after the success toast; the wait that follows
        // covers the list adapter's own asynchronous load.
        RecyclerView list = Robolectric.buildActivity(FavoriteListActivity.class).setup().get().findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the RecyclerView is what creates its child views; without it
        // getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertTrue(((TextView) list.getChildAt(0).findViewById(ViewIds.fileView)).getText().toString().startsWith("report.pdf"));

        favourite(item);
        // Waiting for the toast text to move away from the success text keeps the assertion from
        // reading the first attempt's toast before the second request has answered.
        await(() -> !"addFavoriteSuccess".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("already a favourite", ShadowToast.getTextOfLatestToast());
    }
}
