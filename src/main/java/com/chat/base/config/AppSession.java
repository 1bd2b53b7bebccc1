package com.chat.base.config;

import android.text.TextUtils;

/**
 * The state of this run of the app: whether someone is signed in, and the choices kept in the app's settings.
 */
public class AppSession {
    private static final String KEEP_ALIVE_KEY = "wk_keep_alive";
    private static final String PANEL_WIDTH_KEY = "wk_panel_width";

    private AppSession() {
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(AccountManager.getInstance().getToken());
    }

    public static boolean isKeepAliveEnabled() {
        return WKSharedPreferencesUtil.getInstance().getBoolean(KEEP_ALIVE_KEY);
    }

    /** The width the chat's paged panel was last given, 0 when none was kept. */
    public static int getPanelWidth() {
        return WKSharedPreferencesUtil.getInstance().getInt(PANEL_WIDTH_KEY);
    }
}
