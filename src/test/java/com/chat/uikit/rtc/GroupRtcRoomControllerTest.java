/*
 * Tests the group and one-to-one call controllers against a local AppServer. Each test gets tokens
 * through RtcModel, with LiveRoutes' uid choosing which user the server treats as the caller. It
 * then connects controllers and waits for listener callbacks, which are recorded as strings. The
 * await helper polls a condition while draining the Robolectric main looper, so work posted there
 * runs between checks. The server and ApiConfig.baseUrl are set once for the class, so every test
 * shares one server and its state.
 */
package com.chat.uikit.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;
import appserver.LiveRoutes;

import com.chat.base.config.ApiConfig;
import com.chat.uikit.rtc.service.RtcModel;
import com.chat.uikit.rtc.service.RtcToken;

import io.livekit.android.room.Room;
import io.livekit.android.room.track.RemoteVideoTrack;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jsonconverter.ResultCallback2;

import kotlinx.coroutines.Dispatchers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Group calls: tokens from the server stand-in, rooms that meet in the media stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupRtcRoomControllerTest {
    /**
     * Started once in startServer and shared by every test in the class.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer().start();
        // Points the app's API calls at the local server; this must happen before any RtcModel
        // request.
        ApiConfig.baseUrl = server.baseUrl();
    }

    /**
     * Polls up to 2000 times with a 10 ms sleep each, about 20 seconds of sleeping. Each round
     * idles the main looper so callbacks posted to it run while the test thread waits.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Rechecks after the loop, so a condition that became true on the last idle still passes;
        // otherwise the test fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Asks the server for the group token of the channel as uid; the error message when it refuses. */
    private static Object groupToken(String uid, String channel) throws InterruptedException {
        // The uid set here is the identity the server puts in the token, and it stays set for
        // later requests.
        LiveRoutes.of(server).uid = uid;
        // Receives either the RtcToken or a "code message" string; only the first entry is
        // returned.
        List<Object> result = new ArrayList<>();
        RtcModel.getInstance().groupToken(channel, new ResultCallback2<RtcToken>() {
            @Override
            public void onSuccess(RtcToken token) {
                result.add(token);
            }

            @Override
            public void onFail(int code, String msg) {
                // For example, a refused empty channel yields a string starting "400 ", which
                // refusedTokenAndBadTokenFail checks.
                result.add(code + " " + msg);
            }
        });
        await(() -> !result.isEmpty());
        return result.get(0);
    }

    /**
     * Logs each RoomListener callback as a line of text so tests can wait for a given event; track
     * keeps the latest subscribed video track.
     */
    static final class Events implements GroupRtcRoomController.RoomListener {
        final List<String> log = new ArrayList<>();
        RemoteVideoTrack track;

        @Override public void onConnected() { log.add("connected"); }
        @Override public void onDisconnected() { log.add("disconnected"); }
        @Override public void onError(Throwable throwable) { log.add("error"); }
        @Override public void onParticipantJoined(String identity) { log.add("joined " + identity); }
        @Override public void onParticipantLeft(String identity) { log.add("left " + identity); }
        @Override public void onTrackSubscribed(String identity, RemoteVideoTrack t) { track = t; log.add("video " + identity); }
        @Override public void onTrackUnsubscribed(String identity) { log.add("no video " + identity); }
    }

    /**
     * Installs the listener before connect so the connected event is not missed, and returns only
     * once "connected" is logged.
     */
    private static GroupRtcRoomController join(RtcToken token, boolean video, Events events) throws InterruptedException {
        GroupRtcRoomController controller = new GroupRtcRoomController(RuntimeEnvironment.getApplication());
        controller.setListener(events);
        controller.connect(token.url, token.token, video);
        await(() -> events.log.contains("connected"));
        return controller;
    }

    @Test
    public void twoMembersMeetSeeEachOthersCameraAndPart() throws Exception {
        RtcToken annToken = (RtcToken) groupToken("ann", "g1");
        assertEquals("ann", annToken.identity);
        Events ann = new Events();
        Events bob = new Events();
        GroupRtcRoomController annCall = join(annToken, true, ann);
        GroupRtcRoomController bobCall = join((RtcToken) groupToken("bob", "g1"), false, bob);
        // Reads the private room field by reflection to check how the controller built its Room.
        Field roomField = GroupRtcRoomController.class.getDeclaredField("room");
        roomField.setAccessible(true);
        Room annRoom = (Room) roomField.get(annCall); // built through the room component: its parts are there
        assertNotNull(annRoom.getEngine());
        // The Room's IO dispatcher must be the shared Dispatchers.IO instance.
        assertSame(Dispatchers.getIO(), annRoom.getIoDispatcher());

        // Ann connected first, so she hears of Bob only after he joins. Bob sees Ann as already
        // present, along with her camera track, since she joined with video on.
        await(() -> ann.log.contains("joined bob"));
        assertTrue(bob.log.contains("joined ann"));
        assertTrue(bob.log.contains("video ann"));
        assertNotNull(bob.track);
        // Bob connected with video off, so Ann has no track from him until he turns the camera on.
        assertFalse(ann.log.contains("video bob"));

        // Turning Bob's camera on and then off reaches Ann as a subscribed track and then an
        // unsubscribed one.
        bobCall.setCameraEnabled(true);
        await(() -> ann.log.contains("video bob"));
        bobCall.setCameraEnabled(false);
        await(() -> ann.log.contains("no video bob"));

        bobCall.disconnect();
        await(() -> ann.log.contains("left bob"));
        // Disconnecting releases the audio device module and the EGL context of Ann's room, which
        // are checked through the Room read earlier.
        annCall.disconnect();
        assertTrue(annRoom.getAudioDeviceModule().getReleased());
        assertTrue(annRoom.getEglBase().getReleased());
    }

    @Test
    public void oneToOneCallShowsThePeersCameraAndClosesWhenThePeerHangsUp() throws Exception {
        List<RtcToken> tokens = new ArrayList<>();
        // Each pair is (caller uid, peer uid); both directions must give the same room.
        for (String[] pair : new String[][]{{"ann", "bob"}, {"bob", "ann"}}) {
            LiveRoutes.of(server).uid = pair[0];
            RtcModel.getInstance().token(pair[1], new ResultCallback2<RtcToken>() {
                @Override public void onSuccess(RtcToken token) { tokens.add(token); }
                @Override public void onFail(int code, String msg) { }
            });
            // want fixes the size expected after this request, because the lambda needs an
            // effectively final value.
            int want = tokens.size() + 1;
            await(() -> tokens.size() == want);
        }
        assertEquals(tokens.get(0).room, tokens.get(1).room);
        List<String> log = new ArrayList<>();
        RtcRoomController ann = new RtcRoomController(RuntimeEnvironment.getApplication());
        RtcRoomController bob = new RtcRoomController(RuntimeEnvironment.getApplication());
        bob.setListener(new RtcRoomController.RoomListener() {
            @Override public void onConnected() { log.add("connected"); }
            @Override public void onDisconnected() { }
            @Override public void onError(Throwable error) { }
            @Override public void onRoomClosed() { log.add("closed"); }
            @Override public void onRemoteVideoTrack(RemoteVideoTrack track) { log.add("video"); }
            @Override public void onCameraTrackLost() { }
        });
        ann.connect(tokens.get(0).url, tokens.get(0).token, true);
        // Drains the main looper so Ann's queued connection work runs before Bob connects.
        shadowOf(Looper.getMainLooper()).idle();
        bob.connect(tokens.get(1).url, tokens.get(1).token, false);
        await(() -> log.contains("connected"));
        // Ann joined with video on, so Bob has her video track by the time he is connected.
        assertTrue(log.contains("video"));
        ann.disconnect();
        // When the peer of a one-to-one call hangs up, the other side's room closes and
        // onRoomClosed logs "closed".
        await(() -> log.contains("closed"));
        bob.disconnect();
    }

    @Test
    public void refusedTokenAndBadTokenFail() throws Exception {
        // An empty channel name is refused with status 400.
        assertTrue(((String) groupToken("ann", "")).startsWith("400"));
        Events events = new Events();
        GroupRtcRoomController controller = new GroupRtcRoomController(RuntimeEnvironment.getApplication());
        controller.setListener(events);
        // A malformed token fails the connect: onError fires and onConnected never does.
        controller.connect("ws://127.0.0.1/rtc", "not-a-token", false);
        await(() -> events.log.contains("error"));
        assertFalse(events.log.contains("connected"));
    }
}
