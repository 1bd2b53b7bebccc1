/*
 * Tests the read-detail screen for a message. It posts a read receipt to the server's
 * flagship/read route, opens the screen for that message, and expects the reader first with a read
 * time, followed by the member who hasn't read it with an empty time. Opened without a message,
 * the screen shows its header with the no-read-members text.
 */
package com.chat.uikit.flagship;

import static appserver.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appserver.TestServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.uikit.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadDetailActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Returns the text of one view in a row of the list, which must already be measured and laid
     * out, or getChildAt returns null.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsWhoReadAMessageBeforeWhoHasNot() throws Exception {
        // Bob reads m1 on his phone; u30, a member of the channel, has not read it
        String read = "{\"message_ids\":[\"m1\"],\"uid\":\"u2\",\"name\":\"Bob\",\"members\":[\"u30\",\"u2\"]}";
        Request request = new Request.Builder().url(server.server.baseUrl() + "flagship/read")
                .post(RequestBody.create(read, null)).build();
        // try-with-resources closes the response so its connection is released.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadDetailActivity.class).putExtra("", "m1");
        RecyclerView list = Robolectric.buildActivity(ReadDetailActivity.class, intent).setup().get().findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits for both members, the reader and the one who has not read, before laying the list
        // out.
        await(() -> adapter.getData().size() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Bob", text(list, 0, R.id.name_tv));
        assertFalse(text(list, 0, R.id.read_time_tv).isEmpty());
        assertEquals("u30", text(list, 1, R.id.name_tv));
        assertEquals("", text(list, 1, R.id.read_time_tv));
    }

    @Test
    public void saysNoneReadWithoutAMessage() {
        // No message extra is given here.
        ReadDetailActivity activity = Robolectric.buildActivity(ReadDetailActivity.class).setup().get();
        TextView header = activity.findViewById(R.id.tv_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(activity.getString(R.string.no_read_members), header.getText().toString());
    }
}
