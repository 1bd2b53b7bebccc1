/*
 * Checks the member message search against the app server's user routes. It seeds 25 text messages
 * from one member in one group, plus one from another sender and one of another kind, then opens
 * the screen and expects a first page of 20. Calling the load-more listener by hand must bring the
 * count to 25. It then lays the list out, checks that the newest text comes first, and clicks that
 * row to see a ChatViewParams for the group posted on the event bus.
 */
package com.chat.uikit.chat.search.member;

import static appserver.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ids2.ViewIds;

import appserver.ServerTestSupport;
import appserver.UserRoutes;

import bus.EventBus;

import chat.ChatViewParams;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchWithMemberActivityTest {

    @Test
    public void listsTheMembersTextsPageByPageAndOpensTheChatAtOne() throws Exception {
        UserRoutes server = UserRoutes.of(ServerTestSupport.server());
        // the hidden extra keys are both empty here, so the group and the member share the one value
        for (int seq = 1; seq <= 25; seq++) server.addMessage("m1", 2, "m1", seq, 1, "text " + seq);
        // Sent by another uid, so it must not be counted among the member's messages.
        server.addMessage("m1", 2, "other", 26, 1, "not the member's");
        // Same sender but with 3 rather than 1 in the position the texts use, so the search leaves
        // it out and the count stays at 25.
        server.addMessage("m1", 2, "m1", 27, 3, "not a text");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchWithMemberActivity.class).putExtra("", "m1");
        SearchWithMemberActivity activity = Robolectric.buildActivity(SearchWithMemberActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.rv_list);
        // A first page holds 20 of the 25 matching texts.
        await(() -> list.getAdapter().getItemCount() == 20);

        // the layout has no footer to pull here: the next page is asked for as a pull would
        SmartRefreshLayout refresh = activity.findViewById(ViewIds.refresh_layout);
        // The listener is read from SmartRefreshLayout's private field mLoadMoreListener by
        // reflection, so a rename of that field in the library makes getDeclaredField throw
        // NoSuchFieldException.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(refresh)).onLoadMore(refresh);
        // The second page adds the remaining 5, for 25 in all.
        await(() -> list.getAdapter().getItemCount() == 25);

        List<Object> opened = new ArrayList<>();
        // Records every object posted under the registered key, so the payload of the row click
        // can be inspected afterwards.
        EventBus.getInstance().register("", opened::add);
        list.measure(0, 0);
        // A tall layout gives position 0 a view holder; that row holds the newest match, "text
        // 25".
        list.layout(0, 0, 1000, 5000);
        assertEquals("text 25", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.contentTv)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The clicked row opens the chat through the event bus with the channel id of its message.
        assertEquals("m1", ((ChatViewParams) opened.get(0)).channelId);
    }
}
