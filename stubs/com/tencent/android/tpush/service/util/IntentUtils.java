// Stand-in for the push service's intent helpers (not served). The SDK's extra names are hidden (they read as
// the empty string), so these read the extras under that name, as their callers write them.
package com.tencent.android.tpush.service.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtils {
    // A message is delivered only to a named app and with its message id set.
    public static boolean shouldDeliver(Intent intent) {
        return intent != null && intent.getPackage() != null && intent.getLongExtra("", -1L) >= 0L;
    }

    public static Long extractLong(Intent intent) {
        return intent.getLongExtra("", 0L);
    }

    // The apps on this device that take the push SDK's messages.
    public static List<ResolveInfo> queryResolveInfos(Context context) {
        return context.getPackageManager().queryBroadcastReceivers(new Intent(""), 0);
    }
}
