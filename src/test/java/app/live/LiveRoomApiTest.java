/*
 * Runs LiveRoomApi against LiveRoutes registered on the TestServer rule. A viewer lists the rooms,
 * joins one and sends a heartbeat. The viewer then posts messages, pages them, likes the room
 * twice and leaves, and each step is checked against what the routes recorded. TestServer.call
 * turns each callback-style call into a returned value, which is the status code in the failure
 * cases.
 */
package app.live;

import static org.junit.Assert.assertEquals;

import app.model.BannerItem;
import app.model.Notification2;

import appserver.LiveRoutes;
import appserver.TestServer;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A live room's calls through LiveRoomApi against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomApiTest {
    @Rule
    public final TestServer test = new TestServer();

    @Test
    public void aViewerJoinsChatsLikesAndLeaves() throws Exception {
        LiveRoutes routes = LiveRoutes.of(test.server);
        routes.addRoom("Morning");
        long room = routes.addRoom("Evening");
        LiveRoomApi api = LiveRoomApi.getInstance();
        // The list call returns both rooms that were added.
        assertEquals(2, ((List<?>) TestServer.call(api::loadRoomList)).size());

        TestServer.call(cb -> api.joinRoom(room, cb));
        // Joining adds "me" to the room's viewer list on the route side.
        assertEquals(Collections.singletonList("me"), routes.viewers(room));
        // the heartbeat's stats: the viewer count
        JSONObject beat = (JSONObject) TestServer.call(cb -> api.sendHeartbeat(room, cb));
        assertEquals(1, LiveRoomApi.parseRoomStats(beat.getJSONObject("")).id);

        TestServer.call(cb -> api.sendMessage(room, "hello", cb));
        TestServer.call(cb -> api.sendMessage(room, "again", cb));
        // Asking for messages after 1 returns only the second message, whose id is 2, so the
        // earlier one is left out.
        List<?> newer = (List<?>) TestServer.call(cb -> api.loadMessages(room, 1, cb));
        assertEquals(2, ((Notification2) newer.get(0)).id);
        assertEquals(1, newer.size());
        // Each like returns the room's running like total, 1 and then 2.
        assertEquals(1, TestServer.call(cb -> api.likeRoom(room, cb)));
        assertEquals(2, TestServer.call(cb -> api.likeRoom(room, cb)));

        // leaveRoom takes no callback, so the test waits for the viewer list to empty before
        // reading the room detail, whose enabled flag must then be false.
        api.leaveRoom(room);
        TestServer.await(() -> routes.viewers(room).isEmpty());
        assertEquals(false, ((BannerItem) TestServer.call(cb -> api.loadRoomDetail(room, cb))).enabled);
    }

    @Test
    public void refusesAnUnknownRoomAnEmptyMessageAndAnAbsentViewersHeartbeat() throws Exception {
        long room = LiveRoutes.of(test.server).addRoom("Evening");
        LiveRoomApi api = LiveRoomApi.getInstance();
        // An unknown room id gives 404, a blank message 400, and a heartbeat from a viewer who
        // never joined 403.
        assertEquals(Arrays.asList(404, 400, 403), Arrays.asList(
                TestServer.call(cb -> api.joinRoom(room + 1, cb)),
                TestServer.call(cb -> api.sendMessage(room, " ", cb)),
                TestServer.call(cb -> api.sendHeartbeat(room, cb))));
    }
}
