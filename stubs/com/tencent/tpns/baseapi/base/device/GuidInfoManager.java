// Stand-in for the push SDK's GUID state: the token, the last resolved server address and the server's
// "destroyed" mark, in the push preferences.
package com.tencent.tpns.baseapi.base.device;

import android.content.Context;

import com.tencent.tpns.baseapi.base.PushPreferences;

public class GuidInfoManager {
    static final String TOKEN = "tpns.guid.token";
    static final String SERVER_IP = "tpns.guid.ip";
    static final String DESTROYED = "tpns.guid.destroyed";
    private static volatile String token;

    public static void updateTokenCache(String newToken) {
        token = newToken;
    }

    public static String getToken(Context context) {
        return token != null ? token : PushPreferences.getString(context, TOKEN, "");
    }

    public static String getLastResolvedGuidServerIP(Context context) {
        return PushPreferences.getString(context, SERVER_IP, null);
    }

    public static void setLastResolvedGuidServerIP(Context context, String ip) {
        PushPreferences.putString(context, SERVER_IP, ip);
    }

    public static boolean isServerDestroy(Context context) {
        return PushPreferences.getBoolean(context, DESTROYED, false);
    }

    public static void clearGuidInfo(Context context) {
        token = null;
        PushPreferences.putString(context, TOKEN, "");
        PushPreferences.putString(context, SERVER_IP, null);
    }
}
