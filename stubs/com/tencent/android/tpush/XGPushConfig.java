// Stand-in for the push SDK's settings: the access id and key of PushSettings, the token that GUID
// registration keeps, and the channel switches kept in the push preferences.
package com.tencent.android.tpush;

import android.content.Context;

import com.tencent.tpns.baseapi.base.PushPreferences;
import com.tencent.tpns.baseapi.base.device.GuidInfoManager;
import com.tencent.tpns.baseapi.core.PushSettings;

public class XGPushConfig {
    public static final String USE_FCM = "tpns.fcm";
    public static final String FCM_FIRST = "tpns.fcm.first";
    public static final String YYB = "tpns.yyb";
    public static final String OTHER_PUSH = "tpns.other";

    public static long getAccessId(Context context) {
        return PushSettings.getAccessId(context);
    }

    public static String getAccessKey(Context context) {
        return PushSettings.getAccessKey(context);
    }

    public static String getToken(Context context) {
        return GuidInfoManager.getToken(context);
    }

    public static boolean isUsedFcmPush(Context context) {
        return PushPreferences.getBoolean(context, USE_FCM, false);
    }

    public static boolean isUseFcmFirst(Context context) {
        return PushPreferences.getBoolean(context, FCM_FIRST, false);
    }

    public static boolean isEnableYYBPush(Context context) {
        return PushPreferences.getBoolean(context, YYB, false);
    }

    public static void enableOtherPush(Context context, boolean enable) {
        PushPreferences.putBoolean(context, OTHER_PUSH, enable);
    }

    public static boolean isUsedOtherPush(Context context) {
        return PushPreferences.getBoolean(context, OTHER_PUSH, true);
    }
}
