/*
 * Wraps one private shared preferences file named wk_settings, which it looks up through
 * AppContext on every call. Reads fall back to false, 0, 0L or "", and writes go through apply.
 */
package com.chat.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppContext;

/**
 * The app's key-value settings, kept in its shared preferences.
 */
public class WKSharedPreferencesUtil {
    private static final String NAME = "wk_settings";

    private WKSharedPreferencesUtil() {
    }

    public static WKSharedPreferencesUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private abstract static class InstanceHolder {
        static final WKSharedPreferencesUtil INSTANCE = new WKSharedPreferencesUtil();
    }

    /**
     * AppContext must already hold a context before the first read or write.
     */
    private SharedPreferences preferences() {
        return AppContext.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after it sees the new value.
        preferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return preferences().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as "", which callers such as AccountManager treat as absent.
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
