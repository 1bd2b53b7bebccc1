/*
 * Starts KeepAliveForegroundService through Robolectric's service controller, with a signed-in
 * user saved and the IM SDK disconnected. The test then checks that the service runs in the
 * foreground with a notification and has brought the connection back up. Destroying the service
 * clears its running flag. isRunning is static, so the state is read without an instance.
 */
package com.chat.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.chat.base.config.AccountManager;
import com.chat.base.entity.UserInfoEntity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.message.WKConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The keep-alive service: in the foreground with its notification, bringing a dropped IM connection back up. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveForegroundServiceTest {
    @Test
    public void startedItRunsInTheForegroundAndReconnectsTheSignedInUser() {
        UserInfoEntity user = new UserInfoEntity();
        user.token = "session-1";
        // A saved token is what marks the user as signed in, which the reconnect needs.
        AccountManager.getInstance().saveUserInfo(user);
        // Disconnecting first means an open connection afterwards can only come from the service.
        WKIM.getInstance().getConnectionManager().disconnect(false);

        ServiceController<KeepAliveForegroundService> controller =
                Robolectric.buildService(KeepAliveForegroundService.class).create().startCommand(0, 1);
        KeepAliveForegroundService service = controller.get();
        assertTrue(KeepAliveForegroundService.isRunning());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        assertFalse(WKConnection.getInstance().connectionIsNull());

        controller.destroy();
        assertFalse(KeepAliveForegroundService.isRunning());
    }
}
