/*
 * Drives the workplace screen inside TabActivity against a local test server seeded with one
 * banner, two app categories and two discover entries. Because the server's answers arrive after
 * setup returns, the tests wait on adapter counts and view text. Helpers lay lists out so their
 * view holders exist, click items after idling the main looper, and pop started activities one at
 * a time. The tests cover loading, adding and removing an app, the screen each entry opens, the
 * timed live listing that stops once the activity pauses, the failure layout, and an app with no
 * route.
 */
package com.chat.uikit.workplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.chat.workplace.WorkplaceDiscoverAdapter;
import app.res.ids2.StringIds2;

import appserver.LiveRoutes;
import appserver.TestServer;
import appserver.WorkplaceRoutes;

import com.chat.base.act.WKWebViewActivity;
import com.chat.scan.WKScanActivity;
import com.chat.uikit.R;
import com.chat.uikit.TabActivity;
import com.chat.uikit.workplace.entity.WorkplaceApp;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkplaceFragmentTest {
    @Rule
    public TestServer test = new TestServer();
    private WorkplaceRoutes routes;

    @Before
    public void fillWorkplace() {
        // Seeding runs before any activity starts, so the first load already sees this data. The
        // order of the addApp calls gives the order of the rows, Calculator before Notes.
        routes = WorkplaceRoutes.of(test.server);
        routes.addBanner("Sale", "http://shop.test/sale");
        routes.addApp("Tools", "calc", "Calculator", "http://tools.test/calc");
        routes.addApp("Tools", "notes", "Notes", "http://tools.test/notes");
        routes.addApp("Games", "chess", "Chess", "http://games.test/chess");
        routes.addDiscoverEntry("news", "News", "", "http://news.test/");
        routes.addDiscoverEntry("shop", "Shop", "native", "");
    }

    /** The workplace, once the first category's apps (apps of them) are shown. */
    private static TabActivity start(int apps) throws Exception {
        TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        RecyclerView categoryApps = activity.findViewById(R.id.U0);
        // The count awaited is the apps argument: 2 for the seeded Tools apps, or 3 once
        // refusesAnAppWithoutRoute adds one more.
        TestServer.await(() -> categoryApps.getAdapter().getItemCount() == apps);
        return activity;
    }

    private static RecyclerView list(TabActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // The width is exactly 1000 pixels and the height spec is 0, which is UNSPECIFIED, so the
        // list lays out every item rather than only those fitting a fixed height. Without this
        // layout, findViewHolderForAdapterPosition returns null for rows that were never bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list;
    }

    /** Clicks a view of an item, past the throttle's interval. */
    private static void click(RecyclerView list, int position, int viewId) {
        // Advancing the paused main looper also runs any tasks posted to it before the click, such
        // as pending adapter updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The holder must already be laid out, which list() ensures. A viewId of 0 on the next
        // line clicks the row itself; any other id clicks the child with that id.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void loadsBannersAppsCategoriesAndDiscoverEntries() throws Exception {
        TabActivity activity = start(2);
        // One banner was seeded, so the pager holds one page.
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.q0)).getAdapter().getItemCount());
        // Two categories were seeded, Tools and Games.
        assertEquals(2, list(activity, R.id.K2).getAdapter().getItemCount());
        assertEquals("Notes", title(list(activity, R.id.U0), 1));
        // R.id.J starts with no items; addsAndRemovesAnApp shows it gaining an app once one is
        // added.
        assertEquals(0, list(activity, R.id.J).getAdapter().getItemCount());
        RecyclerView discover = list(activity, R.id.f7);
        assertEquals(4, discover.getAdapter().getItemCount()); // the app's own two entries, then the server's
        // Position 2 is the first server entry, because the two built-in entries come first.
        assertEquals("News", title(discover, 2));
        String notCheckedIn = activity.getString(StringIds2.status_inactive); // the check-in's status line
        // The status line is filled asynchronously, so the test waits for it. Each check calls
        // list() again so that the newest bind is laid out.
        TestServer.await(() -> notCheckedIn.equals(((TextView) list(activity, R.id.f7).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_action)).getText().toString()));
        ((WorkplaceDiscoverAdapter) discover.getAdapter()).setStatus(false, 0, 12); // 12 days checked in, in all
        // Rebinding row 0 makes its holder show the new status. The line then reads as the
        // inactive string followed by the total, here status_inactive plus 12.
        discover.getAdapter().notifyItemChanged(0);
        assertEquals(notCheckedIn + "12", ((TextView) list(activity, R.id.f7).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_action)).getText().toString());

        // Clicking the second category row, Games, reloads R.id.U0 with Games' single app, Chess.
        click(list(activity, R.id.K2), 1, 0);
        TestServer.await(() -> list(activity, R.id.U0).getAdapter().getItemCount() == 1);
        assertEquals("Chess", title(list(activity, R.id.U0), 0));
    }

    @Test
    public void addsAndRemovesAnApp() throws Exception {
        TabActivity activity = start(2);
        // Clicking the action view of the first app, Calculator, adds it; the server round trip is
        // awaited through the count of R.id.J.
        click(list(activity, R.id.U0), 0, R.id.tv_action);
        TestServer.await(() -> list(activity, R.id.J).getAdapter().getItemCount() == 1);
        assertEquals("Calculator", title(list(activity, R.id.J), 0));
        // The same action view then shows the added label.
        assertEquals(activity.getString(StringIds2.app_added),
                ((TextView) list(activity, R.id.U0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_action)).getText().toString());

        // A second click on the same action removes the app again, taking R.id.J back to zero.
        click(list(activity, R.id.U0), 0, R.id.tv_action);
        TestServer.await(() -> list(activity, R.id.J).getAdapter().getItemCount() == 0);
        assertEquals(0, list(activity, R.id.J).getAdapter().getItemCount());
    }

    private static Intent opened(TabActivity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // screen opened and a later call sees only newer starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        TabActivity activity = start(2);
        RecyclerView discover = list(activity, R.id.f7);
        click(discover, 2, 0); // a web entry
        // The intent is fed into a real WKWebViewActivity, so the test checks the URL its WebView
        // actually loads and not just the extra.
        WKWebViewActivity page = Robolectric.buildActivity(WKWebViewActivity.class, opened(activity, WKWebViewActivity.class)).setup().get();
        // The WebView is taken as the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://news.test/", shadowOf(web).getLastLoadedUrl());

        click(discover, 3, 0); // an entry with no screen of its own
        // The native entry, which was seeded with no URL, opens the placeholder with its name as
        // the title.
        assertEquals("Shop", opened(activity, DiscoverPlaceholderActivity.class).getStringExtra(""));

        click(discover, 0, 0); // the app's own entries share the hidden key "", the scanner's first
        opened(activity, WKScanActivity.class);
        activity.getSharedPreferences("modules", 0).edit().putBoolean("", false).commit(); // the module switched off
        click(discover, 0, 0);
        assertEquals(activity.getString(StringIds2.feature_disabled), ShadowToast.getTextOfLatestToast());
        // The earlier intents were already consumed by opened(), so null here means the disabled
        // module started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(list(activity, R.id.U0), 0, 0); // an app: its web route, and the server counts the opening
        assertEquals("http://tools.test/calc", opened(activity, WKWebViewActivity.class).getStringExtra(""));
        // The server records the opening asynchronously, hence the wait.
        TestServer.await(() -> routes.openCount("calc") == 1);

        // A ViewPager2 keeps its pages in an inner RecyclerView, its first child, and that is
        // where the banner item is clicked.
        RecyclerView banners = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.q0)).getChildAt(0);
        banners.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("http://shop.test/sale", opened(activity, WKWebViewActivity.class).getStringExtra(""));
    }

    @Test
    public void theLiveBannerAsksForTheRoomsEveryHalfMinuteWhileTheWorkplaceShows() throws Exception {
        LiveRoutes live = LiveRoutes.of(test.server);
        ActivityController<TabActivity> workplace = Robolectric.buildActivity(TabActivity.class).setup();
        // One listing request is made as the screen comes up.
        TestServer.await(() -> live.listings == 1);
        // Advancing the looper clock by 30 seconds fires the next timed request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestServer.await(() -> live.listings == 2);
        // After pause and stop, another 30 seconds on the looper must add no request.
        workplace.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Requests reach the server on other threads, so a short real sleep lets any late request
        // arrive before the count is checked.
        Thread.sleep(300);
        assertEquals(2, live.listings);
    }

    @Test
    public void showsTheErrorLayoutWhenTheServerIsDown() throws Exception {
        // Stopping the server before the activity is built makes every load fail.
        test.server.stop();
        TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        TestServer.await(() -> activity.findViewById(R.id.I2).getVisibility() == View.VISIBLE);
        // With every load failing, R.id.J stays empty.
        assertEquals(0, list(activity, R.id.J).getAdapter().getItemCount());
    }

    @Test
    public void refusesAnAppWithoutRoute() throws Exception {
        // This app is added to Tools after the seeds, so it is the third app, at position 2, and
        // start waits for 3.
        routes.addApp("Tools", "broken", "Broken", "");
        TabActivity activity = start(3);
        click(list(activity, R.id.U0), 2, 0);
        assertEquals(activity.getString(StringIds2.empty_app_route), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The server never counted an opening, so the refusal happens before any request is sent.
        assertEquals(0, routes.openCount("broken"));
    }
}
