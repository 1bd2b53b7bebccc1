// Stand-in for the push SDK's common helpers (the SDK is not served here): string checks, the vendor
// channels' missing-config notice, the launch-report rules and the carrier name.
package com.tencent.android.tpush.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.tencent.android.tpush.logging.TLogger;

import java.util.List;

public class StringUtils {
    // Launch events closer together than this count as one.
    static final long MIN_LAUNCH_INTERVAL_MS = 30000L;

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static void reportConfigMissing(Context context, int channel) {
        TLogger.ww("OtherPush", "push channel " + channel + " lacks its app id or key");
    }

    public static void handleConfigMissing(Context context) {
        TLogger.ww("OtherPush", "vendor push of " + (context != null ? context.getPackageName() : null) + " is off");
    }

    // Launch reports go out while the SDK switch is on.
    public static boolean isReportAllowed(Context context) {
        return SdkSwitch.getStatus(context);
    }

    // How many of the app's processes other than this one are in the foreground.
    public static int getActiveCount(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am != null ? am.getRunningAppProcesses() : null;
        int count = 0;
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid != android.os.Process.myPid() && info.processName != null
                        && info.processName.startsWith(context.getPackageName() + ":")
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    count++;
                }
            }
        }
        return count;
    }

    public static boolean isPackageValid(Context context, String pkgName) {
        try {
            return !isEmpty(pkgName) && context.getPackageManager().getPackageInfo(pkgName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWithinInterval(long now, long previous) {
        return Math.abs(now - previous) < MIN_LAUNCH_INTERVAL_MS;
    }

    public static String getIsp(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getNetworkOperatorName() != null ? tm.getNetworkOperatorName() : "";
    }
}
