/*
 * Drives the permission helper's request flow against a Robolectric activity, using the camera
 * permission. The request helper registers a listener that copies each callback into the two
 * Boolean fields. Both fields stay null until their callback arrives, so null means no answer yet.
 * One test pre-grants the permission and expects an immediate true with no dialog. The other
 * answers the system request with a denial and expects false plus an explanatory dialog. It then
 * clicks the dialog's positive button and expects a settings result of false and a started
 * activity.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.chat.uikit.workplace.DiscoverPlaceholderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String CAMERA = Manifest.permission.CAMERA;

    private final DiscoverPlaceholderActivity activity = Robolectric.setupActivity(DiscoverPlaceholderActivity.class);
    /**
     * Boxed rather than primitive so that null can tell a missing callback apart from false. The
     * refusal test relies on this before the system has answered.
     */
    private Boolean granted;
    private Boolean settingsResult;

    private void request() {
        PermissionHelper.getInstance().requestPermissions(new PermissionHelper.PermissionResultListener() {
            @Override
            public void onPermissionResult(boolean result) {
                granted = result;
            }

            @Override
            public void onSettingsResult(boolean result) {
                settingsResult = result;
            }
        }, activity, "The camera is needed", CAMERA);
    }

    @Test
    public void aGrantedPermissionAnswersAtOnceWithoutADialog() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        request();
        assertEquals(Boolean.TRUE, granted);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aRefusalExplainsAndItsRightButtonOpensTheSettings() {
        request();
        // With the permission absent, no answer comes back at once: the request goes to the
        // activity. This reads that recorded request so the test can answer it with the same
        // request code and permission array.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(CAMERA, asked.requestedPermissions[0]);
        assertNull(granted);

        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Boolean.FALSE, granted);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The camera is needed", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so that anything the click posted runs before the settings result
        // and the started activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, settingsResult);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
