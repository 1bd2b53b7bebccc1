/*
 * Keeps the signed-in user and the server's app settings as JSON strings in
 * WKSharedPreferencesUtil and parses them again on every read. The uid, token and name getters all
 * go through getUserInfo and return "" when nobody is signed in.
 */
package com.chat.base.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chat.base.entity.AppConfig;
import com.chat.base.entity.UserInfoEntity;

/**
 * The signed-in account, kept in the app's settings so that it outlives the process.
 */
public class AccountManager {
    private static final String USER_INFO_KEY = "wk_user_info";
    private static final String APP_CONFIG_KEY = "wk_app_config";

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * This is the holder idiom: the instance is created when getInstance first touches this class.
     */
    private abstract static class InstanceHolder {
        static final AccountManager INSTANCE = new AccountManager();
    }

    /** The signed-in user, or null when nobody is signed in. */
    public UserInfoEntity getUserInfo() {
        String json = WKSharedPreferencesUtil.getInstance().getString(USER_INFO_KEY);
        // Nothing is cached, so each call re-reads and re-parses the JSON, and a saved change is
        // seen at once.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserInfoEntity.class);
    }

    public void saveUserInfo(UserInfoEntity userInfo) {
        WKSharedPreferencesUtil.getInstance().putString(USER_INFO_KEY, JSON.toJSONString(userInfo));
    }

    public void clearAccount() {
        // Writing "" instead of removing the key is enough, because getUserInfo treats an empty
        // string as no user and returns null.
        WKSharedPreferencesUtil.getInstance().putString(USER_INFO_KEY, "");
    }

    public String getUid() {
        UserInfoEntity userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.uid;
    }

    public String getLoginUid() {
        return getUid();
    }

    public String getToken() {
        UserInfoEntity userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.token;
    }

    public String getName() {
        UserInfoEntity userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.name;
    }

    /** The app's settings as the server last gave them, or null before the first fetch. */
    public AppConfig getAppConfig() {
        String json = WKSharedPreferencesUtil.getInstance().getString(APP_CONFIG_KEY);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, AppConfig.class);
    }

    public void saveAppConfig(AppConfig config) {
        WKSharedPreferencesUtil.getInstance().putString(APP_CONFIG_KEY, JSON.toJSONString(config));
    }
}
