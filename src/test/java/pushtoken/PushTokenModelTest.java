/*
 * Checks push registration through PushTokenModel against a local server that the TestServer rule
 * provides afresh for each test. PushRoutes.of exposes what that server received, namely device
 * tokens by user id and the last badge. The model sends in the background, so each check waits
 * with TestServer.await instead of reading at once.
 */
package pushtoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appserver.PushRoutes;
import appserver.TestServer;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push registration: the device's token and the unread badge sent through PushTokenModel to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenModelTest {
    @Rule
    public final TestServer test = new TestServer();

    /**
     * Saves a signed-in user with uid u1 and a session token; whether updateToken and updateBadge
     * send anything depends on this.
     */
    private static void signIn() {
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        user.token = "session-1";
        AccountManager.getInstance().saveUserInfo(user);
    }

    @Test
    public void aSignedInDeviceRegistersWithTheServerAndReportsItsBadge() throws Exception {
        signIn();
        PushRoutes server = PushRoutes.of(test.server);
        // the body's keys are hidden strings, one key here: the last value written under it, the ticket, is sent
        PushTokenModel.getInstance().updateToken("device-1", "u1", "fcm");
        // Waits until the server has recorded a token for u1.
        TestServer.await(() -> server.deviceTokens.contains("u1"));

        PushTokenModel.getInstance().updateBadge(3);
        TestServer.await(() -> server.badge == 3);
    }

    @Test
    public void nothingIsSentForAnEmptyTokenOrASignedOutUser() throws Exception {
        PushRoutes server = PushRoutes.of(test.server);
        // Neither call is made while signed in, so neither should reach the server.
        PushTokenModel.getInstance().updateToken("device-1", "u1", "fcm");
        PushTokenModel.getInstance().updateBadge(5);
        signIn();
        // Signed in, but an empty token must still send nothing.
        PushTokenModel.getInstance().updateToken("", "u1", "fcm");
        PushTokenModel.getInstance().updateBadge(2);
        // The badge sent after sign-in is the last call made, so waiting for it gives the earlier
        // calls time to arrive before the token set is checked.
        TestServer.await(() -> server.badge == 2);
        assertTrue(server.deviceTokens.isEmpty());
        assertEquals(2, server.badge);
    }
}
