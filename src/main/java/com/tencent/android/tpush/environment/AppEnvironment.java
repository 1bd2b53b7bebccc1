/*
 * Answers questions about the running app's process and privileges. Process id, process name and
 * permission checks are made through reflective calls. When such a call throws ReflectException,
 * they return -1, null or false. isSystemApp and isSystemProvider each compute their answer once
 * and cache it in a static Boolean, so later calls return that answer whatever Context is passed.
 */
package com.tencent.android.tpush.environment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Process;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.reflecttools.ReflectException;

import java.util.List;

import reflect.Reflector;

public class AppEnvironment {

    /**
     * The reflective result is unboxed as an Integer, and -1 stands for failure.
     */
    public static int getPid() {
        try {
            return (Integer) Reflector.forClass(StringDecoder._se_v1("").intern())
                    .call(StringDecoder._se_v1("").intern()).get();
        } catch (ReflectException e) {
            return -1;
        }
    }

    /**
     * The pid is passed as a long argument, and null is returned when the reflective call fails.
     */
    public static String getProcessNameByPid(final Context context, final long pid) {
        try {
            return (String) Reflector.forClass(StringDecoder._se_v1("").intern())
                    .callWith(StringDecoder._se_v1("").intern(), context, pid).get();
        } catch (ReflectException e) {
            return null;
        }
    }

    /**
     * Null means not yet computed; once it is set, the Context argument is no longer read.
     */
    private static Boolean systemApp;

    public static boolean isSystemApp(Context ctx) {
        if (systemApp == null) {
            // For example, uid 10057 without FLAG_SYSTEM caches false; uid 1000 (SYSTEM_UID) or a
            // set FLAG_SYSTEM falls through to the class probe.
            ApplicationInfo info = ctx.getApplicationInfo();
            String tag = StringDecoder._se_v1("").intern();
            // A non-system app running under a regular uid is never treated as system
            if (info.uid > Process.SYSTEM_UID && (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                systemApp = false;
                TLogger.d(tag, StringDecoder._se_v1("").intern());
            }
            else {
                try {
                    // The result becomes true only if this class loads; any Throwable, including
                    // linkage errors, caches false.
                    Class.forName(StringDecoder._se_v1("").intern());
                }
                catch (Throwable e) {
                    systemApp = false;
                    TLogger.ii(tag, StringDecoder._se_v1("").intern());
                    return systemApp;
                }
                systemApp = true;
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
            }
        }
        return systemApp;
    }

    /**
     * Any ReflectException falls through, so the answer defaults to false.
     */
    public static boolean hasPermission(Context ctx, final long pid, final String permission) {
        try {
            return (Boolean) Reflector.forClass(StringDecoder._se_v1("").intern())
                    .callWith(StringDecoder._se_v1("").intern(), ctx, pid, permission).get();
        } catch (ReflectException e) {
        }
        return false;
    }

    private static Boolean systemProvider;
    public static boolean isSystemProvider(Context ctx) {
        Boolean cached = systemProvider;
        String tag = StringDecoder._se_v1("").intern();
        if (cached == null) {
            try {
                PackageManager pm = ctx.getPackageManager();
                // A null process name with uid 0 and flags 0 asks for every provider on the
                // device.
                List<ProviderInfo> pis = pm.queryContentProviders(null, 0, 0);
                // Look for the expected provider hosted by another, system-installed app
                for (ProviderInfo pi : pis) {
                    if (pi.name.equals(StringDecoder._se_v1("").intern()) &&
                            pi.authority.equals(StringDecoder._se_v1("").intern())) {
                        TLogger.d(tag, StringDecoder._se_v1("").intern());
                        ApplicationInfo info = pi.applicationInfo;
                        // A match hosted by this app's own package ends the search with false.
                        if (ctx.getPackageName().equals(info.packageName)) {
                            systemProvider = false;
                            TLogger.i(tag, StringDecoder._se_v1("").intern());
                            return systemProvider;
                        }
                        // A match from a non-system app is skipped, and the scan continues with
                        // later entries.
                        if (info.uid > Process.SYSTEM_UID && (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            continue;
                        }
                        systemProvider = true;
                        TLogger.i(tag, StringDecoder._se_v1("").intern() + info.uid + StringDecoder._se_v1("").intern() + info.flags);
                        return systemProvider;
                    }
                }
            } catch (Throwable e) {
                TLogger.w(tag, StringDecoder._se_v1("").intern(), e);
            }
            // Reached when no qualifying match was found or the query threw; false is cached
            // either way.
            systemProvider = false;
        }
        // This runs on every call that does not return early, cached or freshly computed.
        TLogger.i(tag, StringDecoder._se_v1("").intern() + systemProvider);
        return systemProvider;
    }
}
