/*
 * Gathers Android device facts from system services, Build fields, and files or processes read
 * directly: network state and class, model and brand, CPU architecture and frequencies, storage
 * and memory sizes, display metrics, sensors, charge status, and root and emulator checks. Most
 * public methods catch Throwable, log through LogHelper.warn, and return a neutral value such as
 * null, false, -1, 0 or "", so callers must read those as "unknown" rather than as a real
 * measurement. Several answers are cached in static fields on first use and never refreshed, so
 * later calls see the first result. The nested CpuStats and RootDetector helpers are reached
 * through getDeviceInfoJson and getRootState.
 */
package com.tencent.tpns.dataacquisition.device;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.dataacquisition.DeviceInfos;
import com.tencent.tpns.dataacquisition.util.LogHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 封装获取设备相关接口。
 */
public class DeviceUtils {

    /**
     * Filled once by getModel under the class lock; after that the same string is returned for the
     * life of the process.
     */
    private static String model;

    private static final String[] strings = new String[]{
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};

    private static final String[] keys = new String[]{StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern()};


    /**
     * Created lazily by getDisplayMetrics and then reused, so display changes after the first call
     * are not reflected in what callers get.
     */
    private static DisplayMetrics metrics = null;
    /**
     * A value of -1 means "not yet known"; getRootState returns this field directly only when it
     * is 0 or more.
     */
    private static int rootState = -1;

    /**
     * A boxed Boolean so that null can mean "not computed yet"; isEmulator fills it on its first
     * call.
     */
    private static Boolean emulatorFlag = null;
    private static String brand = null;
    /**
     * The sentinel is -1, and getTotalMemory treats only values above 0 as cached. A failed read
     * stores 0, which is not treated as cached, so the next call reads the file again.
     */
    private static long cachedTotalMemory = -1L;
    /**
     * Shared CpuStats instance created by getCpuStatsHelper. Its methods are static, so the
     * instance only routes the calls.
     */
    private static CpuStats cpuStats = null;

