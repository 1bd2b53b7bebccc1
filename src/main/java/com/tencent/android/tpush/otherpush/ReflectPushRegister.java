/*
 * Connects a push SDK that is reached only through reflection to the BasePushRegister contract.
 * detectChannel probes for one of two entry classes and stores the outcome in static state that
 * isAvailable, register and unregister each trigger when mode is still 0 and then branch on. With
 * the direct layout, results arrive later through dynamic proxies whose handlers save the token
 * and report it. With the fallback layout, the token is read synchronously. The token is cached in
 * a field backed by shared preferences, which getToken reads whenever the field is empty.
 */
package com.tencent.android.tpush.otherpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.channel.BasePushRegister;
import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ReflectPushRegister extends BasePushRegister {
    /**
     * Shared by every instance and set only by detectChannel; it stays null until a probe
     * succeeds, so the reflective calls below rely on mode having been checked first.
     */
    private static Class<?> channelClass;
    /**
     * 0 means not yet probed and -1 means neither class was found; otherwise it equals modeDirect
     * or modeFallback, which are only compared against, never interpreted.
     */
    private static int mode = 0;
    private static int modeDirect = 7;
    private static int modeFallback = 6;
    /**
     * Built once per instance on the first direct-mode register call and reused afterwards, so its
     * handler keeps the Context from that first call.
     */
    private Object registerProxy;
    private String token;
    /**
     * Built lazily like registerProxy, but its handler holds no Context and reads
     * XGPushManager.getContext() when a callback arrives.
     */
    private Object unregisterProxy;

    /**
     * Receives the SDK's registration callbacks through the proxy and dispatches on the invoked
     * method's name; one name is treated as success with a token, the other as failure with a code
     * and reason.
     */
    private class RegisterHandler implements InvocationHandler {
        private Context context;

        public RegisterHandler(Context context) {
            this.context = context;
        }

        @Override // java.lang.reflect.InvocationHandler
        public Object invoke(Object proxy, Method method, Object[] args) {
            // A null method yields null; every other path, including unmatched names such as
            // Object methods, returns the Method object itself.
            if (method == null) {
                return null;
            }
            String successMethodName = StringDecoder._se_v1("").intern();
            String errorKey = StringDecoder._se_v1("").intern();
            String tag = StringDecoder._se_v1("").intern();
            if (method.getName().equals(successMethodName)) {
                // A success callback without arguments is ignored, so nothing is stored or
                // reported.
                if (args == null || args.length < 1) {
                    return method;
                }
                String newToken = (String) args[0];
                // An empty token is not reported; the handler only logs it and records an error
                // value under errorKey.
                if (TextUtils.isEmpty(newToken)) {
                    TLogger.ww(tag, StringDecoder._se_v1("").intern());
                    SharePrefsUtil.setString(this.context, errorKey, StringDecoder._se_v1("").intern());
                    return method;
                }
                TLogger.ii(tag, StringDecoder._se_v1("").intern() + newToken);
                // The token is written only when it differs from getToken, which may first load
                // the stored value. The broadcast and persistIfChanged below still run for an
                // unchanged token.
                if (!StringUtils.isNullOrEmpty(newToken) && !newToken.equals(ReflectPushRegister.this.getToken(this.context))) {
                    ReflectPushRegister.this.token = newToken;
                    SharePrefsUtil.setString(this.context, StringDecoder._se_v1("").intern(), ReflectPushRegister.this.token);
                }
                ReflectPushRegister.this.sendTokenBroadcast(newToken);
                PushChannelManager.persistIfChanged(this.context, tag, StringDecoder._se_v1("").intern());
            } else if (method.getName().equals(StringDecoder._se_v1("").intern()) && args != null && args.length >= 2) {
                int intValue = ((Integer) args[0]).intValue();
                String reason = (String) args[1];
                String failurePrefix = StringDecoder._se_v1("").intern();
                String separator = StringDecoder._se_v1("").intern();
                TLogger.ww(tag, failurePrefix + intValue + separator + reason);
                // Stores the code and reason under the same errorKey as the empty-token case, so
                // the latest failure overwrites any earlier error value.
                SharePrefsUtil.setString(this.context, errorKey, StringDecoder._se_v1("").intern() + intValue + separator + reason);
            }
            return method;
        }
    }

    /**
     * Handles unregister callbacks. On success it clears two stored preference values and the
     * cached token, but only while XGPushManager.getContext() is non-null; otherwise nothing is
     * cleared.
     */
    private class UnregisterHandler implements InvocationHandler {
        private UnregisterHandler() {
        }

        @Override // java.lang.reflect.InvocationHandler
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method == null) {
                return null;
            }
            String successMethodName = StringDecoder._se_v1("").intern();
            String tag = StringDecoder._se_v1("").intern();
            if (method.getName().equals(successMethodName)) {
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                if (XGPushManager.getContext() != null) {
                    SharePrefsUtil.setString(XGPushManager.getContext(), StringDecoder._se_v1("").intern(), "");
                    SharePrefsUtil.setString(XGPushManager.getContext(), StringDecoder._se_v1("").intern(), "");
                    ReflectPushRegister.this.token = null;
                }
            } else if (method.getName().equals(StringDecoder._se_v1("").intern()) && args != null && args.length >= 2) {
                int intValue = ((Integer) args[0]).intValue();
                String reason = (String) args[1];
                // The failure case only logs the code and reason and, unlike RegisterHandler,
                // stores nothing.
                TLogger.ww(tag, StringDecoder._se_v1("").intern() + intValue + StringDecoder._se_v1("").intern() + reason);
            }
            return method;
        }
    }

    // Finds which of the two supported SDK entry classes is present and records the matching mode.
    public static int detectChannel() {
        // The second class is tried only when the first throws ClassNotFoundException. Because -1
        // is non-zero, callers that probe only when mode is 0 never retry after both lookups fail.
        String tag = StringDecoder._se_v1("").intern();
        try {
            channelClass = Class.forName(StringDecoder._se_v1("").intern());
            mode = modeDirect;
            TLogger.i(tag, StringDecoder._se_v1("").intern());
        } catch (ClassNotFoundException e) {
            TLogger.ww(tag, StringDecoder._se_v1("").intern());
            try {
                channelClass = Class.forName(StringDecoder._se_v1("").intern());
                mode = modeFallback;
                TLogger.i(tag, StringDecoder._se_v1("").intern());
            } catch (ClassNotFoundException fallbackError) {
                TLogger.ww(tag, StringDecoder._se_v1("").intern());
                mode = -1;
                return -1;
            }
        }
        return mode;
    }

    /**
     * Builds an intent restricted to the host app's package and hands it to
     * XGPushManager.onOtherPushRegister rather than sending it as a system broadcast. The status
     * extra is 0 for a non-null token and -1 for null. Any Throwable is swallowed, and nothing
     * happens while the global context is null.
     */
    private void sendTokenBroadcast(String newToken) {
        try {
            if (XGPushManager.getContext() != null) {
                Intent intent = new Intent(StringDecoder._se_v1("").intern());
                intent.putExtra(StringDecoder._se_v1("").intern(), newToken != null ? 0 : -1);
                intent.putExtra(StringDecoder._se_v1("").intern(), newToken);
                intent.putExtra(StringDecoder._se_v1("").intern(), 1);
                intent.putExtra(StringDecoder._se_v1("").intern(), 107);
                intent.setPackage(XGPushManager.getContext().getPackageName());
                intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                intent.putExtra(StringDecoder._se_v1("").intern(), 1);
                XGPushManager.onOtherPushRegister(XGPushManager.getContext(), intent);
            }
        } catch (Throwable t) {
        }
    }

    @Override // com.tencent.android.tpush.channel.BasePushRegister
    public String getAlias(Context context) {
        // Aliases are not supported by this channel, so the result is always empty.
        return "";
    }

    @Override // com.tencent.android.tpush.channel.BasePushRegister
    public String getName() {
        return StringDecoder._se_v1("").intern();
    }

    @Override // com.tencent.android.tpush.channel.BasePushRegister
    public int getState(Context context) {
        // Returns the same constant for any Context.
        return 9;
    }

    @Override // com.tencent.android.tpush.channel.BasePushRegister
    public boolean isAvailable(Context context) {
        // Lazy probe. After a failed probe mode is -1, so every later call falls through to the
        // final else and logs.
        if (mode == 0) {
            detectChannel();
        }
        String errorPrefix = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        if (mode == modeDirect) {
            try {
                // The no-argument factory is invoked with the Class object as receiver, which
                // reflection ignores for a static method. Its result then receives a support check
                // taking the Context, and a null answer counts as unavailable.
                Object instance = channelClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), new Class[0]).invoke(channelClass, new Object[0]);
                Object supported = channelClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), Context.class).invoke(instance, context);
                if (supported != null) {
                    return ((Boolean) supported).booleanValue();
                }
                return false;
            } catch (Throwable t) {
                // A reflective failure is only logged, so control reaches the final return false.
                TLogger.ww(tag, errorPrefix + t);
            }
        } else if (mode == modeFallback) {
            try {
                // The fallback availability check uses another class, loaded by name on each call,
                // with a static method that returns an int status. Only 0 means available, and any
                // other code is logged as an error.
                Class<?> cls = Class.forName(StringDecoder._se_v1("").intern());
                Object result = cls.getDeclaredMethod(StringDecoder._se_v1("").intern(), Context.class).invoke(cls, context);
                if (result != null) {
                    int intValue = ((Integer) result).intValue();
                    if (intValue == 0) {
                        return true;
                    }
                    TLogger.ee(tag, StringDecoder._se_v1("").intern() + intValue + StringDecoder._se_v1("").intern());
                }
            } catch (Throwable t) {
                TLogger.ww(tag, errorPrefix + t.toString());
            }
        } else {
            TLogger.ee(tag, StringDecoder._se_v1("").intern());
        }
        return false;
    }

    @Override // com.tencent.android.tpush.channel.BasePushRegister
    public void register(Context context) {
        if (mode == 0) {
            detectChannel();
        }
        String logMessage = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        TLogger.i(tag, logMessage);
        String errorPrefix = StringDecoder._se_v1("").intern();
        String tokenMethodName = StringDecoder._se_v1("").intern();
        String instanceMethodName = StringDecoder._se_v1("").intern();
        // Direct mode gets the singleton, calls a (Context, boolean) method with false, then
        // passes the callback proxy to the token method. The token is not known here; it arrives
        // later through RegisterHandler.invoke.
        if (mode == modeDirect) {
            try {
                Object instance = channelClass.getDeclaredMethod(instanceMethodName, new Class[0]).invoke(channelClass, new Object[0]);
                channelClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), Context.class, Boolean.TYPE).invoke(instance, context, false);
                Class<?> cls = Class.forName(StringDecoder._se_v1("").intern());
                if (this.registerProxy == null) {
                    RegisterHandler registerHandler = new RegisterHandler(context);
                    this.registerProxy = Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, registerHandler);
                }
                channelClass.getDeclaredMethod(tokenMethodName, cls).invoke(instance, this.registerProxy);
            } catch (Throwable t) {
                TLogger.ww(tag, errorPrefix + t, t);
            }
        } else if (mode == modeFallback) {
            // In fallback mode the factory takes the Context and the token is returned at once, so
            // the store, report and persist steps are repeated here instead of in a handler.
            try {
                Object instance = channelClass.getDeclaredMethod(instanceMethodName, Context.class).invoke(channelClass, context);
                Object newToken = channelClass.getDeclaredMethod(tokenMethodName, new Class[0]).invoke(instance, new Object[0]);
                // A null or empty token ends registration without storing or reporting anything,
                // unlike the handler, which records an error value.
                if (newToken == null || TextUtils.isEmpty(newToken.toString())) {
                    TLogger.ww(tag, StringDecoder._se_v1("").intern());
                    return;
                }
                TLogger.i(tag, StringDecoder._se_v1("").intern() + newToken.toString());
                if (!newToken.toString().equals(getToken(context))) {
                    this.token = newToken.toString();
                    SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), this.token);
                }
                sendTokenBroadcast(newToken.toString());
                PushChannelManager.persistIfChanged(context, tag, StringDecoder._se_v1("").intern());
            } catch (Throwable t) {
                TLogger.ww(tag, errorPrefix + t.toString(), t);
            }
        } else {
            TLogger.ee(tag, StringDecoder._se_v1("").intern());
        }
    }

    @Override // com.tencent.android.tpush.channel.BasePushRegister
    public void unregister(Context context) {
        if (mode == 0) {
            detectChannel();
        }
        String logMessage = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        TLogger.i(tag, logMessage);
        String errorPrefix = StringDecoder._se_v1("").intern();
        String tokenKey = StringDecoder._se_v1("").intern();
        String unregisterMethodName = StringDecoder._se_v1("").intern();
        String instanceMethodName = StringDecoder._se_v1("").intern();
        // The cached and stored token are cleared right after the unregister request is made,
        // without waiting for UnregisterHandler. The handler clears them again on success.
        if (mode == modeDirect) {
            try {
                Object instance = channelClass.getDeclaredMethod(instanceMethodName, new Class[0]).invoke(channelClass, new Object[0]);
                channelClass.getDeclaredMethod(StringDecoder._se_v1("").intern(), Context.class, Boolean.TYPE).invoke(instance, context, false);
                Class<?> cls = Class.forName(StringDecoder._se_v1("").intern());
                if (this.unregisterProxy == null) {
                    UnregisterHandler unregisterHandler = new UnregisterHandler();
                    this.unregisterProxy = Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, unregisterHandler);
                }
                channelClass.getDeclaredMethod(unregisterMethodName, cls).invoke(instance, this.unregisterProxy);
                this.token = null;
                // Only a missing method or a failing call skips this clearing, because the catch
                // block just logs.
                SharePrefsUtil.setString(context, tokenKey, "");
            } catch (Throwable t) {
                TLogger.ww(tag, errorPrefix + t, t);
            }
        } else if (mode == modeFallback) {
            // The fallback unregister takes no callback, so clearing here is the only cleanup.
            try {
                Object instance = channelClass.getDeclaredMethod(instanceMethodName, Context.class).invoke(channelClass, context);
                channelClass.getDeclaredMethod(unregisterMethodName, new Class[0]).invoke(instance, new Object[0]);
                this.token = null;
                SharePrefsUtil.setString(context, tokenKey, "");
            } catch (Throwable t) {
                TLogger.ww(tag, errorPrefix + t.toString());
            }
        } else {
            TLogger.ee(tag, StringDecoder._se_v1("").intern());
        }
    }

    @Override // com.tencent.android.tpush.channel.BasePushRegister
    public String getToken(Context context) {
        // A null or empty cache reloads the stored value with an empty default on every call until
        // a non-empty token is saved.
        if (StringUtils.isNullOrEmpty(this.token)) {
            this.token = SharePrefsUtil.getString(context, StringDecoder._se_v1("").intern(), "");
        }
        return this.token;
    }

    @Override // com.tencent.android.tpush.channel.BasePushRegister
    public void handleMessage(String message) {
    }
}
