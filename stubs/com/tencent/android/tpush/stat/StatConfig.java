// Stand-in for the push SDK's stat settings (not served): the stat id of this install and the Wi-Fi report switch,
// both from the cloud config.
package com.tencent.android.tpush.stat;

import android.content.Context;

import com.tencent.tpns.baseapi.base.util.CloudManager;

public class StatConfig {
    private final Context context;

    private StatConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static StatConfig getInstance(Context context) {
        return new StatConfig(context);
    }

    public String getStatId() {
        return CloudManager.getInstance(context).config().optString("statId", null);
    }

    public boolean isWifiInfoEnabled() {
        return CloudManager.getInstance(context).config().optInt("wifiInfo", 0) == 1;
    }
}
