/*
 * Drives the label screen under Robolectric against an AppServer started once for the whole class.
 * Its base URL replaces ApiConfig.baseUrl before any activity is built. Each test types into the
 * screen's EditTexts through type, clicks a button, then waits with await until the adapters,
 * views or toasts reflect the server's reply before asserting.
 */
package com.chat.uikit.label;

import static org.junit.Assert.assertEquals;
import static appserver.TestServer.await;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appserver.AppServer;

import com.chat.base.config.ApiConfig;
import com.chat.uikit.R;
import com.chat.uikit.label.entity.Label;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.label.LabelAdapter;

@RunWith(RobolectricTestRunner.class)
public class LabelListActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Set before any activity is created, so every request the screen makes goes to this
        // server.
        ApiConfig.baseUrl = new AppServer().start().baseUrl();
    }

    /**
     * Looks the view up by id and casts it, so id must name an EditText in the activity's layout
     * or the cast throws.
     */
    private static void type(LabelListActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void createsRenamesFillsAndDeletesALabel() throws Exception {
        // setup() runs create, start and resume and makes the window visible, so the views can be
        // found at once.
        LabelListActivity activity = Robolectric.buildActivity(LabelListActivity.class).setup().get();
        RecyclerView labels = activity.findViewById(R.id.labelList);
        RecyclerView members = activity.findViewById(R.id.labelMemberList);
        LabelAdapter adapter = (LabelAdapter) labels.getAdapter();

        type(activity, R.id.labelNameInput, "Family");
        activity.findViewById(R.id.createLabelButton).performClick();
        // The new label reaches the adapter only after the server answers, so the test waits for
        // one row instead of asserting right away.
        await(() -> adapter.getItemCount() == 1);
        assertEquals("Family", ((Label) adapter.getItem(0)).name);

        // A RecyclerView creates no child views until it is measured and laid out; without these
        // two calls getChildAt(0) would find nothing to click.
        labels.measure(0, 0);
        labels.layout(0, 0, 1000, 1000);
        // Clicking the first row selects that label, and its name then appears in the detail text.
        labels.getChildAt(0).performClick();
        TextView detail = activity.findViewById(R.id.labelDetailText);
        await(() -> detail.getText().toString().equals("Family"));
        assertEquals("Family", detail.getText().toString());

        type(activity, R.id.memberUidInput, "u2");
        activity.findViewById(R.id.addMemberButton).performClick();
        await(() -> members.getAdapter().getItemCount() == 1);
        assertEquals(1, members.getAdapter().getItemCount());
        // A second click with the same uid still in the input is expected to end in the toast "0 /
        // 1" rather than a second member.
        activity.findViewById(R.id.addMemberButton).performClick();
        await(() -> "0 / 1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0 / 1", ShadowToast.getTextOfLatestToast());

        // The name input is reused for renaming the selected label.
        type(activity, R.id.labelNameInput, "Friends");
        activity.findViewById(R.id.renameLabelButton).performClick();
        // Waits on both the detail text and the list row, so the rename must refresh the list
        // entry, which then carries the server's member count of 1.
        await(() -> detail.getText().toString().equals("Friends") && ((Label) adapter.getItem(0)).member_count == 1);
        assertEquals(1, ((Label) adapter.getItem(0)).member_count);

        // Deletes the selected label, leaving the list empty.
        activity.findViewById(R.id.deleteLabelButton).performClick();
        await(() -> adapter.getItemCount() == 0);
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void refusesALabelWithoutName() throws Exception {
        LabelListActivity activity = Robolectric.buildActivity(LabelListActivity.class).setup().get();
        // A name of only a space counts as no name: exactly one toast is shown and no row is
        // added.
        type(activity, R.id.labelNameInput, " ");
        activity.findViewById(R.id.createLabelButton).performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.labelList)).getAdapter().getItemCount());
    }
}
