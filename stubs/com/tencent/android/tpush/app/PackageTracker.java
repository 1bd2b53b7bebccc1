// Stand-in for the push SDK's package tracker (not served): remembers when each app last got a push message.
package com.tencent.android.tpush.app;

import android.content.Context;

import com.tencent.tpns.baseapi.base.PushPreferences;

public class PackageTracker {
    private static PackageTracker instance;
    private final Context context;

    private PackageTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PackageTracker getInstance(Context context) {
        if (instance == null) {
            instance = new PackageTracker(context);
        }
        return instance;
    }

    public void track(String pkgName) {
        PushPreferences.putLong(context, "tpns.track." + pkgName, System.currentTimeMillis());
    }
}
