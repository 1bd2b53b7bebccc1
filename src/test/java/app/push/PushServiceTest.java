/*
 * Runs PushService against the test server in two cases. The first gives the push SDK manifest
 * metadata, access id, key and domain, calls init twice, and expects one new registration on the
 * server and no posted device token. The second calls registerAlias and expects the alias in
 * PushChannelManager with no device token added. Both cases first save a user with a uid and a
 * session token.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import appserver.GuidRoutes;
import appserver.PushRoutes;
import appserver.TestServer;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;
import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.core.PushSettings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With the push service's config in the manifest, PushService collects its token from the push SDK's registration. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    @Rule
    public final TestServer test = new TestServer();

    /** The push service's answer names its token under a hidden key, unreadable here: nothing is reported, once. */
    @Test
    public void aRegistrationWithoutATokenReportsNothing() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("", "push-config");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        PushSettings.setAccessId(context, 1500000001L);
        PushSettings.setAccessKey(context, "AKEY");
        PushSettings.setDomain(context, test.server.baseUrl().replace("http://", "").replace("/", ""));
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        user.token = "session-1";
        AccountManager.getInstance().saveUserInfo(user);

        // The count starts from the list's current size, so the check stays valid if registrations
        // were added to the shared list earlier.
        int before = GuidRoutes.REGISTRATIONS.size();
        PushService service = new PushService(context);
        service.init(context);
        // A second init must not register again: the check below expects exactly one more
        // registration.
        service.init(context);
        CountDownLatch done = new CountDownLatch(1);
        // The latch counts down from a task on the SDK's common worker thread, so the wait ends
        // once that thread reaches the task; it gives up after 20 seconds.
        CommonWorkingThread.getInstance().execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(before + 1, GuidRoutes.REGISTRATIONS.size());
        TestServer.await(() -> true);
        assertTrue(PushRoutes.of(test.server).deviceTokens.isEmpty());
    }

    /** The alias goes to the push channels; it doesn't take the device token's place on the server. */
    @Test
    public void anAliasIsNoDeviceToken() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u2";
        user.token = "session-2";
        AccountManager.getInstance().saveUserInfo(user);
        // The alias is expected verbatim in PushChannelManager.alias, while the server's
        // device-token list stays empty.
        PushService.registerAlias(RuntimeEnvironment.getApplication(), "13800000000");
        TestServer.await(() -> true);
        assertEquals("13800000000", PushChannelManager.alias);
        assertTrue(PushRoutes.of(test.server).deviceTokens.isEmpty());
    }
}
