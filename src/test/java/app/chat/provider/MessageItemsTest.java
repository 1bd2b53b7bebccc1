/*
 * Robolectric tests of chat message items against the TestServer rule and its route helpers for
 * wallet, live calls, users and transcripts. Before each test, user u1 is saved as the signed-in
 * account. The static show helper saves one received message from u2 into the IM store, opens
 * ChatActivity for that channel, lays out its list at 480×800 and returns the first row;
 * MediaItemProvidersTest uses it too. Each test then clicks or long-clicks views of the row and
 * waits for the result to appear on the server, in the IM store, or as a toast, dialog or started
 * activity.
 */
package app.chat.provider;

import static appserver.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ids2.ViewIds;

import appserver.AsrRoutes;
import appserver.LiveRoutes;
import appserver.TestServer;
import appserver.UserRoutes;
import appserver.WalletRoutes;

import com.chat.base.config.AccountManager;
import com.chat.base.msg.ChatAdapter;
import com.chat.base.entity.UserInfoEntity;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.msgmodel.WKCallRecordContent;
import com.chat.uikit.chat.msgmodel.WKRedPacketContent;
import com.chat.uikit.rtc.RtcSignalManager;
import com.chat.uikit.wallet.RedPacketClaimDialog;
import com.chat.uikit.wallet.RedPacketDetailActivity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMessageContent;
import com.xinbida.wukongim.msgmodel.WKVoiceContent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The red packet, call record, friend-apply and voice items in the chat, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageItemsTest {
    @Rule
    public TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        // Messages built by show come from u2, so with u1 signed in they are someone else's. The
        // packet test with sender u1 relies on this same account.
        AccountManager.getInstance().saveUserInfo(user);
    }

    /** Opens the chat of the channel holding one received message (its type, or the content's) and gives its item. */
    public static View show(String channel, byte channelType, int type, WKMessageContent content) {
        WKMsg msg = new WKMsg();
        msg.channelID = channel;
        msg.channelType = channelType;
        msg.fromUID = "u2";
        msg.status = 1;
        // clientMsgNO is built from the channel, for example "carol-1". The type is content.type
        // when content is given, else the raw type, as with -9 and null in the friend-apply test.
        msg.clientMsgNO = channel + "-1";
        msg.type = content == null ? type : content.type;
        msg.baseContentMsgModel = content;
        // The message is saved before the activity is built, so the chat finds it when it loads.
        WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(msg, false);
        Application app = RuntimeEnvironment.getApplication();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("", channel)).setup().get();
        RecyclerView list = activity.findViewById(com.chat.uikit.R.id.chatList);
        // Without a window the RecyclerView has no size, so it is measured and laid out by hand at
        // 480×800 to create its rows. getChildAt(0) is then the first row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    private View showPacket(String channel, String packetId) {
        WKRedPacketContent packet = new WKRedPacketContent();
        packet.packetId = packetId;
        packet.greeting = "luck";
        packet.senderUid = "u2";
        packet.senderName = "Bob";
        return show(channel, (byte) 1, 0, packet);
    }

    @Test
    public void aRedPacketIsClaimedThroughTheWallet() throws Exception {
        WalletRoutes wallet = WalletRoutes.at(server.server.baseUrl());
        // The server creates a single packet of 300 from u2 with greeting "luck", and the chat
        // item carries its packet id.
        String packetId = wallet.redPacket("u2", "Bob", "u2", "single", 300, 1, "luck").getString("packet_id");
        View item = showPacket("u2", packetId);
        TextView status = item.findViewById(ViewIds.statusText);
        assertEquals("luck", ((TextView) item.findViewById(ViewIds.greetingText)).getText().toString());

        item.findViewById(ViewIds.bubbleLayout).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof RedPacketClaimDialog);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.redpacketOpenButton).performClick();
        // Advancing the main looper 400 ms runs main-thread work posted with a delay after the
        // open click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The claim counts as done once the wallet balance reaches 300 and the item's status text
        // reads claimedLabel.
        await(() -> wallet.balance() == 300 && "claimedLabel".contentEquals(status.getText()));
        // the claim tip follows the packet in the chat
        assertEquals(2, WKIM.getInstance().getMsgManager().getWithChannel("u2", (byte) 1).size());
    }

    @Test
    public void aPacketOfOnesOwnOrUnknownOpensItsDetail() throws Exception {
        String own = WalletRoutes.at(server.server.baseUrl()).redPacket("u1", "Ann", "g1", "group", 100, 1, "hi").getString("packet_id");
        // Both a packet u1 sent itself and an id the server does not know must open the detail
        // screen. Each uses its own channel, so the two chats do not mix.
        for (String packetId : new String[]{own, "missing"}) {
            showPacket("chat-" + packetId, packetId).findViewById(ViewIds.bubbleLayout).performClick();
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent detail = shadowOf(app).getNextStartedActivity();
            assertEquals(RedPacketDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(packetId, detail.getStringExtra(""));
        }
    }

    @Test
    public void aRedPacketKeepsItsExpiryThroughEncoding() {
        WKRedPacketContent packet = new WKRedPacketContent();
        packet.greeting = "luck";
        packet.expiresAt = 1700000000L;
        // Encoding and then decoding into a fresh content must keep expiresAt unchanged.
        WKRedPacketContent decoded = (WKRedPacketContent) new WKRedPacketContent().decodeMsg(packet.encodeMsg());
        assertEquals(1700000000L, decoded.expiresAt);
    }

    @Test
    public void aCallRecordShowsAndCallsBackInOneToOneChatsAlone() throws Exception {
        // The signalling manager is given the application before any call is placed from the
        // record.
        RtcSignalManager.getInstance().init(app);
        View item = show("dave", (byte) 1, 0, new WKCallRecordContent("", 1, 65));
        assertEquals("call_record_video_duration ", ((TextView) item.findViewById(ViewIds.contentTv)).getText().toString());
        // a group's record (the screen opens personal chats alone: the type goes under the channel's hidden key)
        WKMsg msg = ((ChatAdapter) ((RecyclerView) item.getParent()).getAdapter()).getData().get(0).wkMsg;
        // The channel type is changed on the bound message itself, so the next click sees it
        // without rebinding.
        msg.channelType = 2;
        item.findViewById(ViewIds.contentLayout).performClick();
        await(() -> true);
        // With channel type 2, no call for "me" reaches the server.
        assertNull(LiveRoutes.of(server.server).call("me"));

        msg.channelType = 1;
        item.findViewById(ViewIds.contentLayout).performClick();
        await(() -> LiveRoutes.of(server.server).call("me") != null);
        // Back on type 1 the call is placed, and its media is 1, the value the record was built
        // with.
        assertEquals(1, LiveRoutes.of(server.server).call("me").getIntValue("media"));
    }

    @Test
    public void aCallWhoseTokenIsRefusedCancelsItsInviteAndSaysWhy() throws Exception {
        RtcSignalManager.getInstance().init(app);
        View item = show("dave", (byte) 1, 0, new WKCallRecordContent("", 1, 65));
        // the server takes the signed-in user for dave, so it invites and then refuses a token to call dave
        LiveRoutes.of(server.server).uid = "dave";
        item.findViewById(ViewIds.contentLayout).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast gives the refusal, and no call for dave remains on the server.
        assertEquals("no peer to call", ShadowToast.getTextOfLatestToast());
        assertNull(LiveRoutes.of(server.server).call("dave"));
    }

    @Test
    public void aFriendApplyTipsMenuStopsWithoutAShortNumber() throws Exception {
        WKChannel carol = new WKChannel("carol", (byte) 1);
        carol.channelName = "Carol";
        // The channel is saved with the name Carol before the chat opens, so the tip has a channel
        // to show.
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(carol);
        TextView tip = show("carol", (byte) 1, -9, null).findViewById(ViewIds.contentTv);
        assertEquals("friendApplyTipFormat", tip.getText().toString());

        assertTrue(tip.performLongClick());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("addFriendMenuText", menu.getMenu().getItem(0).getTitle().toString());
        // Calling the menu's listener with the first item runs the add-friend action as a tap on
        // it would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        // the IM store keeps no short number for the user: no search and no application reach the server
        assertEquals("loadUserFailed", ShadowToast.getTextOfLatestToast());
        assertTrue(UserRoutes.of(server.server).sentApplies.isEmpty());
    }

    @Test
    public void voiceMessagesShowTheirDurations() {
        WKMsg earlier = new WKMsg();
        earlier.channelID = "vince";
        earlier.channelType = 1;
        earlier.baseContentMsgModel = new WKVoiceContent("", 2);
        // The earlier message is saved first, so it becomes the first row and the message that
        // show adds becomes the second.
        earlier.type = earlier.baseContentMsgModel.type;
        WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(earlier, false);
        // show returns only the first row, so its parent is the list that holds both rows.
        RecyclerView list = (RecyclerView) show("vince", (byte) 1, 0, new WKVoiceContent("", 5)).getParent();
        // Durations 2 and 5 appear in the rows in the order the messages were saved.
        assertEquals("voiceDuration 2", ((TextView) list.getChildAt(0).findViewById(ViewIds.durationTv)).getText().toString());
        assertEquals("voiceDuration 5", ((TextView) list.getChildAt(1).findViewById(ViewIds.durationTv)).getText().toString());
    }

    @Test
    public void aVoiceMessagesTranscriptShowsUnderIt() throws Exception {
        AsrRoutes.of(server.server).addTranscript("wes", "see you at noon", "en");
        View item = show("wes", (byte) 1, 0, new WKVoiceContent("", 3));
        assertTrue(item.performLongClick());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The second menu entry, index 1, is the to-text action.
        assertEquals("toTextMenuText", menu.getMenu().getItem(1).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        RecyclerView list = (RecyclerView) item.getParent();
        await(() -> {
            // The list is laid out again inside the wait so that the row is bound anew once the
            // transcript has arrived.
            list.layout(0, 0, 480, 800);
            TextView transcript = list.getChildAt(0).findViewById(com.chat.uikit.R.id.transcriptTv);
            return transcript.isShown() && "see you at noon".contentEquals(transcript.getText());
        });
    }
}
