// Stand-in for the push SDK's device-info entry (not served): hands on to DeviceUtils, which holds the work.
package com.tencent.tpns.dataacquisition;

import android.content.Context;
import android.util.DisplayMetrics;

import com.tencent.tpns.dataacquisition.device.DeviceUtils;

public class DeviceInfos {
    public static int getNetworkType(Context context) {
        return DeviceUtils.getNetworkClass(context);
    }

    public static Integer getTelephonyNetworkType(Context context) {
        return DeviceUtils.getNetworkTypeCode(context);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return DeviceUtils.getDisplayMetrics(context);
    }

    public static String getExternalStorageInfo(Context context) {
        return DeviceUtils.getExternalStorageInfo(context);
    }

    public static String getSystemMemory(Context context) {
        return DeviceUtils.getMemoryInfoString(context);
    }

    public static String getRomMemory() {
        return DeviceUtils.getStorageInfo();
    }

    public static String getDM() {
        return DeviceUtils.getModel();
    }
}
