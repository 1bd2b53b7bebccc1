/*
 * Builds a chat-list adapter from a real search result and lays it out in a RecyclerView to read
 * the text it shows. Two messages matching the query are added to the per-test server. The search
 * callback stores the result, and the test waits for it. The items are a title, one item per found
 * message keyed by its channel, and a closing label, so four rows are expected.
 */
package chat.recent.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ids2.ViewIds;

import appserver.TestServer;
import appserver.UserRoutes;

import com.chat.base.entity.GlobalMessage;
import com.chat.base.entity.GlobalSearch;
import com.chat.base.entity.GlobalSearchReq;

import globalsearch.GlobalSearchModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat list shows a search's conversations: a title, each message under its channel, a closing label. */
@RunWith(RobolectricTestRunner.class)
public class ChatListAdapterTest {
    @Rule
    public TestServer server = new TestServer();

    private static String text(RecyclerView list, int position, int id) {
        // Reads by position among the attached children, which works because every row fits in the
        // laid-out height.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void foundMessagesAreListedUnderTheirChannels() throws Exception {
        UserRoutes.of(server.server).addMessage("g1", 2, "bob", 1, 1, "lunch at <b>noon</b>");
        UserRoutes.of(server.server).addMessage("alice", 1, "alice", 2, 1, "lunch tomorrow");
        List<GlobalSearch> found = new ArrayList<>();
        // The callback is a Kotlin function, so the Java lambda has to return Unit.
        GlobalSearchModel.INSTANCE.search(new GlobalSearchReq(1, "lunch", null, (byte) 0, null, null, null, 1, 20, 0, 0),
                (code, msg, result) -> {
                    found.add(result);
                    return kotlin.Unit.INSTANCE;
                });
        TestServer.await(() -> !found.isEmpty());

        ChatListAdapter adapter = new ChatListAdapter();
        List<ChatListItem> items = new ArrayList<>();
        items.add(new ChatListItem(0, null, null, "Messages"));
        // Messages keep the order the server returned them. The assertions below expect the
        // message added second to come first.
        for (GlobalMessage message : found.get(0).messages) items.add(new ChatListItem(2, message.getChannel(), message, ""));
        items.add(new ChatListItem(3, null, null, "More"));
        adapter.setList(items);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Measures 480 px wide and lays out 1600 px tall, so all four rows are bound as children
        // for getChildAt to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 1600);

        assertEquals(4, list.getChildCount());
        assertEquals("Messages", text(list, 0, ViewIds.titleView));
        assertEquals("lunch tomorrow", text(list, 1, ViewIds.contentView));
        assertEquals("the text's markup is shown, not its tags", "lunch at noon", text(list, 2, ViewIds.contentView));
        assertEquals("More", text(list, 3, ViewIds.labelView));
    }
}
