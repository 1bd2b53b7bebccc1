/*
 * Drives GlobalActivity's search box against a per-test TestServer and reads back the rows the
 * RecyclerView shows. Each search waits until the adapter has the expected number of items, then
 * lays the list out at a fixed size so the row views exist and can be read. Results come back as
 * "name|content", where channel rows have a name and no content and message rows have only
 * content.
 */
package com.chat.uikit.search.remote;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ids2.ViewIds;

import appserver.TestServer;
import appserver.UserRoutes;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The global search screen: the keyword's channels and messages from the server, listed; an empty keyword finds all. */
@RunWith(RobolectricTestRunner.class)
public class GlobalActivityTest {
    @Rule
    public TestServer test = new TestServer();

    /** Searches the keyword and gives each row's name and content once the list has the count of rows. */
    private static List<String> search(GlobalActivity activity, String keyword, int rows) throws Exception {
        EditText input = activity.findViewById(ViewIds.searchInput);
        input.setText(keyword);
        // Sending IME_ACTION_SEARCH starts the search the way the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.findViewById(ViewIds.list);
        TestServer.await(() -> list.getAdapter().getItemCount() == rows);
        // Measures at an exact 480 width with a zero (unspecified) height spec, then lays out 2000
        // tall so every expected row gets a child view for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 2000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            TextView content = list.getChildAt(i).findViewById(ViewIds.contentView);
            // A row without a content view records empty content, giving "Bob|" for a user row.
            shown.add(((TextView) list.getChildAt(i).findViewById(ViewIds.nameView)).getText() + "|" + (content == null ? "" : content.getText()));
        }
        return shown;
    }

    @Test
    public void searchesListTheMatchingChannelsAndMessages() throws Exception {
        UserRoutes server = UserRoutes.of(test.server);
        server.addUser("alice", "Alice", "100");
        server.addUser("bob", "Bob", "200");
        server.addMessage("g1", 2, "bob", 1, 1, "lunch at noon");
        server.addMessage("alice", 1, "alice", 2, 1, "ask Bob");
        GlobalActivity activity = Robolectric.buildActivity(GlobalActivity.class).setup().get();

        assertEquals(List.of("|lunch at noon"), search(activity, "lunch", 1));
        // "Bob" matches both the user Bob and the message "ask Bob"; users are listed before
        // messages.
        assertEquals(List.of("Bob|", "|ask Bob"), search(activity, "Bob", 2));
        // An empty keyword lists every user and then every message, here four rows.
        assertEquals(List.of("Alice|", "Bob|", "|ask Bob", "|lunch at noon"), search(activity, "", 4));
    }
}
