/*
 * Calls CheckInModel's status, check-in and history requests against the TestServer rule's server.
 * Each asynchronous reply is collected into one list through TestServer.into, and the test waits
 * on the list's size. Both tests expect the server to start with no check-in for the day. Replies
 * are added in the order they arrive.
 */
package checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appserver.TestServer;

import checkin.model.CheckinSummary;
import checkin.model.DailySummary;
import checkin.model.RewardResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The check-in's calls through CheckInModel against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckInModelTest {
    @Rule
    public final TestServer test = new TestServer();

    @Test
    public void checkingInTodayShowsInStatusAndHistory() throws Exception {
        List<Object> replies = new ArrayList<>();
        CheckInModel.getInstance().fetchStatus(TestServer.into(replies));
        // Each await waits for the reply count, so the index read next is the reply just received.
        TestServer.await(() -> replies.size() == 1);
        assertEquals(false, ((CheckinSummary) replies.get(0)).checkedToday);

        CheckInModel.getInstance().checkIn(TestServer.into(replies));
        TestServer.await(() -> replies.size() == 2);
        Date now = new Date();
        // The reward message is today's date as yyyy-MM-dd, formatted with Locale.US so the digits
        // don't depend on the device locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now), ((RewardResult) replies.get(1)).message);

        CheckInModel.getInstance().fetchStatus(TestServer.into(replies));
        // Status and history are requested together, so either reply may come first; the loop
        // therefore tells them apart by type, not position.
        CheckInModel.getInstance().fetchHistory(1, 20, TestServer.into(replies));
        TestServer.await(() -> replies.size() == 4);
        for (Object reply : replies.subList(2, 4)) {
            if (reply instanceof CheckinSummary) assertTrue(((CheckinSummary) reply).checkedToday);
            else assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.US).format(now), ((List<DailySummary>) reply).get(0).date);
        }
    }

    @Test
    public void aSecondCheckInTheSameDayIsRefused() throws Exception {
        List<Object> replies = new ArrayList<>();
        CheckInModel.getInstance().checkIn(TestServer.into(replies));
        TestServer.await(() -> replies.size() == 1);
        CheckInModel.getInstance().checkIn(TestServer.into(replies));
        TestServer.await(() -> replies.size() == 2);
        // A refused check-in comes back as the status code 400 instead of a result object.
        assertEquals(400, replies.get(1));
    }
}
