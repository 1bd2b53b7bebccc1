/*
 * Runs a one-time onboarding chain that asks the user to allow notifications and
 * battery-optimization exemption, then points them to vendor auto-start settings.
 * showPermissionPrompt starts the chain with a dialog, and a positive answer leads to
 * requestPermission, then handleBatteryExemption, then showSettingsDialog. Several boolean and
 * long values in WKSharedPreferencesUtil gate and record progress, so prompts do not repeat on
 * later launches. resumePendingPrompt is a separate entry point that shows the settings dialog
 * once when its flag is set. All methods catch exceptions, log a warning and either stop or
 * continue to the next step.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import apkmanager.stringen.v1.StringDecoder;

import app.dialog.DialogConfig;

import app.util.ToastUtils;
import app.util.DialogManager;

import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.utils.rxpermissions.RxPermissions;

public abstract class NotificationPermissionHelper {

    // Maps the device manufacturer to a vendor category, 0 when none matches.
    private static int getManufacturerCategory() {
        // A null manufacturer becomes an empty string, so every check below fails and the result
        // is 0. Checks run in order and the first match wins.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains(StringDecoder.decode("" ).intern()) || manufacturer.contains(StringDecoder.decode("" ).intern())) {
            return 1;
        }
        if (manufacturer.contains(StringDecoder.decode("" ).intern()) || manufacturer.contains(StringDecoder.decode("" ).intern())) {
            return 2;
        }
        if (manufacturer.contains(StringDecoder.decode("" ).intern()) || manufacturer.contains(StringDecoder.decode("" ).intern())) {
            return 3;
        }
        if (manufacturer.contains(StringDecoder.decode("" ).intern()) || manufacturer.contains(StringDecoder.decode("" ).intern())) {
            return 4;
        }
        if (manufacturer.contains(StringDecoder.decode("" ).intern())) {
            return 5;
        }
        return 0;
    }

    /**
     * Shares the category mapping with getManufacturerName, so the settings text and the vendor
     * name in the dialogs always agree.
     */
    public static String getManufacturerSettingsKey() {
        switch (getManufacturerCategory()) {
            case 1:
                return StringDecoder.decode("" ).intern();
            case 2:
                return StringDecoder.decode("" ).intern();
            case 3:
                return StringDecoder.decode("" ).intern();
            case 4:
                return StringDecoder.decode("" ).intern();
            case 5:
                return StringDecoder.decode("" ).intern();
            default:
                return StringDecoder.decode("" ).intern();
        }
    }

    private static String getManufacturerName() {
        switch (getManufacturerCategory()) {
            case 1:
                return StringDecoder.decode("" ).intern();
            case 2:
                return StringDecoder.decode("" ).intern();
            case 3:
                return StringDecoder.decode("" ).intern();
            case 4:
                return StringDecoder.decode("" ).intern();
            case 5:
                return StringDecoder.decode("" ).intern();
            default:
                // Unknown vendors use the raw manufacturer string, or a decoded fallback when it
                // is null or empty.
                String name = Build.MANUFACTURER;
                return TextUtils.isEmpty(name) ? StringDecoder.decode("" ).intern() : name;
        }
    }

    private static boolean hasPostNotificationsPermission(Context context) {
        // Below API 33 there is no runtime permission to check, so it is treated as granted.
        if (Build.VERSION.SDK_INT < 33) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, StringDecoder.decode("" ).intern()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when the first dialog was actually shown, and false when it was skipped,
     * the activity is gone or an error was caught.
     */
    public static boolean showPermissionPrompt(FragmentActivity activity) {
        String prefKap = StringDecoder.decode("" ).intern();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        try {
            // Once this flag is set the prompt never shows again through this method.
            if (WKSharedPreferencesUtil.getInstance().getBoolean(prefKap)) {
                return false;
            }

            boolean hasNotificationPermission = hasPostNotificationsPermission(activity);
            // If both the permission and the battery exemption are already in place, the flag is
            // still stored, so later calls return early.
            if (hasNotificationPermission && PowerWhitelistHelper.isBatteryOptimizationIgnored(activity)) {
                WKSharedPreferencesUtil.getInstance().putBoolean(prefKap, true);
                return false;
            }

            // The flag is written before the dialog appears, so dismissing it or leaving the app
            // still counts as shown.
            WKSharedPreferencesUtil.getInstance().putBoolean(prefKap, true);

            String message = StringDecoder.decode("" ).intern()
                    + getManufacturerName()
                + StringDecoder.decode("" ).intern();

            DialogManager.getInstance().showDialog(
                    activity,
                    StringDecoder.decode("" ).intern(),
                    message,
                    false,
                StringDecoder.decode("" ).intern(),
                    StringDecoder.decode("" ).intern(),
                0,
                DialogConfig.DEFAULT,
                    result -> {
                        // Only result 1 continues the chain. Any other result ends it with an
                        // error toast.
                        if (result == 1) {
                            requestPermission(activity);
                        } else {
                            ToastUtils.getInstance().showErrorToast(StringDecoder.decode("" ).intern());
                        }
                });
            return true;
        } catch (Exception e) {
            Log.w(StringDecoder.decode("" ).intern(), StringDecoder.decode("" ).intern(), e);
            return false;
        }
    }

    /**
     * Reads and clears its flag before showing the dialog, so each time the flag is set yields at
     * most one settings dialog.
     */
    public static void resumePendingPrompt(FragmentActivity activity) {
        String prefKap = StringDecoder.decode("" ).intern();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            if (WKSharedPreferencesUtil.getInstance().getBoolean(prefKap)) {
                WKSharedPreferencesUtil.getInstance().putBoolean(prefKap, false);
                showSettingsDialog(activity);
            }
        } catch (Exception e) {
            Log.w(StringDecoder.decode("" ).intern(), StringDecoder.decode("" ).intern(), e);
        }
    }


    /**
     * Every path, including a denied request or an exception, moves on to handleBatteryExemption.
     */
    private static void requestPermission(FragmentActivity activity) {
        try {
            if (Build.VERSION.SDK_INT < 33 || hasPostNotificationsPermission(activity)) {
                handleBatteryExemption(activity);
                return;
            }

            // The subscriber ignores the granted value, so a denial does not stop the chain.
            new RxPermissions(activity)
                    .request(StringDecoder.decode("" ).intern())
                    .subscribe(granted -> handleBatteryExemption(activity));
        } catch (Exception e) {
            Log.w(StringDecoder.decode("" ).intern(), StringDecoder.decode("" ).intern(), e);
            handleBatteryExemption(activity);
        }
    }

    /**
     * Records the current time in milliseconds before deciding which step comes next.
     */
    private static void handleBatteryExemption(FragmentActivity activity) {
        try {
            WKSharedPreferencesUtil.getInstance().putLong(StringDecoder.decode("" ).intern(), System.currentTimeMillis());

            // When the exemption is still missing, a flag is set and the system request is
            // launched. The settings dialog is not shown from this path.
            if (!PowerWhitelistHelper.isBatteryOptimizationIgnored(activity)) {
                WKSharedPreferencesUtil.getInstance().putBoolean(StringDecoder.decode("" ).intern(), true);
                PowerWhitelistHelper.requestBatteryOptimizationExemption(activity);
                return;
            }

            // Reached only when the exemption is already granted, or from the catch block below.
            showSettingsDialog(activity);
        } catch (Exception e) {
            Log.w(StringDecoder.decode("" ).intern(), StringDecoder.decode("" ).intern(), e);
            showSettingsDialog(activity);
        }
    }

    private static void showSettingsDialog(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            StringBuilder msg = new StringBuilder();
            // The message always starts with the vendor-specific settings text from
            // getManufacturerSettingsKey.
            msg.append(StringDecoder.decode("" ).intern()).append(getManufacturerSettingsKey());
            // The extra battery paragraphs are added only while the exemption is still missing, so
            // a user who granted it sees a shorter message.
            if (!PowerWhitelistHelper.isBatteryOptimizationIgnored(activity)) {
                msg.append(StringDecoder.decode("" ).intern());
                msg.append(StringDecoder.decode("" ).intern());
            }
            msg.append(StringDecoder.decode("" ).intern())
                .append(StringDecoder.decode("" ).intern());

            DialogManager.getInstance().showDialog(
                    activity,
                    StringDecoder.decode("" ).intern() + getManufacturerName() + StringDecoder.decode("" ).intern(),
                    msg.toString(),
                    true,
                    StringDecoder.decode("" ).intern(),
                    StringDecoder.decode("" ).intern(),
                    0,
                    DialogConfig.DEFAULT,
                    result -> {
                        if (result == 1) {
                            // openAutoStartSettings reports whether a settings screen opened. A
                            // false result shows a toast, because the user would otherwise see
                            // nothing happen.
                            boolean isOpened = PowerWhitelistHelper.openAutoStartSettings(activity);
                            if (!isOpened) {
                                ToastUtils.getInstance().showErrorToast(StringDecoder.decode("" ).intern());
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors here are only logged. There is no further step after this dialog.
            Log.w(StringDecoder.decode("" ).intern(), StringDecoder.decode("" ).intern(), e);
        }
    }
}
