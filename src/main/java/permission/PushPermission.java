package permission;

import androidx.core.app.NotificationManagerCompat;

import core.AppContext;

/**
 * Whether the app may show push notifications: the user has not turned its notifications off.
 */
public abstract class PushPermission {
    public static boolean isGranted() {
        return NotificationManagerCompat.from(AppContext.getInstance().getContext()).areNotificationsEnabled();
    }
}
