/*
 * Builds FriendAdapter rows for two BannerItem entries inside a running activity and checks what
 * each row shows. Each row shows the display name, its first letter as an initial, a badge only
 * for a positive count, and an avatar loaded from a local PNG when a path is given. The picture
 * arrives later, so the test polls the main looper until the first row's drawable appears before
 * binding the second row. A click on the first row must hand its item to the listener passed to
 * the adapter.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.model.BannerItem;

import com.chat.uikit.workplace.DiscoverPlaceholderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class FriendAdapterTest {
    private final Context context = Robolectric.setupActivity(DiscoverPlaceholderActivity.class);

    /**
     * Every item shares the name room, and only displayName, count and imageUrl differ between the
     * two rows.
     */
    private static BannerItem item(String displayName, int count, String imageUrl) {
        BannerItem item = new BannerItem();
        item.name = "room";
        item.displayName = displayName;
        item.count = count;
        item.imageUrl = imageUrl;
        return item;
    }

    @Test
    public void eachItemShowsItsNamesBadgeInitialAndLoadsItsPicture() throws Exception {
        File picture = new File(context.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 PNG written to the cache directory gives the first item a real file to
            // load.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BannerItem[] clicked = new BannerItem[1];
        // A one-slot array lets the lambda record which item was clicked.
        FriendAdapter adapter = new FriendAdapter(item -> clicked[0] = item);
        BannerItem live = item("Evening talk", 3, picture.getPath());
        adapter.setItems(Arrays.asList(live, item("Quiet", 0, null)));
        FrameLayout parent = new FrameLayout(context);

        FriendAdapter.FriendHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        // Polls up to 200 times at 10 ms, about two seconds, running posted main-thread work each
        // round until the avatar is set.
        for (int i = 0; i < 200 && first.avatarView.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        FriendAdapter.FriendHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);

        assertEquals(2, adapter.getItemCount());
        assertEquals("Evening talk", first.nameView.getText().toString());
        // The initial is the display name's first letter, so "Evening talk" gives "E".
        assertEquals("E", first.initialView.getText().toString());
        assertEquals(View.VISIBLE, first.badgeView.getVisibility());
        assertNotNull(first.avatarView.getDrawable());
        // A count of 0 hides the badge with GONE, and a null image path leaves the avatar empty.
        assertEquals(View.GONE, second.badgeView.getVisibility());
        assertNull(second.avatarView.getDrawable());
        // The click listener set at bind time must pass back the very item bound to that row.
        first.itemView.performClick();
        assertSame(live, clicked[0]);
    }
}