    /**
     * The empty onReceive is intended. getChargeStatus registers this receiver only to get the
     * sticky Intent that registerReceiver returns, then unregisters it.
     */
    static BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Returns the raw TelephonyManager.getNetworkType code. It returns null when the service is
     * missing or when any Throwable is raised, such as a security exception; that case is logged.
     */
    public static Integer getNetworkTypeCode(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecoder._se_v1("").intern());
            if (manager != null) {
                return manager.getNetworkType();
            }
            return null;
        } catch (Throwable e) {
            LogHelper.warn(StringDecoder._se_v1("").intern());
            return null;
        }
    }

    /**
     * Synchronized so that concurrent first calls store the model only once. A null Build.MODEL is
     * mapped to "" so callers never get null.
     */
    public static synchronized String getModel() {
        if (model == null) {
            model = Build.MODEL;
        }
        if (model == null) {
            model = "";
        }
        return model;
    }

    /**
     * Maps the manufacturer and the first list entry to a brand name through ordered substring
     * tests. The first matching branch wins, so reordering the tests changes results whenever one
     * pattern is contained in another.
     */
    private static String guessBrand(List<String> list) {
        String manufacturer = Build.MANUFACTURER;
        String manufacturerKey = StringDecoder._se_v1("").intern();
        String manufacturerBrand = StringDecoder._se_v1("").intern();
        // The manufacturer test comes first and short-circuits every list test. The manufacturer
        // is lowercased, so the key must be lowercase to ever match.
        if (manufacturer.toLowerCase().contains(manufacturerKey)) {
            return manufacturerBrand;
        }
        String fallback = StringDecoder._se_v1("").intern();
        // An empty list skips all entry tests and yields the fallback constant.
        if (list.size() != 0) {
            String first = list.get(0);
            String name = StringDecoder._se_v1("").intern();
            if (first.contains(name)) {
                return name;
            } else if (first.contains(StringDecoder._se_v1("").intern())) {
                return StringDecoder._se_v1("").intern();
            } else if (first.contains(StringDecoder._se_v1("").intern())) {
                return StringDecoder._se_v1("").intern();
            } else if (!first.contains(StringDecoder._se_v1("").intern())
                    && !first.contains(StringDecoder._se_v1("").intern())) {
                if (first.contains(StringDecoder._se_v1("").intern())) {
                    return StringDecoder._se_v1("").intern();
                } else {
                    if (first.contains(name = StringDecoder._se_v1("").intern())) {
                        String variant;
                        // This brand is refined by DeviceInfos.getDM(). One sub-value returns the
                        // variant, another returns its own constant, and otherwise the base name
                        // is returned.
                        if (DeviceInfos.getDM().contains(variant = StringDecoder._se_v1("").intern())) {
                            return variant;
                        } else if (DeviceInfos.getDM().contains(StringDecoder._se_v1("").intern())) {
                            return StringDecoder._se_v1("").intern();
                        } else {
                            return name;
                        }
                    } else if (first.contains(name = StringDecoder._se_v1("").intern())) {
                        return name;
                    } else if (first.contains(name = StringDecoder._se_v1("").intern())) {
                        return name;
                    } else if (first.contains(StringDecoder._se_v1("").intern())) {
                        return StringDecoder._se_v1("").intern();
                    } else if (first.contains(name = StringDecoder._se_v1("").intern())) {
                        return name;
                    } else if (first.contains(StringDecoder._se_v1("").intern())) {
                        return StringDecoder._se_v1("").intern();
                    } else if (first.contains(StringDecoder._se_v1("").intern())) {
                        return StringDecoder._se_v1("").intern();
                    } else if (first.contains(StringDecoder._se_v1("").intern())) {
                        return StringDecoder._se_v1("").intern();
                    } else if (first.contains(name = StringDecoder._se_v1("").intern())) {
                        return name;
                    } else if (first.contains(StringDecoder._se_v1("").intern())) {
                        return StringDecoder._se_v1("").intern();
                    } else if (first.contains(name = StringDecoder._se_v1("").intern())) {
                        return name;
                    } else if (first.contains(name = StringDecoder._se_v1("").intern())) {
                        return name;
                    } else if (first.contains(name = StringDecoder._se_v1("").intern())) {
                        return name;
                    } else if (first.contains(StringDecoder._se_v1("").intern())) {
                        return StringDecoder._se_v1("").intern();
                    } else {
                        // The last resort repeats the manufacturer test from the top before giving
                        // the fallback constant.
                        return manufacturer.toLowerCase().contains(manufacturerKey) ? manufacturerBrand : fallback;
                    }
                }
            } else {
                return StringDecoder._se_v1("").intern();
            }
        } else {
            return fallback;
        }
    }

    /**
     * Returns true only when CPU_ABI is non-empty and its lowercase form contains neither of two
     * substrings. An empty or null ABI, or any exception, gives false. isEmulator builds on this
     * result.
     */
    public static boolean isArmAbi() {
        try {
            String abi = Build.CPU_ABI;
            if (TextUtils.isEmpty(abi)) {
                return false;
            } else {
                return !abi.toLowerCase().contains(StringDecoder._se_v1("").intern())
                        && !abi.toLowerCase().contains(StringDecoder._se_v1("").intern());
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false without logging when LogHelper.hasPermission denies the check or the
     * ConnectivityManager is missing. A present but unavailable or absent active network is logged
     * before false is returned.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            if (LogHelper.hasPermission(context, StringDecoder._se_v1("").intern())) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder._se_v1("").intern());
                if (manager != null) {
                    NetworkInfo netwrokinfo = manager.getActiveNetworkInfo();
                    if (netwrokinfo != null && netwrokinfo.isAvailable()) {
                        return true;
                    } else {
                        LogHelper.warn(StringDecoder._se_v1("").intern());
                        return false;
                    }
                }
            }
        } catch (Throwable e) {
            LogHelper.warn(StringDecoder._se_v1("").intern(), e);
        }
        return false;
    }

    /**
     * Coded result: 1 for connection type 1 (ConnectivityManager.TYPE_WIFI) and 2, 3 or 4 for
     * mobile (type 0) subtypes grouped by TelephonyManager NETWORK_TYPE values. It returns 0 for a
     * missing manager, any other type, or an unknown subtype. It returns -1 for a null context,
     * denied permission, no active network, not connected, or an error. For example, subtype 10
     * (HSPA) gives 3 and subtype 13 (LTE) gives 4.
     */
    public static byte getNetworkClass(Context context) {
        try {
            // Null context and missing permission both fall through to the final return of -1, not
            // 0.
            if (context != null && LogHelper.hasPermission(context, StringDecoder._se_v1("").intern())) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder._se_v1("").intern());
                if (manager == null) {
                    return 0;
                } else {
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    if (networkInfo == null) {
                        return -1;
                    } else if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                        if (networkInfo.getType() == 1) {
                            return 1;
                        } else if (networkInfo.getType() != 0) {
                            return 0;
                        } else {
                            switch (networkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                    return 2;
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 15:
                                    return 3;
                                case 13:
                                    return 4;
                                default:
                                    return 0;
                            }
                        }
                    } else {
                        return -1;
                    }
                }
            }
        } catch (Throwable e) {
            LogHelper.warn(StringDecoder._se_v1("").intern(), e);
        }
        return -1;
    }

    /**
     * Reads at most the first 1024 bytes of a file named by a constant, so anything later in the
     * file is never seen by getCpuArchitecture. For one ABI value a constant is returned without
     * touching the file. An empty file or any error gives "".
     */
    public static String readCpuInfo() {
        String closeErrorPrefix = StringDecoder._se_v1("").intern();
        if (Build.CPU_ABI.equalsIgnoreCase(StringDecoder._se_v1("").intern())) {
            return StringDecoder._se_v1("").intern();
        } else {
            String result = "";
            RandomAccessFile file = null;
            try {
                byte[] buffer = new byte[1024];
                file = new RandomAccessFile(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                int length = file.read(buffer);
                if (length < 0) {
                    return result;
                } else {
                    // new String(buffer) converts all 1024 bytes, including unused zero bytes. The
                    // next step therefore cuts the text at the first NUL; the variable length is
                    // reused to hold that index.
                    result = new String(buffer);
                    length = result.indexOf(0);
                    if (length != -1) {
                        result = result.substring(0, length);
                    }
                    return result;
                }
            } catch (Throwable e) {
                LogHelper.warn(StringDecoder._se_v1("").intern(), e);
            } finally {
                // The file is closed in finally on every path, including the early returns inside
                // try. Close failures are only logged.
                if (file != null) {
                    try {
                        file.close();
                    } catch (Throwable closeError) {
                        LogHelper.warn(closeErrorPrefix + closeError.getMessage());
                    }
                }
            }
            return result;
        }
    }

    /**
     * Builds an architecture label from two independent substring scans of readCpuInfo. The first
     * scan picks a base name, and if none of its four patterns match, a constant is returned at
     * once with no suffix. The second scan appends a suffix, with a default when no pattern
     * matches. The order of tests decides the label when the text contains several patterns.
     */
    public static String getCpuArchitecture() {
        StringBuilder builder = new StringBuilder();
        String cpuInfo = readCpuInfo();
        String arch;
        if (cpuInfo.contains(StringDecoder._se_v1("").intern())) {
            arch = StringDecoder._se_v1("").intern();
        } else if (cpuInfo.contains(StringDecoder._se_v1("").intern())) {
            arch = StringDecoder._se_v1("").intern();
        } else if (cpuInfo.contains(StringDecoder._se_v1("").intern())) {
            arch = StringDecoder._se_v1("").intern();
        } else {
            if (!cpuInfo.contains(StringDecoder._se_v1("").intern())) {
                return StringDecoder._se_v1("").intern();
            }

            arch = StringDecoder._se_v1("").intern();
        }

        builder.append(arch);
        if (cpuInfo.contains(StringDecoder._se_v1("").intern())) {
            builder.append(StringDecoder._se_v1("").intern());
        } else if (cpuInfo.contains(StringDecoder._se_v1("").intern())) {
            builder.append(StringDecoder._se_v1("").intern());
        } else if (cpuInfo.contains(StringDecoder._se_v1("").intern())) {
            builder.append(StringDecoder._se_v1("").intern());
        } else {
            builder.append(StringDecoder._se_v1("").intern());
        }

        return builder.toString();
    }

    /**
     * Compares the active network's type name to a constant, ignoring case. A missing manager
     * throws inside the try, so it ends in the logged Throwable path and false.
     */
    public static boolean isWifi(Context context) {
        try {
            if (LogHelper.hasPermission(context, StringDecoder._se_v1("").intern())) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder._se_v1("").intern());
                NetworkInfo networkinfo = manager.getActiveNetworkInfo();
                if (networkinfo != null && networkinfo.isConnected()) {
                    String typeName = networkinfo.getTypeName();
                    return StringDecoder._se_v1("").intern().equalsIgnoreCase(typeName);
                }
            }
        } catch (Throwable e) {
            LogHelper.warn(StringDecoder._se_v1("").intern(), e);
        }
        return false;
    }

    /**
     * Returns "available" then "total" for the data partition in units of 1,000,000 bytes, joined
     * by a constant separator. Unlike most methods here it has no try block, so StatFs failures
     * reach the caller.
     */
    public static String getStorageInfo() {
        long totalStorage = getTotalStorageBytes() / 1000000L;
        File dataDirectory = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataDirectory.getPath());
        // The int block size is widened into a long before the multiply, so the product does not
        // overflow on large partitions. For example, 4096 bytes times 500,000 blocks gives
        // 2,048,000,000 bytes, reported as 2048.
        long availableBytes = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        availableBytes *= availableBlocks;
        long availableStorage = availableBytes / 1000000L;
        return String.valueOf(availableStorage) + StringDecoder._se_v1("").intern() + String.valueOf(totalStorage);
    }

    /**
     * Both permissions must pass, or the method logs an error and returns null. A type name
     * matching either known constant, ignoring case, is returned in the constant's own spelling,
     * so callers get one fixed case; any other name is returned as reported.
     */
    public static String getNetworkTypeName(Context context) {
        String secondKnownType = StringDecoder._se_v1("").intern();
        String firstKnownType = StringDecoder._se_v1("").intern();
        try {
            if (LogHelper.hasPermission(context, StringDecoder._se_v1("").intern())
                    && LogHelper.hasPermission(context, StringDecoder._se_v1("").intern())) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder._se_v1("").intern());
                NetworkInfo info = cm.getActiveNetworkInfo();
                // No active network or a network that is not connected returns null, not an empty
                // string.
                if (info == null || !info.isConnected()) {
                    return null;
                } else {
                    String typeName = info.getTypeName();
                    if (typeName == null) {
                        return null;
                    } else {
                        if (firstKnownType.equalsIgnoreCase(typeName)) {
                            return firstKnownType;
                        }
                        if (secondKnownType.equalsIgnoreCase(typeName)) {
                            return secondKnownType;
                        }
                        return typeName;
                    }
                }
            } else {
                LogHelper.logError(StringDecoder._se_v1("").intern());
                return null;
            }
        } catch (Throwable e) {
            LogHelper.logError(e);
            return null;
        }
    }

    /**
     * Data partition size in bytes. The block size is held in a long first so the product is
     * computed in long; for example, 4096 times 1,000,000 blocks gives 4,096,000,000, which an int
     * would overflow.
     */
    public static long getTotalStorageBytes() {
        File dataDirectory = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataDirectory.getPath());
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        return blockSize * blockCount;
    }

    /**
     * Uses the application context so the cached metrics do not hold onto an activity. If
     * getDefaultDisplay returns null, a default DisplayMetrics is cached and returned from then
     * on.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (metrics == null) {
            metrics = new DisplayMetrics();
            WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(StringDecoder._se_v1("").intern());
            Display display = manager.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(metrics);
            }
        }
        return metrics;
    }

    /**
     * Reads the first line of a file named by a constant, splits it by a constant pattern, and
     * treats the second field as kibibytes. For example, a field of 3891234 gives 3,984,623,616
     * bytes.
     */
    public static long getTotalMemory() {
        long cached = cachedTotalMemory;
        if (cached > 0L) {
            return cached;
        } else {
            long total = 0L;
            String path = StringDecoder._se_v1("").intern();
            BufferedReader bufferedReader = null;
            try {
                FileReader reader = new FileReader(path);
                bufferedReader = new BufferedReader(reader, 8192);
                String line = bufferedReader.readLine();
                if (line != null) {
                    String[] parts = line.split(StringDecoder._se_v1("").intern());
                    total = (long) Integer.valueOf(parts[1]) * 1024L;
                }
            } catch (IOException e) {
                LogHelper.warn(StringDecoder._se_v1("").intern() + e.getMessage());
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
            cachedTotalMemory = total;
            return total;
        }
    }

    /**
     * Reports only whether the sensor service exists, not whether any particular sensor is
     * present.
     */
    public static boolean hasSensor(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(StringDecoder._se_v1("").intern());
        return manager != null;
    }

    /**
     * Returns 1 when RootDetector reports root and 0 otherwise, including after a logged error.
     * The nested detector keeps its own cache, so repeated calls do not rescan the file system.
     */
    public static int getRootState(Context context) {
        int cached = rootState;
        if (cached >= 0) {
            return cached;
        } else {
            try {
                if (RootDetector.isRooted()) {
                    return 1;
                }
            } catch (Throwable e) {
                LogHelper.warn(StringDecoder._se_v1("").intern(), e);
            }

            return 0;
        }
    }

    /**
     * True only when the external storage state equals a constant. Any Throwable is logged and
     * gives false.
     */
    public static boolean isExternalStorageMounted() {
        try {
            return StringDecoder._se_v1("").intern().equals(Environment.getExternalStorageState());
        } catch (Throwable e) {
            LogHelper.warn(StringDecoder._se_v1("").intern(), e);
            return false;
        }
    }

    /**
     * currentTimeMillis minus elapsedRealtime is the wall-clock time of the last boot, so the
     * value is boot time in epoch seconds, not time since boot. For example, 1,700,000,100,000 ms
     * minus 100,000 ms gives 1700000000. Grouping is turned off so no thousands separators appear;
     * the default format keeps up to three fraction digits.
     */
    public static String getUptimeSeconds() {
        try {
            double seconds = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000.0;
            NumberFormat format = NumberFormat.getInstance();
            format.setGroupingUsed(false);
            return format.format(seconds);
        } catch (Throwable e) {
            return "";
        }
    }


    /**
     * Returns "available" then "total" for external storage in units of 1,000,000 bytes, joined by
     * a constant separator. It returns null when permission is denied, the storage state differs
     * from a constant, or an error occurs.
     */
    public static String getExternalStorageInfo(Context context) {
        try {
            if (!LogHelper.hasPermission(context, StringDecoder._se_v1("").intern())) {
                LogHelper.warn(StringDecoder._se_v1("").intern());
                return null;
            } else {
                String state = Environment.getExternalStorageState();
                if (state != null && state.equals(StringDecoder._se_v1("").intern())) {
                    File directory = Environment.getExternalStorageDirectory();
                    String storagePath = directory.getPath();
                    if (storagePath != null) {
                        StatFs statFs = new StatFs(storagePath);
                        // The block count is cast to long before multiplying by the int block
                        // size, so the byte count is computed without int overflow.
                        long total = (long) statFs.getBlockCount() * statFs.getBlockSize() / 1000000L;
                        long available = (long) statFs.getAvailableBlocks() * statFs.getBlockSize() / 1000000L;
                        return String.valueOf(available) + StringDecoder._se_v1("").intern() + String.valueOf(total);
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        } catch (Throwable e) {
            LogHelper.warn(StringDecoder._se_v1("").intern(), e);
            return null;
        }
    }

    public static int getReserved(Context context) {
        return 0;
    }

    public static String getPlaceholder() {
        return "";
    }

    public static boolean isSupported(Context context) {
        return true;
    }

    /**
     * Caches the negation of isArmAbi() && isSupported(context). isSupported returns true, so the
     * flag is true exactly when isArmAbi is false. The first answer is kept for the life of the
     * process.
     */
    public static boolean isEmulator(Context context) {
        if (emulatorFlag == null) {
            emulatorFlag = isArmAbi() && isSupported(context) ? false : true;
        }

        return emulatorFlag;
    }

    /**
     * Brand is guessed once and cached. createEmptyList returns a new empty list, so guessBrand
     * here only reaches its manufacturer test and its fallback.
     */
    public static String getBrand(Context context) {
        if (brand == null) {
            List<String> list = createEmptyList(context);
            brand = guessBrand(list);
        }
        return brand;
    }

    /**
     * Returns "free" then "total" RAM in units of 1,000,000 bytes, joined by a constant separator.
     * Exceptions from either helper reach the caller.
     */
    public static String getMemoryInfoString(Context context) {
        long freeMem = getAvailableMemory(context) / 1000000L;
        long totalMem = getTotalMemory() / 1000000L;
        return String.valueOf(freeMem) + StringDecoder._se_v1("").intern() + String.valueOf(totalMem);
    }

    /**
     * Collects CPU details into a JSON object, adding each value only when it is usable. One
     * Throwable stops the remaining steps but keeps the keys already added, so callers may get a
     * partial object.
     */
    public static JSONObject getDeviceInfoJson(Context context) {
        JSONObject obj = new JSONObject();
        try {
            int maxFreq = getCpuStatsHelper(context).readMaxFrequency();
            if (maxFreq > 0) {
                // readMaxFrequency already multiplied the raw value by 1000, so dividing by
                // 1,000,000 gives thousands of the raw unit. For example, a raw value of 1,500,000
                // becomes 1,500,000,000 and is stored as 1500.
                obj.put(StringDecoder._se_v1("").intern(), maxFreq / 1000000);
            }

            int minFreq = getCpuStatsHelper(context).readMinFrequency();
            if (minFreq > 0) {
                obj.put(StringDecoder._se_v1("").intern(), minFreq / 1000000);
            }

            int coreCount = getCpuStatsHelper(context).countCpuCores();
            if (coreCount > 0) {
                obj.put(StringDecoder._se_v1("").intern(), coreCount);
            }

            // The value is read once to check it, then read again from the file for the stored
            // value.
            String currFreq = getCpuStatsHelper(context).readFirstValue();
            if (currFreq != null && currFreq.length() != 0) {
                obj.put(StringDecoder._se_v1("").intern(), getCpuStatsHelper(context).readFirstValue());
            }

            // This key is written even when readCpuInfoValue returns "".
            obj.put(StringDecoder._se_v1("").intern(), getCpuStatsHelper(context).readCpuInfoValue());
        } catch (Throwable e) {
            LogHelper.warn(StringDecoder._se_v1("").intern(), e);
        }

        return obj;
    }


    /**
     * Joins the integer type of every sensor (getSensorList(-1) is Sensor.TYPE_ALL) with a
     * constant separator and puts no separator after the last one. For example, three sensors of
     * types 1, 4 and 2 give "1", separator, "4", separator, "2". A missing manager, a null list or
     * an error gives "".
     */
    public static String getSensorTypes(Context context) {
        try {
            SensorManager manager = (SensorManager) context.getSystemService(StringDecoder._se_v1("").intern());
            if (manager != null) {
                List<Sensor> sensors = manager.getSensorList(-1);
                if (sensors != null) {
                    StringBuilder builder = new StringBuilder();

                    for (int i = 0; i < sensors.size(); ++i) {
                        Sensor s = sensors.get(i);
                        builder.append(s.getType());
                        if (i != sensors.size() - 1) {
                            builder.append(StringDecoder._se_v1("").intern());
                        }
                    }

                    return builder.toString();
                }
            }
        } catch (Throwable e) {
            LogHelper.warn(StringDecoder._se_v1("").intern(), e);
        }

        return "";
    }

    /**
     * Returns an array with one object per sensor, holding its name and vendor under two constant
     * keys. It returns null, not an empty array, when there are no sensors, no manager, or an
     * error.
     */
    public static JSONArray getSensorsJson(Context context) {
        try {
            SensorManager manager = (SensorManager) context.getSystemService(StringDecoder._se_v1("").intern());
            if (manager != null) {
                List<Sensor> sensors = manager.getSensorList(-1);
                if (sensors != null && sensors.size() > 0) {
                    JSONArray array = new JSONArray();

                    for (int i = 0; i < sensors.size(); ++i) {
                        Sensor sensor = sensors.get(i);
                        JSONObject item = new JSONObject();
                        item.put(StringDecoder._se_v1("").intern(), sensor.getName());
                        item.put(StringDecoder._se_v1("").intern(), sensor.getVendor());
                        array.put(item);
                    }

                    return array;
                }
            }
        } catch (Throwable e) {
            LogHelper.warn(StringDecoder._se_v1("").intern() + e.toString());
        }
        return null;
    }

    /**
     * Any Throwable, including a missing PowerManager, is logged and reported as false.
     */
    public static boolean isScreenOn2(Context context) {
        try {
            PowerManager manager = (PowerManager) context.getSystemService(StringDecoder._se_v1("").intern());
            return manager.isScreenOn();
        } catch (Throwable e) {
            LogHelper.warn(StringDecoder._se_v1("").intern(), e);
            return false;
        }
    }


    /**
     * Reads the sticky Intent for a constant action. The second extra is returned only when the
     * first extra equals 2 or 5; every other state gives -1.
     */
    public static int getChargeStatus(Context context) {
        int status = -1;
        try {
            IntentFilter filter = new IntentFilter(StringDecoder._se_v1("").intern());
            // The empty receiver is only registered to read the sticky broadcast.
            Intent intent = Build.VERSION.SDK_INT >= 33 ? context.registerReceiver(batteryReceiver, filter, 4) : context.registerReceiver(batteryReceiver, filter);
            // A null sticky Intent throws here and is turned into -1 by the catch.
            int state = intent.getIntExtra(StringDecoder._se_v1("").intern(), -1);
            if (state == 2 || state == 5) {
                status = intent.getIntExtra(StringDecoder._se_v1("").intern(), -1);
            }
        } catch (Throwable e) {
            LogHelper.warn(StringDecoder._se_v1("").intern(), e);
            return -1;
        } finally {
            // Unregistering runs on every path, including the error return. A failure to
            // unregister, for example when registration itself failed, is ignored.
            try {
                context.unregisterReceiver(batteryReceiver);
            } catch (Throwable ignored) {
            }
        }
        return status;
    }

    public static String getUnsupportedString(Context context) {
        return "";
    }

    public static String getEmptyString(Context context) {
        return "";
    }

    /**
     * Returns a new, empty mutable list on each call; getBrand depends on this when it calls
     * guessBrand.
     */
    private static List<String> createEmptyList(Context context) {
        return new ArrayList();
    }

    /**
     * Returns available RAM in bytes from ActivityManager.MemoryInfo. There is no try block, so a
     * missing service throws to the caller.
     */
    private static long getAvailableMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder._se_v1("").intern());
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Synchronized so that concurrent callers of getDeviceInfoJson create only one CpuStats
     * instance.
     */
    private static synchronized CpuStats getCpuStatsHelper(Context context) {
        if (cpuStats == null) {
            cpuStats = new CpuStats();
        }
        return cpuStats;
    }

    /**
     * Reads CPU details from an external process and from files named by constants. Each method
     * traps its own errors and returns 0, 1 or "" instead of throwing, except where noted.
     */
    static class CpuStats {

        /**
         * Runs a two-element command, gathers its standard output 24 bytes at a time, trims it,
         * and parses it as an int. The result is multiplied by 1000, and any Throwable, including
         * a parse failure, gives 0. For example, output "1500000" followed by a newline gives
         * 1,500,000,000.
         */
        static int readMaxFrequency() {
            String closeErrorPrefix = StringDecoder._se_v1("").intern();
            int maxFreq = 0;
            InputStream input = null;
            try {
                String output = "";
                String[] command = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
                input = new ProcessBuilder(command).start().getInputStream();

                for (byte[] buffer = new byte[24]; input.read(buffer) != -1; output = output + new String(buffer)) {
                }
                String freq = output.trim();
                if (freq.length() > 0) {
                    maxFreq = Integer.valueOf(freq);
                }
            } catch (Throwable e) {
                LogHelper.warn(StringDecoder._se_v1("").intern(), e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Throwable e) {
                        LogHelper.warn(closeErrorPrefix + e.getMessage());
                    }
                }

            }

            return maxFreq * 1000;
        }

        /**
         * Same process read as readMaxFrequency, but it decodes with a constant charset. Only
         * IOException is caught here, so a parse failure reaches getDeviceInfoJson's handler and
         * skips the keys after it.
         */
        static int readMinFrequency() {
            String closeErrorPrefix = StringDecoder._se_v1("").intern();
            int minFreq = 0;
            InputStream input = null;
            try {
                String output = "";
                String[] command = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
                input = new ProcessBuilder(command).start().getInputStream();

                for (byte[] buffer = new byte[24]; input.read(buffer) != -1; output = output + new String(buffer, StringDecoder._se_v1("").intern())) {
                }

                String freq = output.trim();
                if (freq.length() > 0) {
                    minFreq = Integer.valueOf(freq);
                }

            } catch (IOException e) {
                LogHelper.warn(StringDecoder._se_v1("").intern(), e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Throwable e) {
                        LogHelper.warn(closeErrorPrefix + e.getMessage());
                    }
                }

            }
            return minFreq * 1000;
        }

        /**
         * Counts entries in a constant directory whose names match a constant regular expression.
         * It returns 1 when the listing is null or an error occurs; a readable directory with no
         * matches gives 0.
         */
        static int countCpuCores() {
            try {
                FileFilter filter = new FileFilter() {
                    public boolean accept(File file) {
                        if (Pattern.matches(StringDecoder._se_v1("").intern(), file.getName())) {
                            return true;
                        }
                        return false;
                    }
                };
                File cpuDir = new File(StringDecoder._se_v1("").intern());
                File[] files = cpuDir.listFiles(filter);
                return files != null ? files.length : 1;
            } catch (Throwable e) {
                e.printStackTrace();
                return 1;
            }
        }

        /**
         * Splits the first line of a constant file into at most two parts and returns the second
         * part untrimmed. A line without the separator makes parts[1] throw, which is caught and
         * gives "".
         */
        static String readFirstValue() {
            String closeErrorPrefix = StringDecoder._se_v1("").intern();
            BufferedReader reader = null;

            String value;
            try {
                FileReader fileReader = new FileReader(StringDecoder._se_v1("").intern());
                reader = new BufferedReader(fileReader);
                String line = reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    String separator = StringDecoder._se_v1("").intern();
                    String[] parts = line.split(separator, 2);
                    if (parts.length > 0) {
                        value = parts[1];
                        return value;
                    }
                }
            } catch (Throwable e) {
                LogHelper.warn(StringDecoder._se_v1("").intern(), e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Throwable e) {
                        LogHelper.warn(closeErrorPrefix + e.getMessage());
                    }
                }

            }
            return "";
        }

        /**
         * Scans lines until one whose lowercased, trimmed key starts with a constant, then returns
         * that line's raw second part, which may keep leading spaces. It returns "" when no line
         * matches or an error occurs.
         */
        static String readCpuInfoValue() {
            String closeErrorMessage = StringDecoder._se_v1("").intern();
            String value = "";
            BufferedReader reader = null;

            try {
                FileReader fileReader = new FileReader(StringDecoder._se_v1("").intern());
                reader = new BufferedReader(fileReader);
                String line = reader.readLine();

                while (true) {
                    if (line != null) {
                        String separator = StringDecoder._se_v1("").intern();
                        String[] parts = line.split(separator, 2);
                        if (parts != null) {
                            String name = parts[0].trim().toLowerCase();
                            boolean matches = name.startsWith(StringDecoder._se_v1("").intern());
                            if (matches) {
                                value = parts[1];
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (Throwable e) {
                                        LogHelper.warn(closeErrorMessage);
                                    }
                                }
                                return value;
                            }
                            line = reader.readLine();
                            continue;
                        }
                    }

                    // End of file: the reader is closed and the loop exits, and value stays "".
                    try {
                        reader.close();
                    } catch (Throwable e) {
                        LogHelper.warn(closeErrorMessage);
                    }
                    break;
                }
            } catch (Throwable e) {
                LogHelper.warn(StringDecoder._se_v1("").intern(), e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Throwable e) {
                        LogHelper.warn(closeErrorMessage);
                    }
                }
            }
            return value;
        }
    }

    /**
     * Decides root status by checking whether a file formed from each of six constant prefixes
     * plus one common suffix exists.
     */
    static class RootDetector {
        /**
         * Tri-state cache: -1 means not checked, 1 means rooted, 0 means not rooted. Once set, the
         * scan is not repeated.
         */
        private static int rootCache = -1;

        public static boolean isRooted() {
            int cached = rootCache;
            if (cached == 1) {
                return true;
            }
            if (cached == 0) {
                return false;
            }
            String[] paths = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
            // The first existing path caches 1 and stops the scan. An exception on any path also
            // stops the scan and caches 0, so later paths are not tried.
            for (int i = 0; i < paths.length; i++) {
                try {
                    File path = new File(paths[i] + StringDecoder._se_v1("").intern());
                    if (path.exists()) {
                        rootCache = 1;
                        return true;
                    }
                } catch (Throwable e) {
                    LogHelper.warn(StringDecoder._se_v1("").intern() + e.getMessage());
                    rootCache = 0;
                    return false;
                }
            }
            rootCache = 0;
            return false;
        }
    }

}
