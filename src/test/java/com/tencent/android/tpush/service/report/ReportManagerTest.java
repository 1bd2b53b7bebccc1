/*
 * Exercises the push SDK's reporting path: a request sent through ReportManager over the MQTT
 * channel, the result callback that reports auth errors, and the dispatch thread that carries
 * disconnect tasks to the service. It also covers the keep-alive alarm and the launch report.
 * Tests read the static ServiceStat.REPORTS list, which clear() empties before each test so that
 * counts start at zero.
 */
package com.tencent.android.tpush.service.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.tencent.android.tpush.TpnsActivity;
import com.tencent.android.tpush.channel.ConfigManager;
import com.tencent.android.tpush.common.SdkSwitch;
import com.tencent.android.tpush.service.protocol.RequestPacket;
import com.tencent.android.tpush.stat.ServiceStat;
import com.tencent.android.tpush.stat.launch.LaunchEventTask;
import com.tencent.tpns.baseapi.base.util.CloudManager;
import com.tencent.tpns.mqttchannel.api.OnMqttCallback;
import com.tencent.tpns.mqttchannel.core.common.helper.KeepAliveAlarm;
import com.tencent.tpns.mqttchannel.core.services.IMqttServiceImpl;
import com.tencent.tpns.mqttchannel.core.services.dispatch.DispatchThread;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Reporting over the MQTT channel, its dispatch thread, the keep-alive alarm and the launch report. */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clear() {
        ServiceStat.REPORTS.clear();
    }

    /**
     * Counts the err reports carrying the given code. reportsAuthErrorsOnce uses it to see how
     * many times a code was reported, not just whether it was.
     */
    private long errCount(int code) throws Exception {
        long n = 0;
        for (JSONObject r : ServiceStat.REPORTS) {
            if (r.getString("type").equals("err") && r.getInt("code") == code) n++;
        }
        return n;
    }

    /** A request connects the channel (through its dispatch thread) and reaches the push server. */
    @Test
    public void sendsARequestOverTheChannel() throws Exception {
        // Either callback puts its code here, and poll waits up to 20 seconds for it. 0 is
        // expected, from whichever callback ran.
        BlockingQueue<Integer> done = new ArrayBlockingQueue<>(1);
        RequestPacket packet = new RequestPacket("report", new JSONObject().put("n", 1));
        ReportManager.getInstance().sendRequest(app, packet, new ReportCallback() {
            @Override
            public void onSuccess(int code, String desc, RequestPacket request) {
                done.add(code);
            }

            @Override
            public void onFailure(int code, String desc, RequestPacket request) {
                done.add(code);
            }
        });
        assertEquals(Integer.valueOf(0), done.poll(20, TimeUnit.SECONDS));
        // The channel's SENT list records what went out; it is read here as JSON holding the
        // packet's command and body.
        JSONObject sent = ConfigManager.getInstance().mqttChannel.SENT.get(0);
        assertEquals("report", sent.getString("command"));
        assertEquals(1, sent.getJSONObject("body").getInt("n"));
    }

    /** An auth error is reported once until a success resets it; codes 1010001..1010999 are never reported. */
    @Test
    public void reportsAuthErrorsOnce() throws Exception {
        RequestPacket packet = new RequestPacket("report", new JSONObject());
        ReportManager.ResultCallback result = new ReportManager.ResultCallback(app, null, packet);
        // Trace: two -1103 calls give one report and 1010500 gives none. The 0 success then resets
        // the state, and the next -1103 brings the count to 2.
        result.callback(-1103, "auth");
        result.callback(-1103, "auth");
        result.callback(1010500, "ignored");
        assertEquals(1, errCount(-1103));
        result.callback(0, "ok");
        result.callback(-1103, "auth");
        assertEquals(2, errCount(-1103));
        assertEquals(0, errCount(1010500));
    }

    /** A disconnect handed to the dispatch thread reaches the service. */
    @Test
    public void dispatchThreadRunsTasks() throws Exception {
        IMqttServiceImpl service = new IMqttServiceImpl();
        DispatchThread thread = new DispatchThread(service);
        // A daemon thread does not keep the JVM alive after the test ends, since nothing stops it.
        thread.setDaemon(true);
        thread.start();
        // No callback is passed, so the result can be seen only by polling the service's state.
        thread.addDisconnect(null);
        BlockingQueue<String> state = new ArrayBlockingQueue<>(1);
        // Polls up to 200 times, 100 ms apart, about 20 seconds in all, until the service reports
        // DISCONNECTED.
        for (int i = 0; i < 200 && !"DISCONNECTED".equals(state.peek()); i++) {
            // The queue holds one message, so it is emptied each round; add on a full
            // ArrayBlockingQueue throws IllegalStateException.
            state.clear();
            service.getConnectState(new OnMqttCallback() {
                @Override
                public void callback(int code, String msg) {
                    state.add(msg);
                }
            });
            Thread.sleep(100);
        }
        assertEquals("DISCONNECTED", state.peek());
    }

    /** A disconnect's callback goes with its task to the service, which tells the caller the result. */
    @Test
    public void disconnectCallbackReachesTheService() throws Exception {
        DispatchThread thread = new DispatchThread(new IMqttServiceImpl());
        thread.setDaemon(true);
        thread.start();
        BlockingQueue<String> result = new ArrayBlockingQueue<>(1);
        // Here the callback itself carries the result, so no polling loop is needed.
        thread.addDisconnect((code, msg) -> result.add(msg));
        assertEquals("DISCONNECTED", result.poll(20, TimeUnit.SECONDS));
    }

    /** The keep-alive alarm is set at the cloud config's interval, off when the config turns it off. */
    @Test
    public void keepAliveAlarm() {
        AlarmManager am = app.getSystemService(AlarmManager.class);
        long now = System.currentTimeMillis();
        KeepAliveAlarm.startKeepAlive(app);
        // The next alarm must fall between 270 and 280 seconds from now; the window allows for the
        // time spent scheduling.
        long at = shadowOf(am).getNextScheduledAlarm().triggerAtTime;
        assertTrue(at >= now + 270000L && at < now + 280000L);
        KeepAliveAlarm.stopKeepAlive(app);
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
        // A cloud config with alarmManager set to 0 keeps the following start from scheduling
        // anything.
        CloudManager.getInstance(app).parseCloudConfig("{\"alarmManager\":0}", 1L);
        KeepAliveAlarm.startKeepAlive(app);
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
    }

    /** A start through the notification-click activity is reported as such; with the SDK switched off, nothing is. */
    @Test
    public void reportsLaunches() throws Exception {
        String clickActivity = TpnsActivity.class.getCanonicalName();
        // With the SDK switch off, the task still runs, but no report is written.
        SdkSwitch.setStatus(app, false);
        new LaunchEventTask(app, new Intent(), clickActivity, 2).TRun();
        assertTrue(ServiceStat.REPORTS.isEmpty());
        SdkSwitch.setStatus(app, true);
        new LaunchEventTask(app, new Intent(), clickActivity, 2).TRun();
        // The last report is read because, with the switch on, other reports may be written before
        // the launch report.
        JSONObject launch = ServiceStat.REPORTS.get(ServiceStat.REPORTS.size() - 1);
        assertEquals("launch", launch.getString("type"));
        assertEquals(3, launch.getInt("launchType"));
    }
}
