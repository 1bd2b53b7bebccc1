package app.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import appserver.PushRoutes;
import appserver.TestServer;

import com.chat.base.config.AccountManager;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.entity.UserInfoEntity;
import com.chat.push.service.KeepAliveForegroundService;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push registration at the app's start: PushClient registers the device through PushService and sends its token. */
@RunWith(RobolectricTestRunner.class)
public class PushClientTest {
    @Rule
    public final TestServer test = new TestServer();

    @Test
    public void theStartOfASignedInUserSendsThePushTokenAndKeepsTheAppAlive() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        user.token = "session-1";
        AccountManager.getInstance().saveUserInfo(user);
        WKSharedPreferencesUtil.getInstance().putBoolean("wk_keep_alive", true);
        // PushClient registers once a process; this test's start is a new process's
        Field registered = PushClient.class.getDeclaredField("registered");
        registered.setAccessible(true);
        registered.set(PushClient.getInstance(), false);
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();

        assertEquals(KeepAliveForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // no Play services here: PushService's own id, collected after its delay, goes out with the account
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PushRoutes server = PushRoutes.of(test.server);
        TestServer.await(() -> server.deviceTokens.contains("u1"));
    }
}
