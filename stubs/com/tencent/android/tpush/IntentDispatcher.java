// Stand-in for the push SDK's intent dispatcher (not served): hands a push message's intent to the app that it
// names, as a broadcast within that package.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

public class IntentDispatcher {
    public static boolean dispatch(Context context, String pkgName, Intent intent) {
        if (context == null || pkgName == null || intent == null) {
            return false;
        }
        intent.setPackage(pkgName);
        context.sendBroadcast(intent);
        return true;
    }
}
