/*
 * Helpers for device statistics. getDeviceId keeps an identifier in TypefaceBuilder storage,
 * putJsonString adds non-empty strings to a JSONObject, and getAppContext prefers the application
 * context.
 */
package com.tencent.android.tpush.stat.device;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.dataacquisition.CustomDeviceInfos;

import java.util.Random;

import org.json.JSONObject;

public class TypefaceInit {
    public static String getDeviceId(Context context) {
        String deviceId = StringDecoder._se_v1("").intern();
        // Tries sources in order: the stored value, then the facility identity, then a random
        // number.
        String result = TypefaceBuilder.getString(context, deviceId, "");
        if (TextUtils.isEmpty(result)) {
            result = CustomDeviceInfos.getFacilityIdentity(context);
        }
        if (TextUtils.isEmpty(result)) {
            // nextInt(Integer.MAX_VALUE) gives a value from 0 to 2147483646, stored as text such
            // as "583120".
            result = Integer.toString(new Random().nextInt(Integer.MAX_VALUE));
        }
        // Written back on every call, even when it was just read, so a fallback value is reused
        // next time.
        TypefaceBuilder.putString(context, deviceId, result);
        return result;
    }

    public static void putJsonString(JSONObject jsonObject, String key, String value) {
        try {
            // A null or empty value leaves the key absent instead of storing an empty string.
            if (value != null && value.length() > 0) {
                jsonObject.put(key, value);
            }
        } catch (Throwable t) {
            TLogger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), t);
        }
    }

    public static Context getAppContext(Context context) {
        // A null context is returned as is. A context without an application context is returned
        // unchanged.
        return (context == null || context.getApplicationContext() == null) ? context : context.getApplicationContext();
    }
}
