// Stand-in for the push SDK's preferences: one SharedPreferences file of the app.
package com.tencent.tpns.baseapi.base;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PushPreferences {
    static final String FILE = "tpush.shared.prefs";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    // The SDK's hidden keys meet under one name: a value of another type reads as the default.
    @SuppressWarnings("unchecked")
    private static <T> T read(Context context, String key, T def) {
        Object v = prefs(context).getAll().get(key);
        return (def == null ? v instanceof String : def.getClass().isInstance(v)) ? (T) v : def;
    }

    public static String getString(Context context, String key, String def) {
        return read(context, key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static long getLong(Context context, String key, long def) {
        return read(context, key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static int getInt(Context context, String key, int def) {
        return read(context, key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return read(context, key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    // Stores each value under its key, by its type.
    public static void putContentValues(Context context, ContentValues values) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, Object> e : values.valueSet()) {
            Object v = e.getValue();
            if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else editor.putString(e.getKey(), v == null ? null : String.valueOf(v));
        }
        editor.commit();
    }
}
