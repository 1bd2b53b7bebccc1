// Stand-in for the push service's preferences of encrypted values (not served): callers encrypt, this keeps them.
package com.tencent.android.tpush.service.util;

import android.content.Context;

import com.tencent.tpns.baseapi.base.PushPreferences;

public class EncryptedPrefs {
    public static String getString(Context context, String key) {
        return PushPreferences.getString(context, key, null);
    }

    public static void putString(Context context, String key, String value) {
        PushPreferences.putString(context, key, value);
    }
}
