package app.permission;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.chat.ui.ActionItem;

import appserver.PushRoutes;
import appserver.TestServer;

import bus.EventBus;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push registration at the start: PushClient registers the device through PushService and sends its token. */
@RunWith(RobolectricTestRunner.class)
public class PushClientTest {
    @Rule
    public final TestServer test = new TestServer();

    /** PushClient's handlers all stand under the one hidden bus key: leave the bus as the other tests find it. */
    @After
    public void clearBus() {
        EventBus.getInstance().register("", data -> null);
        EventBus.getInstance().registerInGroup("", "", data -> null);
    }

    @Test
    public void aSignedInDeviceSendsItsPushTokenToTheServer() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        user.token = "session-1";
        AccountManager.getInstance().saveUserInfo(user);
        PushClient.getInstance().init("u1", RuntimeEnvironment.getApplication());
        // the sign-in screen runs the start tasks once signed in
        for (Object task : EventBus.getInstance().queryAll("", null)) {
            ((ActionItem) task).clickListener.onClick();
        }
        // no Play services here: PushService's own id, collected after its delay, goes out with the account
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PushRoutes server = PushRoutes.of(test.server);
        TestServer.await(() -> server.deviceTokens.contains("u1"));
    }
}
