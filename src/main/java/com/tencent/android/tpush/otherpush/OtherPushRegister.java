/*
 * Registers the app with an external push SDK that is located at runtime by reflection, and hands
 * each token it yields to XGPushManager. register() first installs a broadcast receiver for token
 * intents, then probes once for one of two SDK classes, caching the result in pushMode, and runs
 * the reflective call sequence for that mode. Mode 3 returns a token synchronously; mode 2 reports
 * back through a dynamic proxy backed by ProxyHandler. A new token is cached in pushToken and in
 * shared preferences, then passed on by sendTokenBroadcast. register() sets appContext and creates
 * errorLog, which the error paths of loadPushClass, registerCallback and ProxyHandler append to
 * and persist.
 */
package com.tencent.android.tpush.otherpush;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.channel.BasePushRegister;
import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.TTask;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OtherPushRegister extends BasePushRegister {
    /**
     * Set by register(); the receiver, registerCallback and ProxyHandler use it to persist results
     * and errors.
     */
    Context appContext;
    /**
     * Created only once per instance; the null check in registerTokenReceiver keeps repeat
     * register() calls from registering a second receiver.
     */
    BroadcastReceiver tokenReceiver = null;
    /**
     * In-memory token cache; getToken refills it from preferences when it is empty.
     */
    String pushToken;
    // 0 until detected, then the result of loadPushClass()
    private int pushMode = 0;
    /**
     * Class found by loadPushClass, or null when neither candidate loads; its static methods are
     * invoked with the Class object as the ignored receiver.
     */
    private Class<?> pushClass = null;
    /**
     * Accumulates error text across failures, and each append saves the whole buffer to
     * preferences, so the stored value grows until register() replaces the buffer.
     */
    StringBuffer errorLog;

    /**
     * Wraps the token in an intent addressed to the app's own package and passes it straight to
     * XGPushManager.onOtherPushRegister; nothing happens when XGPushManager has no context, and
     * every error is swallowed.
     */
    private void sendTokenBroadcast(String token) {
        try {
            if (XGPushManager.getContext() != null) {
                Intent intent = new Intent(StringDecoder._se_v1("").intern());
                // Status extra is 0 for a token and -1 for null; both shown callers pass only
                // non-empty tokens, so they always send 0.
                intent.putExtra(StringDecoder._se_v1("").intern(), token != null ? 0 : -1);
                intent.putExtra(StringDecoder._se_v1("").intern(), token);
                intent.putExtra(StringDecoder._se_v1("").intern(), 1);
                intent.putExtra(StringDecoder._se_v1("").intern(), 102);
                intent.setPackage(XGPushManager.getContext().getPackageName());
                intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                intent.putExtra(StringDecoder._se_v1("").intern(), 1);
                XGPushManager.onOtherPushRegister(XGPushManager.getContext(), intent);
            }
        } catch (Throwable ignored) {
        }
    }

    // Returns 3 or 2 depending on which of the two push SDK classes is present, -1 if neither is.
    private int loadPushClass() {
        try {
            // The first candidate is tried first, so when both classes are present mode 3 wins.
            this.pushClass = Class.forName(StringDecoder._se_v1("").intern());
            return 3;
        } catch (Throwable firstError) {
            try {
                this.pushClass = Class.forName(StringDecoder._se_v1("").intern());
                return 2;
            } catch (Throwable error) {
                // Only when both lookups fail is anything recorded; the first failure is
                // discarded.
                this.pushClass = null;
                Context context = this.appContext;
                String log = this.errorLog.append(StringDecoder._se_v1("").intern() + error.getLocalizedMessage()).toString();
                SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), log);
                return -1;
            }
        }
    }

    /**
     * Registers one receiver for three actions; its onReceive moves all work onto
     * CommonWorkingThread so parsing and preference writes run off the broadcast callback.
     */
    private void registerTokenReceiver(Context context) {
        if (this.tokenReceiver == null) {
            this.tokenReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context receiverContext, final Intent intent) {
                    // Captured before the hop so the background task writes preferences through
                    // the application context.
                    final Context applicationContext = receiverContext.getApplicationContext();
                    CommonWorkingThread.getInstance().execute(new TTask() {
                        @Override
                        public void TRun() {
                            String tag = StringDecoder._se_v1("").intern();
                            try {
                                if (intent != null) {
                                    String action = intent.getAction();
                                    boolean isEmptyAction = StringUtils.isEmpty(action);
                                    if (!isEmptyAction) {
                                        TLogger.i(tag, StringDecoder._se_v1("").intern() + action);
                                        // Only this action carries a token, as a byte-array extra
                                        // decoded with a named charset; the other two actions are
                                        // only logged.
                                        if (StringDecoder._se_v1("").intern().equals(action)) {
                                            byte[] byteArrayExtra = intent.getByteArrayExtra(StringDecoder._se_v1("").intern());
                                            if (byteArrayExtra != null) {
                                                String token = new String(byteArrayExtra, StringDecoder._se_v1("").intern());
                                                TLogger.i(tag, StringDecoder._se_v1("").intern() + token);
                                                if (!StringUtils.isEmpty(token)) {
                                                    OtherPushRegister otherPushRegister = OtherPushRegister.this;
                                                    // Preferences are written only when the token
                                                    // differs from the cached one, but the hand-off and
                                                    // persistIfChanged still run on every delivery, so a
                                                    // repeated token still notifies XGPushManager.
                                                    if (!token.equals(otherPushRegister.getToken(applicationContext))) {
                                                        OtherPushRegister.this.pushToken = token;
                                                        SharePrefsUtil.setString(applicationContext, StringDecoder._se_v1("").intern(), OtherPushRegister.this.pushToken);
                                                    }
                                                    OtherPushRegister.this.sendTokenBroadcast(token);
                                                    String message = StringDecoder._se_v1("").intern();
                                                    PushChannelManager.persistIfChanged(OtherPushRegister.this.appContext, tag, message);
                                                    return;
                                                }
                                            }
                                        } else if (StringDecoder._se_v1("").intern().equals(action)) {
                                            TLogger.d(tag, StringDecoder._se_v1("").intern());
                                        } else if (StringDecoder._se_v1("").intern().equals(action)) {
                                            TLogger.d(tag, StringDecoder._se_v1("").intern());
                                        }
                                    }
                                }
                            } catch (Throwable error) {
                                TLogger.e(tag, StringDecoder._se_v1("").intern(), error);
                                Context errorContext = applicationContext;
                                String log = OtherPushRegister.this.errorLog.append(StringDecoder._se_v1("").intern() + error.getLocalizedMessage()).toString();
                                SharePrefsUtil.setString(errorContext, StringDecoder._se_v1("").intern(), log);
                            }
                        }
                    });
                }
            };
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                intentFilter.addAction(StringDecoder._se_v1("").intern());
                // API 33 and later need the flags overload; 2 is Context.RECEIVER_EXPORTED, so
                // broadcasts from other apps are accepted.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(this.tokenReceiver, intentFilter, 2);
                } else {
                    context.registerReceiver(this.tokenReceiver, intentFilter);
                }
            } catch (Throwable error) {
                TLogger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), error);
                String log = this.errorLog.append(StringDecoder._se_v1("").intern() + error.getLocalizedMessage()).toString();
                SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), log);
            }
        }
    }

    @Override
    public String getName() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public void register(Context context) {
        // Preference key under which the accumulated error log is stored in the error paths below.
        String errorKey = StringDecoder._se_v1("").intern();
        this.appContext = context;
        // Each register() call starts a fresh buffer, dropping text gathered by earlier calls.
        this.errorLog = new StringBuffer();
        String message = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        TLogger.i(tag, message);
        // The receiver is in place before any SDK call, so a token delivered by intent during that
        // call can be received.
        registerTokenReceiver(context);
        // Detection runs once per instance; a -1 result is cached too, so a missing SDK is not
        // probed again.
        if (this.pushMode == 0) {
            this.pushMode = loadPushClass();
        }
        TLogger.ii(tag, StringDecoder._se_v1("").intern() + this.pushMode);
        try {
            int mode = this.pushMode;
            if (mode == 3) {
                // Mode 3 gets an instance from a static factory taking a Context, then calls a
                // two-string method with the device token from fetchDeviceToken and a fixed second
                // argument; a non-empty result is taken as the push token.
                Object instance = this.pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[]{Context.class}).invoke(this.pushClass, new Object[]{context});
                Method declaredMethod = this.pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[]{String.class, String.class});
                String deviceToken = fetchDeviceToken(context);
                message = StringDecoder._se_v1("").intern() + deviceToken;
                TLogger.i(tag, message);
                Object result = declaredMethod.invoke(instance, new Object[]{deviceToken, StringDecoder._se_v1("").intern()});
                if (result != null && !TextUtils.isEmpty(result.toString())) {
                    TLogger.i(tag, StringDecoder._se_v1("").intern() + result.toString());
                    // Same compare-then-store rule as the receiver: preferences are rewritten only
                    // for a changed token.
                    if (!result.toString().equals(getToken(context))) {
                        this.pushToken = result.toString();
                        SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), this.pushToken);
                    }
                    sendTokenBroadcast(result.toString());
                    PushChannelManager.persistIfChanged(context, tag, StringDecoder._se_v1("").intern());
                    return;
                }
                // A null or empty result is only logged; no token is stored or handed on.
                TLogger.i(tag, StringDecoder._se_v1("").intern());
            } else if (mode == 2) {
                // Mode 2 initialises the SDK with the application context, then passes a proxy for
                // its callback interface, built in the SDK's class loader, to a static register
                // method with a null Activity; the outcome arrives later in ProxyHandler.invoke.
                this.pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[]{Application.class}).invoke(this.pushClass, new Object[]{context.getApplicationContext()});
                Class<?> callbackClass = Class.forName(StringDecoder._se_v1("").intern());
                Object callback = Proxy.newProxyInstance(this.pushClass.getClassLoader(), new Class[]{callbackClass}, new ProxyHandler());
                this.pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[]{Activity.class, callbackClass}).invoke(this.pushClass, new Object[]{null, callback});
            } else {
                // With no SDK the error is recorded and an empty exception is thrown, so the catch
                // block appends a second entry whose message text is "null".
                if (mode == -1) {
                    SharePrefsUtil.setString(context, errorKey, this.errorLog.append(StringDecoder._se_v1("").intern()).toString());
                    TLogger.ww(tag, StringDecoder._se_v1("").intern());
                    throw new Exception();
                }
            }
        } catch (Throwable error) {
            // For failures thrown inside a reflected SDK method the cause is the SDK's own
            // exception, which is why it is logged.
            TLogger.e(tag, "" + error.getCause(), error);
            SharePrefsUtil.setString(context, errorKey, this.errorLog.append(StringDecoder._se_v1("").intern() + error.getLocalizedMessage()).toString());
        }
    }

    /**
     * Does nothing; this channel takes tokens only through the receiver and register().
     */
    @Override
    public void handleMessage(String token) {
    }

    /**
     * Run by ProxyHandler after a success code; it loads a class by name, independent of
     * pushClass, and installs another ProxyHandler proxy through a one-argument static method. Its
     * error path relies on appContext and errorLog being set by register().
     */
    public void registerCallback() {
        try {
            Class cls = Class.forName(StringDecoder._se_v1("").intern());
            Class callbackClass = Class.forName(StringDecoder._se_v1("").intern());
            Object callback = Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{callbackClass}, new ProxyHandler());
            cls.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[]{callbackClass}).invoke(cls, new Object[]{callback});
        } catch (Throwable error) {
            TLogger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), error);
            Context context = this.appContext;
            String log = this.errorLog.append(StringDecoder._se_v1("").intern() + error.getLocalizedMessage()).toString();
            SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), log);
        }
    }

    /**
     * Acts only when the pushToken field is non-empty; it reads the field directly, not through
     * getToken, so a token held only in preferences does not trigger unregistration.
     */
    @Override
    public void unregister(Context context) {
        String errorKey = StringDecoder._se_v1("").intern();
        if (!StringUtils.isEmpty(this.pushToken)) {
            // Created here because unregister can run without a prior register() call.
            if (this.errorLog == null) {
                this.errorLog = new StringBuffer();
            }
            String message = StringDecoder._se_v1("").intern();
            String tag = StringDecoder._se_v1("").intern();
            TLogger.i(tag, message);
            if (this.pushMode == 0) {
                this.pushMode = loadPushClass();
            }
            int mode = this.pushMode;
            // One method name serves both modes, with a two-string signature in mode 3 and a
            // string-plus-callback signature in mode 2.
            String methodName = StringDecoder._se_v1("").intern();
            try {
                if (mode == 3) {
                    // The instance is obtained with appContext from register(), while the context
                    // argument is used only to clear preferences.
                    Object instance = this.pushClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[]{Context.class}).invoke(this.pushClass, new Object[]{this.appContext});
                    this.pushClass.getDeclaredMethod(methodName, new Class[]{String.class, String.class}).invoke(instance, new Object[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()});
                    // The stored error log and token are cleared, and the cache reset, only when a
                    // context is given; otherwise pushToken keeps its value.
                    if (context != null) {
                        SharePrefsUtil.setString(context.getApplicationContext(), errorKey, "");
                        SharePrefsUtil.setString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), "");
                        this.pushToken = null;
                    }
                } else if (mode == 2) {
                    // Mode 2 passes the current token and a fresh callback proxy, and does not
                    // clear the stored token.
                    Class cls = Class.forName(StringDecoder._se_v1("").intern());
                    Class callbackClass = Class.forName(StringDecoder._se_v1("").intern());
                    Object callback = Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{callbackClass}, new ProxyHandler());
                    Method declaredMethod = cls.getDeclaredMethod(methodName, new Class[]{String.class, callbackClass});
                    declaredMethod.invoke(cls, new Object[]{this.pushToken, callback});
                } else if (mode == -1) {
                    TLogger.w(tag, StringDecoder._se_v1("").intern());
                    SharePrefsUtil.setString(this.appContext, errorKey, this.errorLog.append(StringDecoder._se_v1("").intern()).toString());
                    throw new Exception();
                }
            } catch (Throwable error) {
                TLogger.e(tag, StringDecoder._se_v1("").intern(), error);
                SharePrefsUtil.setString(this.appContext, errorKey, this.errorLog.append(StringDecoder._se_v1("").intern() + error.getLocalizedMessage()).toString());
            }
        }
    }

    /**
     * Lazily fills the cache from preferences, with an empty-string default when nothing is
     * stored.
     */
    @Override
    public String getToken(Context context) {
        if (StringUtils.isEmpty(this.pushToken)) {
            this.pushToken = SharePrefsUtil.getString(context, StringDecoder._se_v1("").intern(), "");
        }
        return this.pushToken;
    }

    /**
     * Always reports the channel as available; SDK presence is checked only when register or
     * unregister runs.
     */
    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    /**
     * Fixed state value for this channel.
     */
    @Override
    public int getState(Context context) {
        return 5;
    }

    /**
     * This channel has no alias.
     */
    @Override
    public String getAlias(Context context) {
        return "";
    }

    /**
     * Supplies the first argument of the mode 3 registration call; any other mode returns an empty
     * string.
     */
    public String fetchDeviceToken(Context context) {
        if (this.pushMode == 0) {
            this.pushMode = loadPushClass();
        }
        int mode = this.pushMode;
        String result = "";
        if (mode == 3) {
            try {
                // A value cached in the static PushChannelManager.extraInfo short-circuits the
                // lookup, so reflection runs only until a value is found.
                if (!TextUtils.isEmpty(PushChannelManager.extraInfo)) {
                    return PushChannelManager.extraInfo;
                }
                // Loads a class by name, gets an instance from its static Context factory and
                // reads a value through a one-string getter.
                Class cls = Class.forName(StringDecoder._se_v1("").intern());
                Object instance = cls.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[]{Context.class}).invoke(cls, new Object[]{context});
                if (instance != null) {
                    Object value = cls.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[]{String.class}).invoke(instance, new Object[]{StringDecoder._se_v1("").intern()});
                    if (value != null) {
                        result = value.toString();
                        PushChannelManager.extraInfo = result;
                        return result;
                    }
                }
            } catch (Throwable ignored) {
                // Failures only produce a warning and leave the result empty, so register() then
                // calls the SDK with an empty string.
                TLogger.ww(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            }
        }
        return result;
    }

    /**
     * Receives the SDK callbacks through the dynamic proxies; it dispatches on the method name
     * alone and returns null for every call.
     */
    public class ProxyHandler implements InvocationHandler {
        public ProxyHandler() {
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String errorKey = StringDecoder._se_v1("").intern();
            // Guards against a null Method before any logging uses it.
            if (method == null) {
                return null;
            }
            String message = StringDecoder._se_v1("").intern() + method;
            String tag = StringDecoder._se_v1("").intern();
            TLogger.d(tag, message);
            try {
                // For this callback, args[0] is an Integer result code: 0 installs the second
                // callback through registerCallback, and any other code is appended to errorLog
                // with that code.
                if (method.getName().equals(StringDecoder._se_v1("").intern())) {
                    if (args != null && args.length > 0) {
                        try {
                            Integer code = (Integer) args[0];
                            TLogger.i(tag, StringDecoder._se_v1("").intern() + code);
                            if (code.intValue() == 0) {
                                registerCallback();
                            } else {
                                OtherPushRegister register = OtherPushRegister.this;
                                SharePrefsUtil.setString(register.appContext, errorKey, register.errorLog.append(StringDecoder._se_v1("").intern() + code + StringDecoder._se_v1("").intern()).toString());
                            }
                        } catch (Throwable error) {
                            OtherPushRegister register = OtherPushRegister.this;
                            SharePrefsUtil.setString(register.appContext, errorKey, register.errorLog.append(StringDecoder._se_v1("").intern() + error.getLocalizedMessage()).toString());
                        }
                    }
                } else if (method.getName().equals(StringDecoder._se_v1("").intern()) && args != null && args.length > 0) {
                    try {
                        Integer code = (Integer) args[0];
                        TLogger.i(tag, StringDecoder._se_v1("").intern() + code);
                        if (code.intValue() != 0) {
                        }
                    } catch (Throwable error) {
                        OtherPushRegister register = OtherPushRegister.this;
                        SharePrefsUtil.setString(register.appContext, errorKey, register.errorLog.append(StringDecoder._se_v1("").intern() + error.getLocalizedMessage()).toString());
                    }
                }
            } catch (Throwable error) {
                TLogger.e(tag, StringDecoder._se_v1("").intern(), error);
                OtherPushRegister register = OtherPushRegister.this;
                SharePrefsUtil.setString(register.appContext, errorKey, register.errorLog.append(StringDecoder._se_v1("").intern() + error.getLocalizedMessage()).toString());
            }
            return null;
        }
    }
}
