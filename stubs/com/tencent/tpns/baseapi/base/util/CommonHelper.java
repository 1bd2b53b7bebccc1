// Stand-in for the push SDK's manifest reader: a meta-data value of the app.
package com.tencent.tpns.baseapi.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class CommonHelper {
    public static Object getMetaData(Context context, String key, Object def) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(key)) {
                return info.metaData.get(key);
            }
        } catch (Exception e) {
            Logger.w("CommonHelper", "no meta-data " + key, e);
        }
        return def;
    }
}
