// Stand-in for the push service's holder (not served): the push service runs in the app's own process here, on
// the context that XGPushManager.registerPush keeps.
package com.tencent.android.tpush.service;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;

public class PushServiceHolder {
    public static Context getContext() {
        return XGPushManager.getContext();
    }

    public static String getServiceInfo() {
        Context context = getContext();
        return context == null ? null : context.getPackageName();
    }
}
