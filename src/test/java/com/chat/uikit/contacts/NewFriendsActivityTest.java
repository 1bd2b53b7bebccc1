/*
 * Tests the new-friends screen when its load fails, and the notification id helper. The first test
 * seeds a user and a friend request on the server, opens the screen, and expects the retry button
 * shown and no adapter on the list. The second checks that ids repeat for the same key, differ
 * between two keys and are not negative, and that an empty key and a null key each map to a fixed
 * id.
 */
package com.chat.uikit.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.contacts.NotificationHelper;
import appserver.TestServer;
import appserver.UserRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewFriendsActivityTest {
    @Rule
    public TestServer test = new TestServer();

    @Test
    public void aLoadThatFailsLeavesTheListEmptyAndOffersARetry() throws Exception {
        UserRoutes account = UserRoutes.of(test.server);
        account.addUser("u3", "Carol", "139");
        account.addApply("u3", "hi");
        NewFriendsActivity screen = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        TestServer.await(() -> true);
        assertEquals(View.VISIBLE, screen.wkVBinding.retryButton.getVisibility());
        // the store's SQL is hidden (empty) and throws in the reply's callback (README): nothing is listed
        assertNull(screen.wkVBinding.recyclerList.getAdapter());
    }

    @Test
    public void notificationIdsAreNonNegativeWithAFallbackForAnEmptyKey() {
        assertEquals(1, NotificationHelper.INSTANCE.toStableNotificationId(""));
        assertEquals(999001, NotificationHelper.INSTANCE.toNotificationId(null));
        int id = NotificationHelper.INSTANCE.toStableNotificationId("u3");
        // The same key gives the same id on every call, and the second key gives a different one.
        assertEquals(id, NotificationHelper.INSTANCE.toStableNotificationId("u3"));
        assertNotEquals(id, NotificationHelper.INSTANCE.toStableNotificationId("u4"));
        assertTrue(NotificationHelper.INSTANCE.toNotificationId("u3") >= 0);
    }
}
