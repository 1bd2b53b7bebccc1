package com.chat.uikit.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.live.LiveRoomApi;

import appserver.LiveRoutes;
import appserver.TestServer;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The live room's screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {
    @Rule
    public final TestServer test = new TestServer();

    private static ActivityController<LiveRoomActivity> screen(long room) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class);
        intent.putExtra("", room);
        return Robolectric.buildActivity(LiveRoomActivity.class, intent);
    }

    private static LiveRoomActivity open(long room) {
        return screen(room).setup().get();
    }

    @Test
    public void leavesAMissingOrUnknownRoom() throws Exception {
        assertTrue(open(0).isFinishing());
        long room = LiveRoutes.of(test.server).addRoom("Evening");
        LiveRoomActivity unknown = open(room + 1);
        // refused (404): a toast, and the screen closes
        TestServer.await(unknown::isFinishing);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void entersARoomWhoseDetailsHaveNoTitle() throws Exception {
        // the stand-in's details carry no title under the key the screen reads
        long room = LiveRoutes.of(test.server).addRoom("Evening");
        LiveRoomActivity activity = open(room);
        TestServer.await(() -> true);
        assertFalse(activity.isFinishing());
        assertEquals(List.of("me"), LiveRoutes.of(test.server).viewers(room));
    }

    @Test
    public void detailsArrivingAfterTheScreenClosedStartNothing() throws Exception {
        long room = LiveRoutes.of(test.server).addRoom("Evening");
        synchronized (test.server) { // the server answers the details only once the screen is gone
            screen(room).setup().pause().stop().destroy();
        }
        TestServer.await(() -> true);
        assertEquals(0, ShadowToast.shownToastCount()); // the room has no stream to play: a toast would say so
        assertEquals(List.of(), LiveRoutes.of(test.server).viewers(room));
    }

    @Test
    public void aJoinAnsweredAfterTheScreenClosedLeavesTheRoom() throws Exception {
        long room = LiveRoutes.of(test.server).addRoom("Evening");
        ActivityController<LiveRoomActivity> screen = screen(room).setup();
        for (int i = 0; i < 500 && !screen.get().isDestroyed(); i++) {
            Thread.sleep(10);
            synchronized (test.server) { // the server answers the join only once the screen is gone
                shadowOf(Looper.getMainLooper()).idle();
                if (ShadowToast.shownToastCount() > 0) screen.pause().stop().destroy(); // details in (no stream: a toast), join sent
            }
        }
        TestServer.await(() -> true);
        assertEquals(List.of(), LiveRoutes.of(test.server).viewers(room));
    }

    @Test
    public void aSlowPollAndTheNextShowEachMessageOnce() throws Exception {
        long room = LiveRoutes.of(test.server).addRoom("Evening");
        LiveRoomActivity activity = open(room);
        TestServer.await(() -> true); // joined: the welcome line, and the first poll found nothing
        TestServer.call(reply -> LiveRoomApi.getInstance().sendMessage(room, "hi", reply));
        synchronized (test.server) { // the poll is not answered before the next one is sent
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        TestServer.await(() -> true);
        assertEquals(2, activity.wkVBinding.messageList.getAdapter().getItemCount());
    }
}
