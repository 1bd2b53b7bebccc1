/*
 * Thin wrappers over TBaseLogger that put one shared prefix before every tag, so all logs from
 * this channel share a tag namespace. logVerbose maps to TBaseLogger.ii, and logErrorMessage is
 * the error level without a throwable.
 */
package com.tencent.tpns.mqttchannel.core.common.helper;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.logger.TBaseLogger;

public class LogHelper {

    public static void logDebug(String tag, String msg) {
        TBaseLogger.d(StringDecoder._se_v1("").intern() + tag, msg);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        TBaseLogger.e(StringDecoder._se_v1("").intern() + tag, msg, throwable);
    }

    public static void logInfo(String tag, String msg) {
        TBaseLogger.i(StringDecoder._se_v1("").intern() + tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        TBaseLogger.ii(StringDecoder._se_v1("").intern() + tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        TBaseLogger.w(StringDecoder._se_v1("").intern() + tag, msg);
    }

    public static void logErrorMessage(String tag, String msg) {
        TBaseLogger.e(StringDecoder._se_v1("").intern() + tag, msg);
    }
}
