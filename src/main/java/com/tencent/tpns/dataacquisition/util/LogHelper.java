/*
 * Static helpers that send warnings and errors to android.util.Log under a tag built at runtime,
 * plus a permission check. Warnings pass only while enabled is true, and error and logError always
 * log.
 */
package com.tencent.tpns.dataacquisition.util;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.H264ec052;

public class LogHelper {
    
    /**
     * This gates both warn overloads but not error or logError.
     */
    private static boolean enabled = true;
    public static void warn(final Object object) {
        if (!LogHelper.enabled) {
            return;
        }
        // String concatenation turns a null object into the text "null" instead of throwing.
        Log.w(H264ec052._se_v1("").intern(), "" + object);
    }
    public static void warn(final String s, final Throwable t) {
        if (LogHelper.enabled) {
            Log.w(H264ec052._se_v1("").intern(), "" + s, t);
        }
    }
    public static void error(final String s, final Throwable t) {
        Log.e(H264ec052._se_v1("").intern(), "" + s, t);
    }
    
    public static boolean hasPermission(Context context, String s) {
        try {
            int checkPermission = context.getPackageManager().checkPermission(s, context.getPackageName());
            // Zero is PackageManager.PERMISSION_GRANTED.
            return checkPermission == 0;
        }
        catch (Throwable t) {
            error(H264ec052._se_v1("").intern(), t);
            return false;
        }
    }
    
    public static void logError(final Object object) {
        Log.e(H264ec052._se_v1("").intern(), "" + object);
    }
}
