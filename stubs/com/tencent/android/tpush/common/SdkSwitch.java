// Stand-in for the push SDK's on/off switch, kept in the push preferences.
package com.tencent.android.tpush.common;

import android.content.Context;

import com.tencent.tpns.baseapi.base.PushPreferences;

public class SdkSwitch {
    static final String KEY = "tpns.sdk.on";

    public static boolean getStatus(Context context) {
        return PushPreferences.getBoolean(context, KEY, true);
    }

    public static void setStatus(Context context, boolean on) {
        PushPreferences.putBoolean(context, KEY, on);
    }
}
