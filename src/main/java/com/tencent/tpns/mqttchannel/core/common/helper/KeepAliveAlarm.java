/*
 * Manages one keep-alive broadcast alarm, checks the network, and builds or matches string keys
 * scoped to the app's access id. startKeepAlive re-reads the enabled flag from MqttConfig and
 * caches it in static fields. resumeKeepAlive reuses the cached flag and interval when they are
 * present. Both cancel before scheduling, and both use the intent from buildIntent, so cancelAlarm
 * and stopKeepAlive match the same PendingIntent. isNetworkAvailable asks ConnectivityManager and,
 * if that throws, falls back to canPing while counting consecutive failures in shared static
 * state.
 */
package com.tencent.tpns.mqttchannel.core.common.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.core.PushSettings;
import com.tencent.tpns.baseapi.base.TPushAlarmManager;
import com.tencent.tpns.baseapi.base.util.Util;
import com.tencent.tpns.mqttchannel.api.MqttConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class KeepAliveAlarm {

    /**
     * Interval in seconds, null until first read; scheduleAlarm always overwrites it, while
     * scheduleCachedAlarm reads config only while it is still null.
     */
    private static Integer keepAliveInterval = null;
    /**
     * Null means not yet read, which makes resumeKeepAlive load it lazily; startKeepAlive
     * overwrites it on every call.
     */
    public static Boolean alarmEnabled = null;
    /**
     * Consecutive failures seen in the exception path of isNetworkAvailable; a successful ping
     * leaves it unchanged.
     */
    public static int failureCount = 0;

    /**
     * Joins a fixed prefix, the access id and the suffix in that order; the matching isAlarmKey
     * tests only the prefix and access id part.
     */
    public static String buildAlarmKey(Context context, String suffix) {
        return StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }

    /**
     * Unlike scheduleCachedAlarm, this always reads a fresh interval from config and caches it;
     * any failure is only logged, which leaves no alarm scheduled.
     */
    private static void scheduleAlarm(Context context, Intent intent) {
        String tag = StringDecoder._se_v1("").intern();
        int interval;
        try {
            LogHelper.logDebug(tag, StringDecoder._se_v1("").intern());
            interval = MqttConfig.getAlarmManagerKeepAliveInterval(context);
            keepAliveInterval = interval;
            // Request code 0, this intent and the same SDK-dependent flags are used in
            // cancelAlarm, so both refer to the same PendingIntent.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728);
            // Seconds become milliseconds added to wall-clock now, e.g. an interval of 280 gives
            // now + 280000; the product is computed as int.
            TPushAlarmManager.getAlarmManager(context).set(0, System.currentTimeMillis() + (interval * 1000), broadcast, PushSettings.getBooleanFlag(context));
            LogHelper.logDebug(tag, "" + interval);
        } catch (Throwable throwable) {
            LogHelper.logWarn(tag, StringDecoder._se_v1("").intern() + throwable.toString());
        }
    }

    // Runs a shell command, drains its output and reports whether it exited with status 0.
    public static boolean canPing() {
        boolean success = false;
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder._se_v1("").intern());
            // Waits for exit before reading; the output is read only to drain it, and the exit
            // status alone decides the result.
            int waitFor = process.waitFor();
            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (bufferedReader.readLine() != null) {

            }
            bufferedReader.close();
            process.destroy();
            if (waitFor == 0) {
                success = true;
            }
            return success;
        } catch (Throwable e) {
            // Any failure, including interruption or the command not starting, yields false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True for null, empty or whitespace-only input, e.g. "  " gives true and " a " gives false.
     */
    public static boolean isBlank(String value) {
        if (value == null || value.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the permission is missing, because the state cannot be queried then;
     * otherwise true only when an active network reports connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = true;
        try {
            String permission = StringDecoder._se_v1("").intern();
            if (!Util.checkPermission(context, permission)) {
                return true;
            }
            NetworkInfo networkInfo;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder._se_v1("").intern());
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } else {
                networkInfo = null;
            }
            // A null manager or no active network gives false here without touching failureCount.
            if (networkInfo != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
                return true;
            }
            return false;
        } catch (Throwable throwable) {
            // A successful ping answers true and skips the failure counter.
            if (canPing()) {
                return true;
            }
            LogHelper.logError(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), throwable);
            // After five failed checks in a row, assume the network is available and start counting again.
            failureCount++;
            // E.g. four failures in a row return false, and the fifth returns true and resets the
            // count to 0.
            if (failureCount >= 5) {
                failureCount = 0;
            } else {
                available = false;
            }
            return available;
        }
    }

    /**
     * Same shape as buildAlarmKey: prefix, access id, then suffix.
     */
    public static String buildServiceKey(Context context, String suffix) {
        return StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }

    /**
     * Cancels first, so a config that now disables the alarm also removes one scheduled earlier.
     */
    public static void startKeepAlive(Context context) {
        Intent intent = buildIntent(context);
        cancelAlarm(context, intent);
        Boolean enabled = Boolean.valueOf(MqttConfig.isEnabledAlarmManager(context));
        alarmEnabled = enabled;
        if (enabled.booleanValue()) {
            scheduleAlarm(context, intent);
        } else {
            LogHelper.logDebug(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        }
    }

    /**
     * A config change after the interval is cached is not seen here; only scheduleAlarm refreshes
     * it.
     */
    private static void scheduleCachedAlarm(Context context, Intent intent) {
        String tag = StringDecoder._se_v1("").intern();
        try {
            LogHelper.logDebug(tag, StringDecoder._se_v1("").intern());
            if (keepAliveInterval == null) {
                keepAliveInterval = MqttConfig.getAlarmManagerKeepAliveInterval(context);
            }
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728);
            TPushAlarmManager.getAlarmManager(context).set(0, System.currentTimeMillis() + (keepAliveInterval.intValue() * 1000), broadcast, PushSettings.getBooleanFlag(context));
            LogHelper.logDebug(tag, StringDecoder._se_v1("").intern() + keepAliveInterval);
        } catch (Throwable throwable) {
            LogHelper.logWarn(tag, StringDecoder._se_v1("").intern() + throwable.toString());
        }
    }

    /**
     * Same shape as the other key builders: prefix, access id, suffix.
     */
    public static String buildKeepAliveKey(Context context, String suffix) {
        return StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }

    /**
     * Reads the enabled flag only if no earlier call cached it; a false flag leaves the alarm
     * cancelled.
     */
    public static void resumeKeepAlive(Context context) {
        Intent intent = buildIntent(context);
        cancelAlarm(context, intent);
        if (alarmEnabled == null) {
            alarmEnabled = Boolean.valueOf(MqttConfig.isEnabledAlarmManager(context));
        }
        Boolean enabled = alarmEnabled;
        if (enabled == null || !enabled.booleanValue()) {
            LogHelper.logDebug(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        } else {
            scheduleCachedAlarm(context, intent);
        }
    }

    /**
     * Builds the PendingIntent exactly as the schedulers do, so this cancel matches theirs; errors
     * are only logged.
     */
    private static void cancelAlarm(Context context, Intent intent) {
        String tag = StringDecoder._se_v1("").intern();
        try {
            LogHelper.logDebug(tag, StringDecoder._se_v1("").intern());
            TPushAlarmManager.getAlarmManager(context).cancal(PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728));
        } catch (Throwable throwable) {
            LogHelper.logWarn(tag, StringDecoder._se_v1("").intern() + throwable.toString());
        }
    }

    /**
     * Prefix, access id, then suffix, like the other builders.
     */
    public static String buildPushKey(Context context, String suffix) {
        return StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }

    /**
     * Leaves the cached flag and interval untouched, so a later resumeKeepAlive reschedules with
     * them.
     */
    public static void stopKeepAlive(Context context) {
        cancelAlarm(context, buildIntent(context));
    }

    /**
     * Sets an action, a component class in this app and the app's package, so the broadcast
     * targets this app only.
     */
    private static Intent buildIntent(Context context) {
        Intent intent = new Intent(StringDecoder._se_v1("").intern());
        intent.setClassName(context, StringDecoder._se_v1("").intern());
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * Same composition as the other key builders.
     */
    public static String buildConfigKey(Context context, String suffix) {
        return StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }

    public static String buildMessageKey(Context context, String suffix) {
        return StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }

    public static String buildTokenKey(Context context, String suffix) {
        return StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }

    public static String buildStatusKey(Context context, String suffix) {
        return StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "" + suffix;
    }

    /**
     * True when the key starts with the prefix and access id; the suffix is not checked, and a
     * null key throws NullPointerException.
     */
    public static boolean isAlarmKey(Context context, String key) {
        return key.startsWith(StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }

    /**
     * Prefix-and-access-id test like isAlarmKey.
     */
    public static boolean isServiceKey(Context context, String key) {
        return key.startsWith(StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }

    public static boolean isKeepAliveKey(Context context, String key) {
        return key.startsWith(StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }

    /**
     * Prefix-and-access-id test like isAlarmKey.
     */
    public static boolean isPushKey(Context context, String key) {
        return key.startsWith(StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }

    public static boolean isConfigKey(Context context, String key) {
        return key.startsWith(StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }

    public static boolean isMessageKey(Context context, String key) {
        return key.startsWith(StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }

    public static boolean isTokenKey(Context context, String key) {
        return key.startsWith(StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }

    /**
     * Prefix-and-access-id test like isAlarmKey.
     */
    public static boolean isStatusKey(Context context, String key) {
        return key.startsWith(StringDecoder._se_v1("").intern() + MqttConfig.getAccessId(context) + "");
    }
}
