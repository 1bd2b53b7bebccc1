// Stand-in for the push SDK's base helpers (the SDK is not served here): string, process, version and
// permission checks.
package com.tencent.tpns.baseapi.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.tpns.baseapi.core.codec.HexEncoder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;

public class Util {
    public static boolean isNullOrEmptyString(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String getThrowableToString(Throwable t) {
        if (t == null) return "";
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    public static String getCurProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) return info.processName;
            }
        }
        return context.getApplicationInfo().processName;
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getCurProcessName(context));
    }

    // The key as the MD5 hex of its text.
    public static String getKey(String key) {
        try {
            return HexEncoder.toHex(MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes("UTF-8")));
        } catch (Exception e) {
            return key;
        }
    }

    static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getCurAppVersion(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static long getCurVersionCode(Context context) {
        try {
            return packageInfo(context).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkAccessId(long accessId) {
        return accessId > 0;
    }

    public static boolean checkAccessKey(String accessKey) {
        return accessKey != null && accessKey.trim().length() > 0;
    }
}
