/*
 * Uses reflection to find out which optional third-party push SDK classes are bundled, and keeps
 * the results in static fields. getChannelType combines a device-brand check with the presence of
 * one of two classes to get a channel code. isOtherPushAvailable asks each loadable probe class,
 * through checkPushSupport, whether push is supported, and initPushSdk calls a static initializer
 * on a fixed class. Both cached results are computed once per process, so later calls ignore their
 * context argument.
 */
package com.tencent.android.tpush.channel;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.baseapi.base.util.ChannelUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OtherPushChecker {

    /**
     * Candidates are tried in array order by isOtherPushAvailable, and the first one that loads
     * and reports support wins.
     */
    private static final String[] probeClassNames = {StringDecoder._se_v1("")
            .intern(), StringDecoder._se_v1("")
            .intern()};

    /**
     * This cache has three states: -2 means not probed yet, -1 means probed with nothing
     * supported, and 0 or more is the index in probeClassNames of the supporting class.
     */
    private static int detectedIndex = -2;
    private static String detectedClassName = null;

    /**
     * -1 means not computed yet; once set to 4, 2 or 0, the value is returned unchanged from then
     * on.
     */
    private static int channelType = -1;

    public static int getChannelType(){

        if(channelType == -1) {
            if (ChannelUtils.isBrandHuaWei() || ChannelUtils.isBrandHonor()) {
                // Probe which vendor push manager class is bundled
                try {
                    // The first class is tried before the second, so the result is 4 when both are
                    // present. Throwable is caught, so a linkage error counts as absent, just like
                    // ClassNotFoundException.
                    Class.forName(StringDecoder._se_v1("")
                            .intern());
                    channelType = 4;
                } catch (Throwable e) {
                    try {
                        Class.forName(StringDecoder._se_v1("")
                                .intern());
                        channelType = 2;
                    } catch (Throwable e2) {
                        channelType = 0;
                    }
                }
            } else {
                channelType = 0;
            }
        }

        return channelType;
    }

    /**
     * Invokes a public static method taking (Context, String); the class passed as receiver is
     * ignored for a static method. Any failure, including an exception thrown inside the method,
     * is logged as a warning and swallowed.
     */
    private static void invokeInitMethod(final Context context, final String argument, final String className) {
        try {
            final Class cls = Class.forName(className);
            final Class[] parameterTypes = {Context.class, String.class};
            final Method initMethod = cls.getMethod(StringDecoder._se_v1("")
                    .intern(), parameterTypes);
            initMethod.invoke(cls, context, argument);
        } catch (final Throwable e) {
            final String logInfo = StringDecoder._se_v1("")
                    .intern() + e;
            TLogger.ww(StringDecoder._se_v1("")
                    .intern(), logInfo);
        }

    }

    public static boolean isOtherPushAvailable(final Context context) {
        if (detectedIndex == -2) {
            boolean found = false;
            for (int ii = 0; ii < probeClassNames.length; ii++) {
                try {
                    // Only ClassNotFoundException skips a candidate here; other class-loading
                    // errors propagate out of this method.
                    Class.forName(probeClassNames[ii]);
                } catch (final ClassNotFoundException e) {
                    continue;
                }

                if (checkPushSupport(context, probeClassNames[ii])) {
                    found = true;
                    detectedIndex = ii;
                    detectedClassName = probeClassNames[ii];
                    break;
                }
            }
            // Marks the probe as done, so later calls return false without loading classes again.
            if (!found) {
                detectedIndex = -1;
            }
        }
        return detectedIndex > -1 ? true : false;
    }

    /**
     * Returns the Boolean result of a public static method that takes a Context. An
     * InvocationTargetException is unwrapped so the log shows the real cause. Any other failure,
     * including a null return that fails unboxing, also ends in false.
     */
    public static boolean checkPushSupport(final Context context, final String className) {
        final String tag = StringDecoder._se_v1("").intern();
        try {
            TLogger.ii(tag, StringDecoder._se_v1("")
                    .intern() + className);
            final Class pushCls = Class.forName(className);
            final Class[] parameterTypes = {Context.class};
            Method method = pushCls.getMethod(StringDecoder._se_v1("")
                    .intern(), parameterTypes);
            return (Boolean) method.invoke(pushCls, context);
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getCause();
            TLogger.ee(tag, StringDecoder._se_v1("")
                    .intern() + targetException.getMessage());
            targetException.printStackTrace();
        } catch (final Throwable e) {
            TLogger.ee(tag, StringDecoder._se_v1("")
                    .intern() + e);
        }
        return false;
    }

    /**
     * 初始化第三方push SDK
     *
     * @param context
     * @param argument
     */
    public static void initPushSdk(final Context context, final String argument) {

        // The target class is fixed and does not depend on which class isOtherPushAvailable
        // detected.
        invokeInitMethod(context, argument, StringDecoder._se_v1("")
                .intern());

    }

}
