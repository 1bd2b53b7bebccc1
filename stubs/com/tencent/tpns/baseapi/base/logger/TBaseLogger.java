// Stand-in for the push SDK's logger (the SDK is not served here): writes to android.util.Log.
// The doubled names (ii, ee, ...) are the SDK's always-on variants.
package com.tencent.tpns.baseapi.base.logger;

import android.util.Log;

public class TBaseLogger {
    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void dd(String tag, String msg) { d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void ii(String tag, String msg) { i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg, Throwable t) { Log.w(tag, String.valueOf(msg), t); }
    public static void ww(String tag, String msg) { w(tag, msg); }
    public static void ww(String tag, String msg, Throwable t) { w(tag, msg, t); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
    public static void ee(String tag, String msg) { e(tag, msg); }
    public static void ee(String tag, String msg, Throwable t) { e(tag, msg, t); }
}
