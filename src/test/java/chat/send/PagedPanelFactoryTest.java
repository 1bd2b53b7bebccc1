/*
 * Drives the chat's input panel built by PagedPanelFactory under Robolectric, with a TestServer
 * rule active during each test. Panel items come from EventBus registrations in a group. The tests
 * lay views out by hand so RecyclerView and ViewPager2 bind their children, then read labels, page
 * counts and dot colours from them. The first test opens the panel from a ChatActivity and taps
 * the chat's own two items, checking the screens they start. The second test registers seven more
 * items, builds the panel directly, and checks paging, dot colours and how a tap is handed on.
 */
package chat.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.chat.ui.SelectableItem;
import app.res.ids2.ViewIds;

import appserver.TestServer;

import bus.EventBus;

import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.video.VideoCaptureActivity;
import com.chat.uikit.rtc.GroupCallActivity;
import com.chat.uikit.rtc.GroupCallManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import resources.ColorIds;

/** The chat's input panel: the items the app's parts give, eight a page, a dot a page, a tapped item handed on. */
@RunWith(RobolectricTestRunner.class)
public class PagedPanelFactoryTest {
    @Rule
    public final TestServer test = new TestServer();

    /**
     * Measures the view at exactly 480 pixels wide and at most 800 high, then places it at its
     * measured height, so recycler children are bound and can be found by index.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    private static int dotColor(RecyclerView dots, int index) {
        // A dot's colour is the default colour of the GradientDrawable behind its swatch view; the
        // cast fails if that background is any other drawable.
        return ((GradientDrawable) dots.getChildAt(index).findViewById(ViewIds.swatchView).getBackground()).getColor().getDefaultColor();
    }

    private static RecyclerView page(ViewPager2 pager, int position) {
        // ViewPager2's first child is its inner RecyclerView. findViewHolderForAdapterPosition
        // returns null for a page that isn't bound yet, so the panel must be laid out before this
        // is called.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(position).itemView.findViewById(ViewIds.rowRecycler);
    }

    @Test
    public void theChatsButtonShowsItsPartsWhichOpenVideoCaptureAndACall() throws Exception {
        // the push start task answers under the panel's hidden key too, with no part (README): out of the way
        EventBus.getInstance().registerInGroup("", "", data -> null);
        // The chat's channel id goes in under the empty key, and the video capture screen is later
        // checked to receive the same value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("", "alice");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        activity.findViewById(R.id.chatMore).performClick();
        View panel = activity.findViewById(R.id.chatPanel);
        assertTrue(panel.isShown());
        layout(panel);
        RecyclerView parts = page(panel.findViewById(ViewIds.viewPager), 0);
        layout(parts);
        // Items are keyed by their label text, so the set check fails on a missing, extra or
        // renamed item.
        Map<String, View> byName = new HashMap<>();
        for (int i = 0; i < parts.getChildCount(); i++) {
            byName.put(((TextView) parts.getChildAt(i).findViewById(ViewIds.labelText)).getText().toString(), parts.getChildAt(i));
        }
        // Only the chat's own two items appear, since no other part is registered in this test.
        assertEquals(Set.of("Video", "Call"), byName.keySet());

        // Advancing the main looper's clock by a second moves past the tap throttle's interval, so
        // the click is not ignored; the same is done before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        byName.get("Video").performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals("alice", capture.getStringExtra(""));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        byName.get("Call").performClick();
        // The call screen is started through the application context, so it is read from the
        // application's shadow rather than the activity's.
        assertEquals(GroupCallActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(GroupCallManager.State.DIALING, GroupCallManager.getInstance().currentState());
        // hangUp ends the dialing call so the singleton manager does not stay in DIALING for later
        // tests.
        GroupCallManager.getInstance().hangUp();
        TestServer.await(() -> true);
    }

    @Test
    public void ninePartsMakeTwoPagesAndATapIsHandedOn() {
        EventBus.getInstance().registerInGroup("", "", data -> null);
        // the chat's own two parts and seven more
        for (int i = 0; i < 7; i++) {
            // Seven items named part0 to part6 are registered; with the chat's own two, the panel
            // gets nine.
            SelectableItem item = new SelectableItem("part" + i, android.R.drawable.ic_menu_add, "", null);
            EventBus.getInstance().registerInGroup("part" + i, "", callback -> item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("", "alice");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        List<SelectableItem> chosen = new ArrayList<>();

        // Passing chosen::add as the listener records each tapped item in the chosen list.
        View panel = PagedPanelFactory.getInstance().buildView(activity, chosen::add);
        layout(panel);
        ViewPager2 pager = panel.findViewById(ViewIds.viewPager);
        RecyclerView dots = panel.findViewById(ViewIds.indicatorList);
        // A page holds eight items, so nine split as 8 + 1 over two pages, with one dot per page.
        assertEquals("the ninth part starts a page of its own", 2, pager.getAdapter().getItemCount());
        assertEquals(2, dots.getChildCount());
        assertTrue("a swipe turns the page", pager.isUserInputEnabled());
        int active = ContextCompat.getColor(activity, ColorIds.activeColor);
        // The dot of the current page, page 0 at first, uses the active colour.
        assertEquals(active, dotColor(dots, 0));

        RecyclerView firstPage = page(pager, 0);
        layout(firstPage);
        assertEquals(8, firstPage.getAdapter().getItemCount());
        View icon = firstPage.getChildAt(0);
        String label = ((TextView) icon.findViewById(ViewIds.labelText)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the tap throttle's interval since the start
        icon.performClick();
        assertEquals(1, chosen.size());
        assertEquals(label, chosen.get(0).name);

        // Jumping to page 1 without a smooth scroll and laying out again moves the active colour
        // to the second dot. The first dot turns inactive, and page 1 holds the single leftover
        // item.
        pager.setCurrentItem(1, false);
        layout(panel);
        assertEquals(active, dotColor(dots, 1));
        assertEquals(ContextCompat.getColor(activity, ColorIds.inactiveColor), dotColor(dots, 0));
        assertEquals(1, page(pager, 1).getAdapter().getItemCount());
    }

    @After
    public void dropParts() {
        // Registering each part name again with a handler that returns null leaves those names
        // with no item, so the shared EventBus doesn't carry them into other tests.
        for (int i = 0; i < 7; i++) EventBus.getInstance().registerInGroup("part" + i, "", data -> null);
    }
}
