package com.google.android.gms.cast.internal;

import android.util.Log;

/**
 * Stand-in for the cast library's logger (play-services-cast is not served): writes formatted debug and warning
 * lines under its tag through android.util.Log.
 */
public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void d(String message, Object... args) {
        Log.d(tag, args.length == 0 ? message : String.format(message, args));
    }

    public void d(Throwable error, String message, Object... args) {
        Log.w(tag, args.length == 0 ? message : String.format(message, args), error);
    }
}
