// Stand-in for the push SDK's cloud config: the JSON object that the push service sends, kept in the push
// preferences; its fields give the GUID, stat, log and custom domains and the launch-report switch.
package com.tencent.tpns.baseapi.base.util;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.tpns.baseapi.base.PushPreferences;

import org.json.JSONObject;

public class CloudManager {
    static final String CONFIG = "tpns.cloud.config";
    static final String VERSION = "tpns.cloud.version";
    private final Context context;

    private CloudManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CloudManager getInstance(Context context) {
        return new CloudManager(context);
    }

    public void parseCloudConfig(String config, long refreshTime) {
        if (Util.isNullOrEmptyString(config)) return;
        try {
            JSONObject json = new JSONObject(config);
            PushPreferences.putString(context, CONFIG, config);
            PushPreferences.putLong(context, VERSION, json.optLong("version", refreshTime));
        } catch (Exception e) {
            Logger.w("CloudManager", "bad cloud config", e);
        }
    }

    public JSONObject config() {
        try {
            return new JSONObject(PushPreferences.getString(context, CONFIG, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public long getCloudVersion() {
        return PushPreferences.getLong(context, VERSION, 0L);
    }

    public String getGuid() { return config().optString("guid", null); }
    public String getStat() { return config().optString("stat", null); }
    public String getLog() { return config().optString("log", null); }
    public String getCustom() { return config().optString("custom", null); }

    public boolean disableRepLanuEv() {
        return config().optInt("disableRepLanuEv", 0) == 1;
    }

    public void clearGuid() {
        JSONObject json = config();
        json.remove("guid");
        PushPreferences.putString(context, CONFIG, json.toString());
    }

    // Drops the cloud config; the values to store in its place.
    public ContentValues reset() {
        ContentValues values = new ContentValues();
        values.put(CONFIG, "{}");
        values.put(VERSION, 0L);
        return values;
    }
}
