/*
 * Static helpers that store and read int, long and string values in SharedPreferences. Each
 * accessor builds its key by prefixing the caller's name with a fixed string from StringDecoder
 * and passing it through StatUtil.getKeyWithProcess. getPrefs opens the store for every call, and
 * the put methods write through an editor committed right away.
 */
package com.tencent.android.tpush.stat.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import apkmanager.stringen.v1.StringDecoder;

public class TypefaceBuilder {
    /**
     * Reassigned on every getPrefs call rather than kept and reused.
     */
    private static SharedPreferences prefs;

    public static int getInt(Context context, String name, int defaultValue) {
        // The same prefix and key building is used by every getter and putter, so a value written
        // under one name can be read back under that name.
        String key = StatUtil.getKeyWithProcess(context, StringDecoder._se_v1("").intern() + name);
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String name, long defaultValue) {
        String key = StatUtil.getKeyWithProcess(context, StringDecoder._se_v1("").intern() + name);
        return getPrefs(context).getLong(key, defaultValue);
    }

    /**
     * Opens a named preferences file with mode 4, the Android multi-process flag, and falls back
     * to the default preferences if that yields null or throws. Returns null only when both
     * attempts throw.
     */
    static synchronized SharedPreferences getPrefs(Context context) {
        try {
            prefs = context.getSharedPreferences(StringDecoder._se_v1("").intern(), 4);
            if (prefs == null) {
                prefs = PreferenceManager.getDefaultSharedPreferences(context);
            }
        } catch (Throwable e) {
            try {
                prefs = PreferenceManager.getDefaultSharedPreferences(context);
            } catch (Throwable th) {
                return null;
            }
        }
        return prefs;
    }

    public static String getString(Context context, String name, String defaultValue) {
        String key = StatUtil.getKeyWithProcess(context, StringDecoder._se_v1("").intern() + name);
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String name, int value) {
        String key = StatUtil.getKeyWithProcess(context, StringDecoder._se_v1("").intern() + name);
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        // commit() writes synchronously, so the value is stored before the method returns.
        editor.commit();
    }

    public static void putLong(Context context, String name, long value) {
        String key = StatUtil.getKeyWithProcess(context, StringDecoder._se_v1("").intern() + name);
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putString(Context context, String name, String value) {
        String key = StatUtil.getKeyWithProcess(context, StringDecoder._se_v1("").intern() + name);
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }
}
