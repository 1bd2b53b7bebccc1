// Stand-in for the push SDK's package-check preferences: ints in the push preferences.
package com.tencent.tpns.baseapi.base.util;

import android.content.Context;

import com.tencent.tpns.baseapi.base.PushPreferences;

public class PushMd5Pref {
    public static int getInt(Context context, String key, int def) {
        return PushPreferences.getInt(context, key, def);
    }
}
