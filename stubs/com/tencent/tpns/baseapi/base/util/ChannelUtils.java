// Stand-in for the push SDK's device-brand checks: Build's brand, manufacturer and system properties.
package com.tencent.tpns.baseapi.base.util;

import android.os.Build;

public class ChannelUtils {
    static boolean is(String name) {
        return name.equalsIgnoreCase(Build.BRAND) || name.equalsIgnoreCase(Build.MANUFACTURER);
    }

    static String prop(String key) {
        try {
            Object v = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return v == null ? "" : v.toString();
        } catch (Throwable t) {
            return "";
        }
    }

    public static boolean isBrandXiaoMi() { return is("xiaomi") || is("redmi"); }
    public static boolean isBrandBlackShark() { return is("blackshark"); }
    public static boolean isBrandHuaWei() { return is("huawei"); }
    public static boolean isBrandHonor() { return is("honor"); }
    public static boolean isBrandMeiZu() { return is("meizu"); }
    public static boolean isEmuiOrOhosVersion() { return prop("ro.build.version.emui").length() > 0; }
    // Honor devices that ship the Honor push service rather than Huawei's.
    public static boolean isHonorNewDevice() { return isBrandHonor() && prop("ro.build.version.magic").length() > 0; }
    public static boolean isYYBROM() { return prop("ro.yyb.push").length() > 0; }
    public static String getYYBToken() { return prop("ro.yyb.push.token"); }
}
