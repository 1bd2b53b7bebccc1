/*
 * Checks the watchdog's reconnect rules by reading the IM connection's state after each check.
 * With no saved user, the check leaves the connection null. After a user with a token is saved and
 * the clock moves two minutes, the check reconnects. A second drop checked right away stays down,
 * and it comes back once 61 more seconds have passed.
 */
package app.watchdog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.message.WKConnection;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The watchdog brings a dropped IM connection back, at most once a minute, and only for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionWatchdogTest {
    private static void drop() {
        WKIM.getInstance().getConnectionManager().disconnect(false);
    }

    @Test
    public void aDroppedConnectionIsReconnectedOnceAMinute() {
        ConnectionWatchdog watchdog = ConnectionWatchdog.getInstance();
        drop();
        watchdog.checkConnection();
        assertTrue(WKConnection.getInstance().connectionIsNull()); // nobody signed in

        UserInfoEntity user = new UserInfoEntity();
        user.token = "session-1";
        AccountManager.getInstance().saveUserInfo(user);
        // Two minutes pass first, so only the sign-in decides whether this first reconnect
        // happens, not the interval.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        watchdog.checkConnection();
        assertFalse(WKConnection.getInstance().connectionIsNull());

        drop();
        // No time has passed since the last reconnect, so this check must leave the connection
        // down.
        watchdog.checkConnection();
        assertTrue(WKConnection.getInstance().connectionIsNull());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        watchdog.checkConnection();
        assertFalse(WKConnection.getInstance().connectionIsNull());
    }
}
