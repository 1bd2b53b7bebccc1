/*
 * Robolectric tests that start each team screen against the test server rule and seed a small
 * invite tree through TeamInviteRoutes. They then wait for the screen to reflect the server's
 * replies. Most tests call addTeam before building the activity, because each screen loads its
 * data during setup and the rows must already exist by then. The tests that skip it, or seed their
 * own members, check the refusal and paging cases. The private helpers read a TextView's text and
 * force a RecyclerView through measure and layout so that its rows exist as child views.
 */
package com.chat.uikit.teaminvite;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appserver.TeamInviteRoutes;
import appserver.TestServer;

import com.chat.uikit.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The team screens against the server stand-in: the signed-in user u1 invited u2 and u3, and u2 invited u4. */
@RunWith(RobolectricTestRunner.class)
public class TeamScreensTest {
    /**
     * JUnit builds a new test object for each method, so every test gets its own TestServer rule
     * instance.
     */
    @Rule
    public final TestServer test = new TestServer();

    private void addTeam() {
        // u3 and u4 take the current time in the same pattern as the fixed dates, so they count as
        // registered on whatever day the test runs, while u1 and u2 stay in the past. Locale.US
        // keeps the digits and separators in the same form the fixed strings use.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        TeamInviteRoutes team = TeamInviteRoutes.of(test.server);
        // The third argument names the inviter, and null makes u1 the root of the tree.
        team.addUser("u1", "Ann", null, "2024-01-01 10:00:00", true);
        team.addUser("u2", "Bob", "u1", "2024-02-01 10:00:00", true);
        team.addUser("u3", "Cid", "u1", now, false);
        team.addUser("u4", "Dan", "u2", now, false);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the activity has no view with that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView creates its child views only in a layout pass. Measuring it exactly at 480 by
     * 2000 and laying it out lets getChildAt return bound rows. The helper is also called inside
     * await conditions, so each poll lays the list out again and picks up adapter changes.
     */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void inviteScreenShowsCodeAndTeamCounts() throws Exception {
        addTeam();
        TeamInviteActivity activity = Robolectric.buildActivity(TeamInviteActivity.class).setup().get();
        // The test waits for both layouts to become visible before reading any text, so the
        // assertions run against the loaded state rather than the initial layout.
        TestServer.await(() -> activity.findViewById(R.id.userItemLinearLayout10).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.userItemLinearLayout8).getVisibility() == View.VISIBLE);
        assertEquals("Ann", text(activity, R.id.userItemTextView1));
        // Only the code's length, eight characters, is fixed by the test; its content is not
        // checked.
        assertEquals(8, text(activity, R.id.userItemTextView3).length());
        // team of three below u1, two of them direct, two registered today; reward tier 1 reached, tier 3 next
        assertEquals("3", text(activity, R.id.userItemTextView6));
        assertEquals("2", text(activity, R.id.userItemTextView10));
        assertEquals("2", text(activity, R.id.userItemTextView12));
        assertEquals(3, ((android.view.ViewGroup) activity.findViewById(R.id.userItemLinearLayout9)).getChildCount());
    }

