// Stand-in for the push service's registration info (not served): the SDK version each access id registered with.
package com.tencent.android.tpush.service.util;

import android.content.Context;

import com.tencent.tpns.baseapi.base.PushPreferences;

public class RegisterInfoHelper {
    private static RegisterInfoHelper instance;
    private final Context context;

    private RegisterInfoHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RegisterInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RegisterInfoHelper(context);
        }
        return instance;
    }

    public String getRegisterValue(long accessId) {
        return PushPreferences.getString(context, "tpns.register." + accessId, "");
    }
}
