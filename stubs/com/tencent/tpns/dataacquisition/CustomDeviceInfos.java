// Stand-in for the push SDK's custom device info (not served): SIM operator, Wi-Fi and the device's id, read from
// the system services.
package com.tencent.tpns.dataacquisition;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class CustomDeviceInfos {
    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getSimOperator();
    }

    private static WifiInfo wifi(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getWiFiBBSID(Context context) {
        WifiInfo info = wifi(context);
        return info == null ? null : info.getBSSID();
    }

    public static String getWiFiSSID(Context context) {
        WifiInfo info = wifi(context);
        return info == null ? null : info.getSSID();
    }

    // The strongest n Wi-Fi networks of the last scan.
    public static JSONArray getWifiTopN(Context context, int n) {
        JSONArray array = new JSONArray();
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> results = wm.getScanResults();
            results.sort((a, b) -> b.level - a.level);
            for (int i = 0; i < results.size() && i < n; i++) {
                array.put(new JSONObject().put("bssid", results.get(i).BSSID).put("level", results.get(i).level));
            }
        } catch (Throwable ignored) {
        }
        return array;
    }

    public static String getFacilityIdentity(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