    @Test
    public void inviteScreenShowsTheRefusal() throws Exception {
        // No users are seeded here, so the signed-in u1 is not in the server's tree. The screen
        // must show layout7 and keep layout10, which the previous test waits on, hidden.
        TeamInviteActivity activity = Robolectric.buildActivity(TeamInviteActivity.class).setup().get();
        TestServer.await(() -> activity.findViewById(R.id.userItemLinearLayout7).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.userItemLinearLayout10).getVisibility());
    }

    @Test
    public void membersScreenListsTheTeamAndSearches() throws Exception {
        addTeam();
        TeamMembersActivity activity = Robolectric.buildActivity(TeamMembersActivity.class).setup().get();
        // Three rows means the list also holds u4, who was invited by u2. So the members screen
        // shows the whole team below u1, not only direct invites.
        TestServer.await(() -> list(activity, R.id.recycler_view).getAdapter().getItemCount() == 3);
        RecyclerView members = list(activity, R.id.recycler_view);
        // Bob, the user u2, is expected in the first row.
        assertEquals("Bob", ((TextView) members.getChildAt(0).findViewById(R.id.nicknameText)).getText().toString());
        ((TextView) activity.findViewById(R.id.input_edit)).setText("Dan");
        // attach_button sends the typed text as a search, and only Dan matches, so the list
        // shrinks from three rows to one.
        activity.findViewById(R.id.attach_button).performClick();
        TestServer.await(() -> list(activity, R.id.recycler_view).getAdapter().getItemCount() == 1);
    }

    @Test
    public void membersScreenSearchedWhileAPageLoadsShowsTheFoundMember() throws Exception {
        TeamInviteRoutes team = TeamInviteRoutes.of(test.server);
        team.addUser("u1", "Ann", null, "2024-01-01 10:00:00", true);
        // 21 members under u1 against a first page of 20 rows leaves exactly one member for a
        // second page.
        for (int i = 0; i < 21; i++) team.addUser("m" + i, "Member" + i, "u1", "2024-01-02 10:00:00", false);
        TeamMembersActivity activity = Robolectric.buildActivity(TeamMembersActivity.class).setup().get();
        TestServer.await(() -> list(activity, R.id.recycler_view).getAdapter().getItemCount() == 20);
        // the search comes while the next page is still on its way
        activity.findViewById(R.id.confirm_button).performClick();
        ((TextView) activity.findViewById(R.id.input_edit)).setText("Member20");
        activity.findViewById(R.id.attach_button).performClick();
        // Reaching one row shows that the search result took over the list, even though a page
        // request had been sent just before it.
        TestServer.await(() -> list(activity, R.id.recycler_view).getAdapter().getItemCount() == 1);
    }

    @Test
    public void membersScreenLoadsTheNextPage() throws Exception {
        TeamInviteRoutes team = TeamInviteRoutes.of(test.server);
        team.addUser("u1", "Ann", null, "2024-01-01 10:00:00", true);
        for (int i = 0; i < 21; i++) team.addUser("m" + i, "Member" + i, "u1", "2024-01-02 10:00:00", false);
        TeamMembersActivity activity = Robolectric.buildActivity(TeamMembersActivity.class).setup().get();
        // The first page stops at 20 of the 21 members.
        TestServer.await(() -> list(activity, R.id.recycler_view).getAdapter().getItemCount() == 20);
        // a full page offers the next one, a short page does not
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confirm_button).getVisibility());
        activity.findViewById(R.id.confirm_button).performClick();
        // 20 rows plus the single member of the second page gives 21.
        TestServer.await(() -> list(activity, R.id.recycler_view).getAdapter().getItemCount() == 21);
        assertEquals(View.GONE, activity.findViewById(R.id.confirm_button).getVisibility());
    }

    @Test
    public void membersScreenTappedTwiceForMoreSkipsNoPage() throws Exception {
        TeamInviteRoutes team = TeamInviteRoutes.of(test.server);
        team.addUser("u1", "Ann", null, "2024-01-01 10:00:00", true);
        // 41 members split into pages of 20, 20 and 1.
        for (int i = 0; i < 41; i++) team.addUser("m" + i, "Member" + i, "u1", "2024-01-02 10:00:00", false);
        TeamMembersActivity activity = Robolectric.buildActivity(TeamMembersActivity.class).setup().get();
        TestServer.await(() -> list(activity, R.id.recycler_view).getAdapter().getItemCount() == 20);
        activity.findViewById(R.id.confirm_button).performClick();
        // The second tap follows the first with no wait between them. The count must land on 40,
        // so that tap neither fetches the third page early nor adds the second page twice.
        activity.findViewById(R.id.confirm_button).performClick();
        TestServer.await(() -> list(activity, R.id.recycler_view).getAdapter().getItemCount() == 40);
        activity.findViewById(R.id.confirm_button).performClick();
        // A third tap then brings the last member: 40 + 1 = 41.
        TestServer.await(() -> list(activity, R.id.recycler_view).getAdapter().getItemCount() == 41);
    }

    @Test
    public void recordsScreenShowsTheInviteTotals() throws Exception {
        addTeam();
        TeamRecordsActivity activity = Robolectric.buildActivity(TeamRecordsActivity.class).setup().get();
        // The totals count as loaded once status_text reads 2. Tapping remark_text must then lead
        // to the screen's empty view.
        TestServer.await(() -> text(activity, R.id.status_text).equals("2"));
        activity.findViewById(R.id.remark_text).performClick();
        TestServer.await(() -> activity.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rewardScreenShowsProgress() throws Exception {
        addTeam();
        // cancelText and the progress bar are read only after contentLayout turns visible, which
        // marks the loaded screen.
        TeamRewardActivity activity = Robolectric.buildActivity(TeamRewardActivity.class).setup().get();
        TestServer.await(() -> activity.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        assertEquals("2", text(activity, R.id.cancelText));
        assertEquals(67, ((android.widget.ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void treeScreenExpandsANode() throws Exception {
        addTeam();
        TeamTreeActivity activity = Robolectric.buildActivity(TeamTreeActivity.class).setup().get();
        // the root comes expanded: u1 with u2 and u3
        TestServer.await(() -> list(activity, R.id.T8).getAdapter().getItemCount() == 3);
        RecyclerView tree = list(activity, R.id.T8);
        // Row 0 is u1, and rows 1 and 2 are u2 and u3. Only u2 has a child, u4, so the count
        // rising from 3 to 4 shows that the tapped row 1 expanded and inserted its single child.
        tree.getChildAt(1).performClick();
        TestServer.await(() -> list(activity, R.id.T8).getAdapter().getItemCount() == 4);
    }
}
