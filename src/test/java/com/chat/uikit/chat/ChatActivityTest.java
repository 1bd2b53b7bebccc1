/*
 * Drives the chat screen under Robolectric and checks what it does against the IM message store
 * reached through WKIM. The first test clicks send on an empty input and then on typed text. It
 * reads the channel back from the message manager and lays out the list to read the row shown,
 * then expects a second screen on the same channel to load the stored message. The second test
 * destroys a screen before saving an incoming message and expects that screen's adapter to stay
 * empty. The third saves two tip messages before opening the screen and checks each row's text;
 * each test works in a channel id of its own.
 */
package com.chat.uikit.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.R;
import com.chat.uikit.chat.msgmodel.WKRedPacketClaimTipContent;
import com.chat.uikit.chat.msgmodel.WKTransferConfirmTipContent;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The chat screen sends what is typed through MessageSender and lists the channel's messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void typedTextIsSentStoredAndListed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("", "alice");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity activity = controller.get();
        EditText input = activity.findViewById(R.id.chatInput);

        // The first click comes while the input is still empty, so the single stored message
        // asserted below shows that the empty send was dropped.
        activity.findViewById(R.id.chatSend).performClick();
        input.setText("hello");
        activity.findViewById(R.id.chatSend).performClick();

        List<WKMsg> stored = WKIM.getInstance().getMsgManager().getWithChannel("alice", (byte) 1);
        assertEquals("an empty input sends nothing", 1, stored.size());
        assertEquals(1, stored.get(0).status);
        assertEquals("", input.getText().toString());
        RecyclerView list = activity.findViewById(R.id.chatList);
        // RecyclerView creates no child views until it is measured and laid out, and without these
        // two calls getChildAt(0) would return null; 480 by 800 leaves room for the single row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("hello", ((TextView) list.getChildAt(0).findViewById(R.id.messageText)).getText().toString());

        // a new screen on the same channel finds the message in the store
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals(1, again.getChatAdapter().getItemCount());
    }

    @Test
    public void aClosedScreenNoLongerTakesNewMessages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("", "gina");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // The screen is paused, stopped and destroyed before the message is saved, so an item
        // count of zero shows that the destroyed screen's adapter took nothing from the later
        // save.
        controller.pause().stop().destroy();
        WKMsg msg = new WKMsg();
        msg.channelID = "gina";
        msg.channelType = 1;
        WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(msg, false);
        assertEquals(0, controller.get().getChatAdapter().getItemCount());
    }

    @Test
    public void tipsShowThroughTheirItems() {
        // The claim tip is put into the store by its content class's own helper, before the
        // confirm tip is saved, and the test expects it as row 0.
        WKRedPacketClaimTipContent.insertTip("p1", "erin", (byte) 1, "u2", "Bob", "u1", "Ann");
        WKMsg confirm = new WKMsg();
        confirm.channelID = "erin";
        confirm.channelType = 1;
        confirm.baseContentMsgModel = new WKTransferConfirmTipContent("t1", "12.50", "u1", "Ann", "u2", "Bob");
        // The message type is copied from the content model, so the stored message carries the
        // same type as the tip content it holds.
        confirm.type = confirm.baseContentMsgModel.type;
        WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(confirm, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("", "erin");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.chatList);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView tip = list.getChildAt(0).findViewById(R.id.contentTv);
        // Only the leading key and its trailing space are matched, leaving the rest of the claim
        // tip's text unchecked.
        assertTrue(tip.getText().toString().startsWith("red_packet_claim_tip_other "));
        TextView confirmed = list.getChildAt(1).findViewById(R.id.tipContent);
        // The confirm row must read its key, then the name passed last to the content, then the
        // amount exactly as given, "12.50".
        assertEquals("wallet_transfer_confirm_tip_other Bob 12.50", confirmed.getText().toString());
    }
}
