/*
 * Registers the app with an external push SDK that is reached only through reflection. On first
 * need, createPushInstance probes three class sets in a fixed order, caches the resulting mode in
 * sdkMode, and builds or fetches one SDK instance that register, unregister and isAvailable then
 * call by method name. Registration results come back through a dynamic proxy of the SDK's
 * callback interface, which stores a changed token, broadcasts the result to the app's own package
 * and appends failures to errorLog. register, unregister and isAvailable all return early unless
 * that SDK instance could be created.
 */
package com.tencent.android.tpush.otherpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.channel.BasePushRegister;
import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.android.tpush.common.BroadcastAgent;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 通过反射调用第三方推送 SDK 的推送通道。
 */
public class ReflectPushChannel extends BasePushRegister {
    /**
     * Accumulates failure text; each failing step appends to it and writes the whole buffer to a
     * preference entry, so the stored value grows within one attempt. register replaces it at the
     * start, so each registration attempt starts empty, and CallbackHandler appends to the same
     * buffer.
     */
    StringBuffer errorLog = new StringBuffer();
    private String token;

    // 0: 未检测, -1: 不可用, 其余为探测到的 SDK 模式
    private int sdkMode = 0;
    /**
     * Reflection target for every SDK call; filled by whichever probe in detectMode ran last, and
     * null again only when the fallback probe fails.
     */
    private Class<?> pushClass = null;

    /**
     * Becomes true only after a non-null manager accepted the channel, so any failed or skipped
     * attempt is retried on the next register call.
     */
    private boolean channelCreated = false;

