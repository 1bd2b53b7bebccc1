// Stand-in for the push SDK's channel config: whether the vendor channels are on, in the push preferences.
package com.tencent.android.tpush.common;

import android.content.Context;

import com.tencent.tpns.baseapi.base.PushPreferences;

public class PushConfigStore {
    static final String KEY = "tpns.channels.on";
    private final Context context;

    private PushConfigStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushConfigStore getInstance(Context context) {
        return new PushConfigStore(context);
    }

    public boolean isEnabled() {
        return PushPreferences.getBoolean(context, KEY, true);
    }
}
