/*
 * Drives a group call from the app's EventBus through GroupCallActivity, against a TestServer
 * rule's LiveRoutes. Posting an RtcSignalManager.Call starts the call screen, which the test
 * builds from the intent the application recorded. A second client for uid "ann" then fetches a
 * group token through RtcModel and joins with GroupRtcRoomController, and the screen must show her
 * tile and a count of 2. The second test checks that a false flag in the "modules" preferences
 * makes the bus refuse the call, and that a call whose token is refused returns GroupCallManager
 * to IDLE.
 */
package com.chat.uikit.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import appserver.LiveRoutes;
import appserver.TestServer;

import bus.EventBus;

import com.chat.uikit.rtc.service.RtcModel;
import com.chat.uikit.rtc.service.RtcToken;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsonconverter.ResultCallback2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

/** A group call started on the app's bus (RtcHandlers, registered as the app starts), on the call screen, against the server and media stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GroupCallActivityTest {
    @Rule
    public final TestServer test = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aMemberJoinsTheCallShowsThemAndHangingUpLeaves() throws Exception {
        LiveRoutes routes = LiveRoutes.of(test.server);
        // post returns true when a handler accepted the call, and that handler starts the call
        // screen, whose intent is read next.
        assertEquals(true, EventBus.getInstance().post("", new RtcSignalManager.Call("g1", Collections.singletonList("ann"), 0)));
        ActivityController<GroupCallActivity> controller = Robolectric.buildActivity(GroupCallActivity.class, shadowOf(app).getNextStartedActivity());
        // the screen asks for the audio service and the microphone permission under their hidden names
        shadowOf(app).grantPermissions("");
        // The audio service is registered on the activity's own base context before setup, using
        // the application's AudioManager.
        ShadowContextImpl context = Shadow.extract(controller.get().getBaseContext());
        context.setSystemService("", app.getSystemService(AudioManager.class));
        GroupCallActivity screen = controller.setup().get();
        TextView count = screen.findViewById(com.chat.uikit.R.id.participant_count);
        // At first only "me" is in the call, and the server records the call as ringing.
        TestServer.await(() -> count.getText().toString().equals("1"));
        assertEquals("ringing", routes.call("group_me").getString("state"));

        // Saved locally so that Ann's tile can show her channel name "Ann".
        WKChannel ann = new WKChannel();
        ann.channelID = "ann";
        ann.channelType = WKChannelType.PERSONAL;
        ann.channelName = "Ann";
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(ann);
        // Requests from here on are made as ann, so the token fetched next is hers.
        routes.uid = "ann";
        List<RtcToken> token = new ArrayList<>();
        RtcModel.getInstance().groupToken("g1", new ResultCallback2<RtcToken>() {
            @Override public void onSuccess(RtcToken result) { token.add(result); }
            @Override public void onFail(int code, String msg) { }
        });
        TestServer.await(() -> !token.isEmpty());
        GroupRtcRoomController annCall = new GroupRtcRoomController(app);
        // Ann joins the room with her token as a separate client.
        annCall.connect(token.get(0).url, token.get(0).token, false);
        TestServer.await(() -> count.getText().toString().equals("2"));
        // Child 1 of the grid is the second tile, Ann's, and its child 1 is the name label.
        FrameLayout annTile = (FrameLayout) ((android.widget.GridLayout) screen.findViewById(com.chat.uikit.R.id.video_grid)).getChildAt(1);
        assertEquals("Ann", ((TextView) annTile.getChildAt(1)).getText().toString());

        // Hanging up finishes the screen at once and leaves the manager IDLE.
        screen.findViewById(com.chat.uikit.R.id.hangup_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(GroupCallManager.State.IDLE, GroupCallManager.getInstance().currentState());
        // Ann's client is disconnected only after the screen has left.
        annCall.disconnect();
    }

    @Test
    public void callsSwitchedOffAreRefusedAndARefusedTokenEndsTheCall() throws Exception {
        // A false value under the flag makes post return null and start no screen; clearing the
        // preferences afterwards restores the default for the rest of the test.
        app.getSharedPreferences("modules", Context.MODE_PRIVATE).edit().putBoolean("", false).commit();
        assertNull(EventBus.getInstance().post("", new RtcSignalManager.Call("g1", null, 0)));
        assertNull(shadowOf(app).getNextStartedActivity());
        app.getSharedPreferences("modules", Context.MODE_PRIVATE).edit().clear().commit();

        // no channel: the call is created, its token refused
        assertEquals(true, EventBus.getInstance().post("", new RtcSignalManager.Call("", null, 0)));
        // After the refused token the manager returns to IDLE, and the server's group_me record
        // shows media 0.
        TestServer.await(() -> GroupCallManager.getInstance().currentState() == GroupCallManager.State.IDLE);
        assertEquals(0, LiveRoutes.of(test.server).call("group_me").getIntValue("media"));
    }
}
