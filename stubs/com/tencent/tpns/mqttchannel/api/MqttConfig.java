// Stand-in for the push SDK's MQTT settings (not served): the access id, and the keep-alive alarm's switch and
// interval (seconds) from the cloud config.
package com.tencent.tpns.mqttchannel.api;

import android.content.Context;

import com.tencent.tpns.baseapi.base.util.CloudManager;
import com.tencent.tpns.baseapi.core.PushSettings;

public class MqttConfig {
    public static long getAccessId(Context context) {
        return PushSettings.getAccessId(context);
    }

    public static boolean isEnabledAlarmManager(Context context) {
        return CloudManager.getInstance(context).config().optInt("alarmManager", 1) == 1;
    }

    public static int getAlarmManagerKeepAliveInterval(Context context) {
        return CloudManager.getInstance(context).config().optInt("keepAliveInterval", 270);
    }
}
