/*
 * Keeps the app lock's state: the passcode and the wrong-entry count live in shared preferences,
 * while whether the unlock screen is up is a static flag in memory. isLockEnabled treats any
 * non-empty stored code as a set lock, so clearLockSettings turns the lock off by storing an empty
 * string. watch counts started activities and opens LockActivity when that count rises from zero,
 * unless the last stop was only a configuration change.
 */
package app.lock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.uikit.setting.LockActivity;

/**
 * The app lock: a six-digit code kept in the app's preferences, the count of wrong entries on the unlock screen
 * and whether that screen is showing.
 */
public final class AppLockManager {
    private static final String PASSCODE_KEY = "app_lock_passcode";
    private static final String FAILED_ATTEMPTS_KEY = "app_lock_failed_attempts";
    private static final int MAX_PASSWORD_ATTEMPTS = 5;
    /**
     * Not persisted: a new process starts with it false, so the lock can show again after a
     * restart.
     */
    private static boolean lockShown;

    private AppLockManager() {
    }

    public static boolean isLockEnabled() {
        return !TextUtils.isEmpty(WKSharedPreferencesUtil.getInstance().getString(PASSCODE_KEY));
    }

    public static boolean isValidPin(String pin) {
        // Exactly six digits: "123456" passes, "12345", "1234567" and "12345a" fail, and null
        // fails without throwing.
        return pin != null && pin.matches("\\d{6}");
    }

    public static void savePasscode(String passcode) {
        WKSharedPreferencesUtil.getInstance().putString(PASSCODE_KEY, passcode);
        // Saving a new code starts its wrong-entry count over.
        WKSharedPreferencesUtil.getInstance().putInt(FAILED_ATTEMPTS_KEY, 0);
    }

    public static boolean verifyPasscode(String passcode) {
        // With no code set this returns false for any entry, an empty one included, so an unset
        // lock is never matched.
        return isLockEnabled() && WKSharedPreferencesUtil.getInstance().getString(PASSCODE_KEY).equals(passcode);
    }

    public static void clearLockSettings() {
        WKSharedPreferencesUtil.getInstance().putString(PASSCODE_KEY, "");
        resetLockState();
    }

    /** After the right code: the wrong entries are forgotten and the unlock screen is gone. */
    public static void resetLockState() {
        WKSharedPreferencesUtil.getInstance().putInt(FAILED_ATTEMPTS_KEY, 0);
        lockShown = false;
    }

    public static int incrementFailedAttempts() {
        // Reads, adds one and writes back, so the count survives restarts; comparing it with
        // getMaxPasswordAttempts is left to the caller.
        int attempts = WKSharedPreferencesUtil.getInstance().getInt(FAILED_ATTEMPTS_KEY) + 1;
        WKSharedPreferencesUtil.getInstance().putInt(FAILED_ATTEMPTS_KEY, attempts);
        return attempts;
    }

    public static int getMaxPasswordAttempts() {
        return MAX_PASSWORD_ATTEMPTS;
    }

    public static void clearLockShown() {
        lockShown = false;
    }

    /** Opens the unlock screen whenever the app comes to the foreground with a lock set and that screen not showing. */
    public static void watch(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;
            private boolean turning;

            @Override public void onActivityStarted(Activity activity) {
                // started++ == 0 holds only for the first activity to start after all were
                // stopped, that is, the app coming to the foreground; turning skips it when that
                // stop was a configuration change, and lockShown keeps a second unlock screen from
                // opening.
                if (started++ == 0 && !turning && isLockEnabled() && !lockShown) {
                    lockShown = true;
                    activity.startActivity(new Intent(activity, LockActivity.class));
                }
                // Cleared on every start, so a configuration change excuses only the one restart
                // that follows it.
                turning = false;
            }
            @Override public void onActivityStopped(Activity activity) {
                started--;
                // When rotating, the stop brings started to 0 with turning true; the new
                // instance's start then sees 0 but turning, so no lock screen opens.
                turning = activity.isChangingConfigurations();
            }
            @Override public void onActivityCreated(Activity activity, Bundle state) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }
}
