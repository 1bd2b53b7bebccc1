/*
 * Calls NotificationPermissionHelper and PowerWhitelistHelper on an activity that Robolectric has
 * set up. On the first call the prompt shows a dialog and returns true, and a second call on the
 * same activity returns false. The battery case reads the next intent the activity started and
 * expects its data to be the app's package name.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.chat.uikit.workplace.DiscoverPlaceholderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Asking for the notification permission, and to be left out of battery saving. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionHelperTest {
    private final DiscoverPlaceholderActivity activity = Robolectric.setupActivity(DiscoverPlaceholderActivity.class);

    @Test
    public void thePromptIsShownOnce() {
        assertTrue(NotificationPermissionHelper.showPermissionPrompt(activity));
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        assertFalse(NotificationPermissionHelper.showPermissionPrompt(activity));
    }

    @Test
    public void batterySavingExemptionIsAskedForThisApp() {
        PowerWhitelistHelper.requestBatteryOptimizationExemption(activity);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        // The started intent's data, as text, must equal the package name, so the request names
        // this app.
        assertEquals(activity.getPackageName(), asked.getData().toString());
    }
}