    /**
     * 依次尝试加载各版本的 SDK 类，确定使用的模式。
     *
     * @return 探测到的 SDK 模式（与 sdkMode 含义一致），均不可用时为 -1
     */
    private int detectMode() {
        // Probes run in order (mode 2, then 210 or 300, then 1) and the first that returns wins;
        // any Throwable, such as ClassNotFoundException, just moves on to the next probe.
        try {
            return useNewVersionClasses();
        } catch (Throwable e) {
            TLogger.ww(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        }
        try {
            return checkVersionMode();
        } catch (Throwable e) {
            TLogger.ww(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        }
        try {
            return useLegacyClasses();
        } catch (Throwable e) {
            TLogger.ww(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            // A probe can set pushClass and then fail on the callback class, so both fields are
            // cleared here to avoid leaving a half-loaded pair.
            pushClass = null;
            callbackClass = null;
        }
        // 均不可用时返回 -1
        TLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        // createPushInstance stores this -1 in sdkMode and only re-detects while sdkMode is 0, so
        // after every probe fails detection is not repeated.
        return -1;
    }

    /** 加载备用 SDK 的推送类与回调接口类 */
    private int useLegacyClasses() throws ClassNotFoundException {
        // Both classes must load for mode 1; if the second forName throws, pushClass stays set and
        // the exception reaches detectMode.
        pushClass = Class.forName(StringDecoder._se_v1("").intern());
        callbackClass = Class.forName(StringDecoder._se_v1("").intern());
        TLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        return 1;
    }

    /**
     * 加载首选 SDK 的推送类与回调接口类。
     */
    private int useNewVersionClasses() throws ClassNotFoundException {
        // Same two-class load as the fallback, but returns mode 2, which register treats as
        // eligible for the follow-up call.
        pushClass = Class.forName(StringDecoder._se_v1("").intern());
        callbackClass = Class.forName(StringDecoder._se_v1("").intern());
        TLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        return 2;
    }

    /** 加载 SDK 类，并根据 SDK 返回的版本号确定模式 */
    private int checkVersionMode() throws ClassNotFoundException {
        String tag = StringDecoder._se_v1("").intern();
        pushClass = Class.forName(StringDecoder._se_v1("").intern());
        callbackClass = Class.forName(StringDecoder._se_v1("").intern());
        try {
            // The version getter is called as a static method: the class is passed as receiver and
            // ignored, so no instance is needed yet.
            String version = (String) pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern()).invoke(pushClass);
            TLogger.i(tag, StringDecoder._se_v1("").intern() + version);
            // String compareTo is lexicographic, character by character, not numeric; when the
            // threshold sorts at or before the lowercased version the mode is 300.
            if (version != null && StringDecoder._se_v1("").intern().compareTo(version.toLowerCase()) <= 0) {
                return 300;
            }
        } catch (Throwable e) {
            TLogger.ww(tag, StringDecoder._se_v1("").intern() + e.getMessage());
        }

        // A null version, or any failure while reading it, falls through to mode 210; class-load
        // failures above are outside the try and still reach detectMode.
        return 210;
    }

    // 回调接口类
    private Class<?> callbackClass = null;
    // 回调接口的代理对象
    private Object callbackProxy = null;

    /**
     * Cached SDK object shared by register, unregister and isAvailable; it is created at most once
     * unless creation fails.
     */
    private Object pushInstance = null;

    // 获取或创建 SDK 实例
    private Object createPushInstance(Context ctx) {
        // Detection is lazy, and the mode is kept for later calls, including the -1 outcome.
        if (sdkMode == 0) {
            sdkMode = detectMode();
        }
        if (sdkMode == -1) {
            TLogger.ww(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return null;
        }
        if (pushInstance == null) {
            try {
                // Modes 210 and 300 build the object with a public no-arg constructor and then
                // call a static (Context, boolean) setup method with true; modes 1 and 2 get it
                // from a static no-arg factory method.
                if (sdkMode == 210 || sdkMode == 300) {
                    pushInstance = pushClass.getConstructor().newInstance();
                    Method configMethod = pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), Context.class, boolean.class);
                    configMethod.invoke(pushClass, ctx, true);
                } else {
                    pushInstance = pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern()).invoke(pushClass);
                }
                TLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + pushInstance);
            } catch (InvocationTargetException e) {
                // InvocationTargetException wraps what the SDK itself threw; the cause message is
                // logged, and the wrapper's message is appended and persisted.
                Throwable root = e.getCause();
                TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + root.getMessage());
                errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage());
                SharePrefsUtil.setString(ctx, StringDecoder._se_v1("").intern(), errorLog.toString());
                // Clearing the instance makes the next call try creation again, while sdkMode
                // stays cached.
                pushInstance = null;
                return null;
            } catch (Throwable e) {
                TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
                pushInstance = null;
                return null;
            }
        }
        return pushInstance;
    }

    @Override
    public String getName() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public void register(Context ctx) {
        // A fresh buffer means errors persisted during this attempt do not include text from
        // earlier attempts.
        errorLog = new StringBuffer();
        if (!channelCreated) {
            // Notification channels exist only from API 26 (O); the channel is created with high
            // importance, and a failure here is recorded without stopping registration.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                try {
                    NotificationManager notificationManager =(NotificationManager) ctx.getSystemService(StringDecoder._se_v1("").intern());
                    NotificationChannel channel = new NotificationChannel(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), NotificationManager.IMPORTANCE_HIGH);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(channel);
                        channelCreated = true;
                        TLogger.ii(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    }
                } catch (Throwable e1) {
                    TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e1);
                    SharePrefsUtil.setString(ctx, StringDecoder._se_v1("").intern(), errorLog.append(StringDecoder._se_v1("").intern() + e1.getLocalizedMessage()).toString());
                }
            }
        }
        // Both userId and ticket must be non-empty; otherwise the method returns before detecting
        // or creating the SDK.
        if (StringUtils.isEmpty(PushChannelManager.userId)) {
            TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return;
        }
        if (StringUtils.isEmpty(PushChannelManager.ticket)) {
            TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return;
        }
        Object oP = createPushInstance(ctx);
        if (oP == null) return;
        try {
            TLogger.ii(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + PushChannelManager.userId + StringDecoder._se_v1("").intern() + PushChannelManager.ticket);
            // The proxy is built once and reused, so its handler keeps the Context from the first
            // register call that got this far.
            if (callbackProxy == null) {
                InvocationHandler handler = new CallbackHandler(ctx);
                callbackProxy = Proxy.newProxyInstance(callbackClass.getClassLoader(), new Class<?>[]{callbackClass}, handler);
            }
            Class<?>[] paramTypes = {Context.class, String.class, String.class, callbackClass};
            // getDeclaredMethod only finds a method declared on pushClass itself with exactly
            // (Context, String, String, callback interface).
            Method method = pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), paramTypes);
            method.invoke(oP, ctx, PushChannelManager.userId, PushChannelManager.ticket, callbackProxy);
            TLogger.ii(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            // Modes 2, 210 and 300 pass this check and mode 1 does not; the extra no-arg call also
            // needs PushChannelManager.flag to be true.
            if (sdkMode >= 2){
                if (PushChannelManager.flag) {
                    Method afterInitMethod = pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern());
                    afterInitMethod.invoke(oP);
                }
            }
        } catch (Throwable e) {
            TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e.getMessage());
            SharePrefsUtil.setString(ctx, StringDecoder._se_v1("").intern(), errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());
        }
    }

    /**
     * Intentionally empty; tokens arrive through CallbackHandler instead.
     */
    @Override
    public void handleMessage(String token) {

    }

    @Override
    public void unregister(Context ctx) {
        // The same key is cleared on success and receives the error text on failure.
        String spKey = StringDecoder._se_v1("").intern();
        if (errorLog == null) {
            errorLog = new StringBuffer();
        }
        Object oP = createPushInstance(ctx);
        if (oP == null) return;
        try {
            Method method = pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern());
            method.invoke(oP);
            TLogger.ii(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            // On success, two preference entries become empty and the cached token is dropped, so
            // getToken reads the preference again and gets "".
            if (ctx != null) {
                SharePrefsUtil.setString(ctx.getApplicationContext(), spKey, "");
                SharePrefsUtil.setString(ctx.getApplicationContext(), StringDecoder._se_v1("").intern(), "");
                token = null;
            }
        } catch (Throwable e) {
            TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e.getMessage());
            SharePrefsUtil.setString(ctx, spKey, errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());
        }
    }

    @Override
    public String getToken(Context ctx) {
        // An empty cached token makes every call re-read the preference, with "" as the default
        // when the entry is absent.
        if (StringUtils.isEmpty(token)) {
            token = SharePrefsUtil.getString(ctx, StringDecoder._se_v1("").intern(), "");
        }
        return token;
    }

    @Override
    public boolean isAvailable(Context ctx) {
        // The missing-config report with code 6 is sent once if either value is empty; the checks
        // below then log which one is missing.
        if ((StringUtils.isEmpty(PushChannelManager.userId) || StringUtils.isEmpty(PushChannelManager.ticket))) {
            StringUtils.reportConfigMissing(ctx, 6);
        }
        if (StringUtils.isEmpty(PushChannelManager.userId)) {
            TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return false;
        }
        if (StringUtils.isEmpty(PushChannelManager.ticket)) {
            TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return false;
        }
        Object oP = createPushInstance(ctx);
        if (oP == null) return false;
        String methodName = StringDecoder._se_v1("").intern();
        try {
            // 不同版本的接口参数不同
            boolean ret;
            // In mode 210 the availability method takes no arguments; in modes 1, 2 and 300 it
            // takes a Context. A null result fails when unboxed, lands in the generic catch, and
            // gives false.
            if (sdkMode == 210) {
                Method m1 = pushClass.getDeclaredMethod(methodName);
                ret = (Boolean) m1.invoke(oP);
            }
            else{
                Class<?>[] paramTypes = {Context.class};
                Method m2 = pushClass.getDeclaredMethod(methodName,paramTypes);
                ret = (Boolean) m2.invoke(oP,ctx);
            }
            if (!ret) {
                TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            }
            return ret;
        } catch (InvocationTargetException e) {
            Throwable root = e.getCause();
            TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + root.getMessage());
        } catch (Throwable e1) {
            TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e1);
        }
        return false;
    }

    @Override
    public int getState(Context ctx) {
        // Constant 6, the same number that isAvailable passes to reportConfigMissing.
        return 6;
    }

    @Override
    public String getAlias(Context ctx) {
        return "";
    }

    /**
     * Handles calls on the SDK callback proxy by method name. The first handled name carries (int
     * result, String token) for registration, the second carries only (int result), and any other
     * method only reaches the final return.
     */
    public class CallbackHandler implements InvocationHandler {
        private Context context;
        public CallbackHandler(Context context) {
            this.context = context;
        }
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method == null) {
                return null;
            }
            if (method.getName().equals(StringDecoder._se_v1("").intern())) {
                if (args != null && args.length >= 2) {
                    int result = (int) args[0];
                    String token = (String) args[1];
                    // Result 0 counts as success; any other value is logged and appended to
                    // errorLog.
                    if (result == 0) {
                        TLogger.ii(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + token);
                        if (!StringUtils.isEmpty(token)) {
                            // getToken may load the stored token, so the preference is written
                            // only when the new token differs from what is already cached or
                            // stored.
                            String oldToken = getToken(context);
                            if (!token.equals(oldToken)) {
                                ReflectPushChannel.this.token = token;
                                SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), ReflectPushChannel.this.token);
                            }
                        }
                        // Records the success status through persistIfChanged under a preference
                        // key, with the result code built into the value.
                        PushChannelManager.persistIfChanged(context, StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + result + StringDecoder._se_v1("").intern());
                    } else {
                        TLogger.ww(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + result + StringDecoder._se_v1("").intern() + token);
                        SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), errorLog.append(StringDecoder._se_v1("").intern() + result + StringDecoder._se_v1("").intern()).toString());
                    }
                    
                    String action = StringDecoder._se_v1("").intern();
                    try {
                        // The broadcast goes out on both success and failure, limited to this
                        // app's package by setPackage, and carries the result, the token and the
                        // fixed values 1 and 105.
                        Intent intent = new Intent(action);
                        intent.putExtra(StringDecoder._se_v1("").intern(), result);
                        intent.putExtra(StringDecoder._se_v1("").intern(), token);
                        intent.putExtra(StringDecoder._se_v1("").intern(), 1);
                        intent.putExtra(StringDecoder._se_v1("").intern(), 105);
                        intent.setPackage(context.getPackageName());
                        BroadcastAgent.sendBroadcast(context, intent);
                    } catch (Throwable e) {
                        TLogger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e.getMessage());
                    }
                }
            } else if (method.getName().equals(StringDecoder._se_v1("").intern())) {
                // This second callback carries only a result code; a non-zero code is logged and
                // appended to the persisted errorLog.
                if (args != null && args.length >= 1) {
                    int result = (int) args[0];
                    if (result == 0) {
                        TLogger.ii(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    } else {
                        TLogger.ww(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + result);
                        SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), errorLog.append(StringDecoder._se_v1("").intern() + result + StringDecoder._se_v1("").intern()).toString());
                    }
                }
            }
            return method;
        }

    }
}
