package com.tencent.android.tpush.service.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.cache.CacheManager;
import com.tencent.android.tpush.service.protocol.PushMessage;
import com.tencent.android.tpush.stat.ServiceStat;
import com.tencent.android.tpush.store.MessageStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A push message that the push service receives goes to the app that it names. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageDispatcherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void register() {
        XGPushManager.registerPush(app);
        CacheManager.getRegisterInfoByPkgName(app.getPackageName()).state = 0;
        ServiceStat.REPORTS.clear();
    }

    private void dispatch(String pkgName) {
        dispatch(pkgName, 0L);
    }

    /** The message carries an app id that no registered app holds; a business message has a busiMsgId that is not 0. */
    private void dispatch(String pkgName, long busiMsgId) {
        PushMessage msg = new PushMessage();
        msg.id = 7;
        msg.busiMsgId = busiMsgId;
        msg.accessId = Long.MAX_VALUE;
        msg.msgType = 1;
        msg.pkgName = pkgName;
        msg.payload = "hello";
        msg.config = "{}";
        msg.inAppPayload = "";
        ArrayList<PushMessage> list = new ArrayList<>();
        list.add(msg);
        PushMessageDispatcher.getInstance().dispatchList(list, System.currentTimeMillis(), null);
    }

    private List<Integer> errCodes() throws Exception {
        List<Integer> codes = new ArrayList<>();
        for (JSONObject r : ServiceStat.REPORTS) {
            if (r.getString("type").equals("err")) codes.add(r.getInt("code"));
        }
        return codes;
    }

    /** The registered app gets the message as a broadcast to its package, and its receipt is counted. */
    @Test
    public void deliversToTheRegisteredApp() throws Exception {
        dispatch(app.getPackageName());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        assertEquals("received", ServiceStat.REPORTS.get(0).getString("type"));
        assertTrue(errCodes().isEmpty());
    }

    /** An app that unregistered gets nothing (-104); a message naming no app is dropped (-103). */
    @Test
    public void dropsWhatNoAppTakes() throws Exception {
        CacheManager.getRegisterInfoByPkgName(app.getPackageName()).state = 1;
        dispatch(app.getPackageName());
        dispatch("");
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertEquals(List.of(-104, -103), errCodes());
    }

    /** A business message whose app id no registered app holds goes to this app when it names it, and is dropped when it names another. */
    @Test
    public void aBusinessMessageOfAnUnknownAppIdGoesToThisAppAlone() throws Exception {
        dispatch(app.getPackageName(), 5L);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        assertTrue(errCodes().isEmpty());

        dispatch("com.other.app", 5L);
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        assertEquals(List.of(-103), errCodes());
    }

    /** A config message without its config is skipped, and the messages after it in the batch still go out. */
    @Test
    public void skipsAnEmptyConfigMessage() {
        PushMessage config = new PushMessage();
        config.msgType = 3;
        PushMessage msg = new PushMessage();
        msg.id = 8;
        msg.msgType = 1;
        msg.pkgName = app.getPackageName();
        msg.payload = "hello";
        msg.config = "{}";
        msg.inAppPayload = "";
        ArrayList<PushMessage> list = new ArrayList<>();
        list.add(config);
        list.add(msg);
        PushMessageDispatcher.getInstance().dispatchList(list, System.currentTimeMillis(), null);
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    /** The message store's table names are hidden, so it reports failure rather than throwing. */
    @Test
    public void messageStoreFailsSoftly() {
        assertFalse(MessageStore.saveIntent(app, new Intent("push")));
        assertTrue(MessageStore.loadIntents(app).isEmpty());
    }
}
