/*
 * Reports device and app identity: a display name for the device, the raw hardware model, and the
 * version name of the calling package. getDeviceName reads a global setting on API 25 and above;
 * on older releases it builds a name from manufacturer and model, using capitalize to uppercase
 * the first letter. Access goes through a lazily created singleton that holds only constant
 * strings.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import apkmanager.stringen.v1.H264ec052;

import core.AppContext;

public class DeviceInfo {

    private abstract static class InstanceHolder {
        private static final DeviceInfo instance = new DeviceInfo();

        static DeviceInfo getInstance() {
            return instance;
        }
    }

    private DeviceInfo() {
        // Singleton pattern: private constructor
    }

    public final String valueSeparator = H264ec052._se_v1("").intern();
    private final String keyPrefix = H264ec052._se_v1("").intern();
    private final String keySuffix = H264ec052._se_v1("").intern();

    /**
     * Null or empty input gives an empty string. Only the first character is uppercased: "pixel 3"
     * becomes "Pixel 3", and text already starting with a capital is returned as is.
     */
    private String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }

        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        }

        return Character.toUpperCase(first) + str.substring(1);
    }

    public static DeviceInfo getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getDeviceName() {
        String deviceName;
        // N_MR1 is API level 25. Before it, the global setting read here is not used, and the name
        // is assembled from Build fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            deviceName = Settings.Global.getString(AppContext.getInstance().getContext().getContentResolver(), // the context
                    H264ec052._se_v1("").intern());
        } else {
            deviceName = Build.MANUFACTURER;
            String model = Build.MODEL;
            // If the model text already begins with the manufacturer, only the model is used, so
            // the manufacturer is not repeated.
            if (model.startsWith(deviceName)) {
                deviceName = capitalize(model);
            } else {
                deviceName = capitalize(deviceName) + H264ec052._se_v1("").intern() + model;
            }
        }

        return deviceName;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /**
     * Get the local application version
     */
    public String getAppVersionName(Context context) {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager(); // Get the package management object
        PackageInfo packageInfo = null;
        try {
            // Flags of 0 request basic package information, which includes versionName.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0); // Get information about this package
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.error(H264ec052._se_v1("").intern());
        }
        // If the lookup failed, the empty default is returned after the error is logged.
        if (packageInfo != null) {
            versionName = packageInfo.versionName; // Version name
        }

        return versionName;
    }

}
