/*
 * Connects a vendor push service, reached only through reflection, to the BasePushRegister
 * contract. isAvailable, register, getToken and unregister each begin by calling
 * createPushInstance, which loads a manager class by name and gets an instance from a method
 * taking a Context. register and unregister hand the vendor a dynamic proxy backed by
 * ProxyHandler. The handler sorts callbacks by method name into a result code, a delivered token
 * or a failure code. Tokens are held in the token field and in SharePrefsUtil preferences, and new
 * ones reach XGPushManager through the throttled sendTokenBroadcast, while failures build up in
 * errorLog and are saved to preferences.
 */
package com.tencent.android.tpush.otherpush;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.channel.BasePushRegister;
import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class VendorPushRegister extends BasePushRegister {


    /**
     * In-memory token. ProxyHandler callbacks and getToken set it, and register and unregister
     * clear it to null. loadToken falls back to preferences whenever it is null or empty.
     */
    private String token;
    /**
     * Accumulated error text. register replaces it with a new buffer, while getToken and
     * unregister create one only if none exists. Each failure appends to it and writes the whole
     * accumulated text, not just the new part, to preferences.
     */
    StringBuffer errorLog;
    /**
     * Created once by register or unregister and then reused, so both pass the same listener
     * object to the vendor manager.
     */
    private Object listenerProxy = null;
    /**
     * Created only on getToken's fallback path, when the no-argument token getter cannot be
     * called.
     */
    private Object tokenListenerProxy = null;
    /**
     * Reassigned by every createPushInstance call, so it is set whenever a non-null instance comes
     * back.
     */
    private Class<?> managerClass = null;
    private Class<?> listenerClass = null;
    private Class<?> tokenListenerClass = null;
    /**
     * Static, so the five-second throttle in sendTokenBroadcast is shared by all instances in the
     * process.
     */
    private static long lastSendTime = 0;

    /**
     * Backs both listener proxies. Every proxied call lands in invoke, which picks a branch by
     * method name and writes to preferences through the stored context.
     */
    public class ProxyHandler implements InvocationHandler {

        private Context context;

        public ProxyHandler(Context context) {
            this.context = context;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // Guards against a null method before calling getName on it.
            if (method == null) {
                return null;
            }
            final String tag = StringDecoder.decode("").intern();
            // Result-code callback. The first argument is cast to Integer. Code 0 logs the code
            // and stores a status string through persistIfChanged, and any other code is appended
            // to errorLog and saved.
            if (method.getName().equals(StringDecoder.decode("").intern())) {
                try {
                    // A call with no arguments is ignored. A non-Integer first argument throws
                    // ClassCastException, which the empty catch swallows, as it does every other
                    // failure here.
                    if (args != null && args.length > 0) {
                        int code = ((Integer) args[0]).intValue();
                        final String action = StringDecoder.decode("").intern();
                        if (code == 0) {
                            TLogger.ii(tag, StringDecoder.decode("").intern() + code);
                            // The stored value is the prefix, the code and a suffix; for code 0
                            // the code part is just "0".
                            final String value = action + code + StringDecoder.decode("").intern();
                            PushChannelManager.persistIfChanged(context, tag, value);
                        } else {
                            TLogger.ww(tag, StringDecoder.decode("").intern() + code);
                            SharePrefsUtil.setString(context, StringDecoder.decode("").intern(), errorLog.append(action + code + StringDecoder.decode("").intern()).toString());
                        }
                    }
                } catch (Throwable e) {
                }
            } else {
                // Covers the token-delivered and token-failure callbacks. Calls whose names match
                // neither branch do nothing.
                try {
                    if (method.getName().equals(StringDecoder.decode("").intern()))
                    {
                        // A null args array or a non-String first argument throws here and is
                        // swallowed, leaving the token unchanged.
                        String token = (String) args[0];
                        TLogger.i(tag, StringDecoder.decode("").intern() + token);
                        // Assigns the outer instance's field, so later loadToken and getToken
                        // calls see the delivered token without reading preferences.
                        VendorPushRegister.this.token = token;
                        SharePrefsUtil.setString(context, StringDecoder.decode("").intern(), VendorPushRegister.this.token);
                        sendTokenBroadcast(VendorPushRegister.this.token);
                    } else if (method.getName().equals(StringDecoder.decode("").intern())) {
                        int code = ((Integer) args[0]).intValue();
                        TLogger.ii(tag, StringDecoder.decode("").intern() + code);
                        // Failure clears the token to an empty string in memory and in preferences
                        // and sends no broadcast.
                        VendorPushRegister.this.token = "";
                        SharePrefsUtil.setString(context, StringDecoder.decode("").intern(), VendorPushRegister.this.token);
                    }
                } catch (Throwable e) {
                }
            }
            return method;
        }
    }

    /**
     * Passes a token to XGPushManager.onOtherPushRegister inside an Intent with fixed extras. It
     * does nothing when XGPushManager has no context or when 5000 ms or less have passed since the
     * last send.
     */
    private void sendTokenBroadcast(String token) {
        try
        {
            if (XGPushManager.getContext() != null) {
                long currentTime = System.currentTimeMillis();
                // lastSendTime moves only when a send happens. With sends attempted at T, T+3000
                // and T+6000 ms, the second is dropped and the third goes out, because 6000 >
                // 5000.
                if (currentTime - lastSendTime > 5000L) {
                    lastSendTime = currentTime;
                    Intent intent = new Intent(StringDecoder.decode("").intern());
                    // This extra is -1 for a null token and 0 otherwise.
                    intent.putExtra(StringDecoder.decode("").intern(), token == null ? -1 : 0);
                    intent.putExtra(StringDecoder.decode("").intern(), token);
                    intent.putExtra(StringDecoder.decode("").intern(), 1);
                    intent.putExtra(StringDecoder.decode("").intern(), 104);
                    // Limits the Intent to the host application's own package.
                    intent.setPackage(XGPushManager.getContext().getPackageName());
                    intent.putExtra(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
                    intent.putExtra(StringDecoder.decode("").intern(), 1);
                    XGPushManager.onOtherPushRegister(XGPushManager.getContext(), intent);
                }
            }
        }catch (Throwable e) {
        }
    }

    /**
     * Returns null on any failure, which every caller treats as "vendor not present". The Class
     * object passed as receiver works only if the looked-up method is static, since Java ignores
     * the receiver for static methods.
     */
    private Object createPushInstance(Context context) {
        final String tag = StringDecoder.decode("").intern();
        try {
            managerClass = Class.forName(StringDecoder.decode("").intern());
            Method m = managerClass.getDeclaredMethod(StringDecoder.decode("").intern(), new Class[] { Context.class });
            return m.invoke(managerClass, new Object[] { context.getApplicationContext() });
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown inside the vendor method so its own message is logged.
            Throwable inner = e.getCause();
            TLogger.e(tag, StringDecoder.decode("").intern() + inner.getMessage());
            inner.printStackTrace();
        } catch (Throwable e) {
            TLogger.e(tag, StringDecoder.decode("").intern(), e);
        }
        return null;
    }

    @Override
    public String getAlias(Context context) {
        // Always returns an empty alias.
        return "";
    }

    @Override
    public boolean isAvailable(Context context) {
        // Calls a no-argument method on a class loaded by name and returns its Boolean result. It
        // returns false if no instance can be made or if anything throws, including unboxing a
        // null result.
        final String tag = StringDecoder.decode("").intern();
        Object instance = createPushInstance(context);
        if (instance != null) {
            try {
                Method m = Class.forName(StringDecoder.decode("").intern()).getDeclaredMethod(StringDecoder.decode("").intern(), new Class[] {});
                boolean isSupported = ((Boolean) m.invoke(instance, new Object[] {})).booleanValue();
                if (!isSupported) {
                    TLogger.e(tag, StringDecoder.decode("").intern());
                }
                return isSupported;
            } catch (InvocationTargetException e) {
                Throwable inner = e.getCause();
                TLogger.e(tag, StringDecoder.decode("").intern() + inner.getMessage());
                inner.printStackTrace();
            } catch (Throwable e) {
                TLogger.e(tag, StringDecoder.decode("").intern(), e);
            }
        }
        return false;
    }

    /**
     * 注册ID
     */
    @Override
    public void register(Context context) {
        // Registration order: create the instance, call the registration method, install the
        // listener proxy through a setter, then clear the stored values and the token.
        final String tag = StringDecoder.decode("").intern();
        final String TAG = StringDecoder.decode("").intern();
        final String className = StringDecoder.decode("").intern();

        // A new buffer here means register's error text does not include errors from earlier
        // calls.
        errorLog = new StringBuffer();
        Object instance = createPushInstance(context);
        if (instance != null) {
            try {
                if (managerClass == null) {
                    managerClass = Class.forName(StringDecoder.decode("").intern());
                }
                try {
                    // Any failure of the no-argument call falls through to the options variant,
                    // whether the method is missing or the vendor call itself throws.
                    Method regMethod = managerClass.getDeclaredMethod(className, new Class[] {});
                    regMethod.invoke(instance, new Object[] {});
                }
                catch (Throwable e)
                {
                    // Fall back to the variant that takes an options object built via reflection
                    Class<?> builderClass = Class.forName(StringDecoder.decode("").intern());
                    // Builder chain: construct it with no arguments, call a boolean setter with
                    // true, call the build method, and pass the result to the same-named
                    // registration method that takes the options type.
                    Object builder = builderClass.getConstructor(new Class[0]).newInstance(new Object[0]);
                    Object configuredBuilder = builderClass.getDeclaredMethod(StringDecoder.decode("").intern(), new Class[] { boolean.class }).invoke(builder, new Object[] { Boolean.TRUE });
                    Object options = builderClass.getDeclaredMethod(StringDecoder.decode("").intern(), new Class[0]).invoke(configuredBuilder, new Object[0]);
                    Method regWithOptionsMethod = managerClass.getDeclaredMethod(className, new Class[] { Class.forName(StringDecoder.decode("").intern()) });
                    regWithOptionsMethod.invoke(instance, new Object[] { options });
                }
                // The proxy is built once. listenerClass is loaded again below if it is still
                // null, because the setter lookup needs it.
                if (this.listenerProxy == null) {
                    listenerClass = Class.forName(StringDecoder.decode("").intern());
                    ProxyHandler handler = new ProxyHandler(context);
                    this.listenerProxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[] { listenerClass }, handler);
                }
                if (listenerClass == null) {
                    listenerClass = Class.forName(StringDecoder.decode("").intern());
                }
                // Hands the proxy to the manager, so later token and result callbacks arrive in
                // ProxyHandler.invoke.
                Method setListenerMethod = managerClass.getDeclaredMethod(StringDecoder.decode("").intern(), new Class[] { listenerClass });
                setListenerMethod.invoke(instance, new Object[] { this.listenerProxy });

                TLogger.ii(TAG, StringDecoder.decode("").intern());
                if (context != null) {
                    // After a successful registration the stored values and the cached token are
                    // cleared. loadToken then returns an empty string until a callback or getToken
                    // stores a token.
                    SharePrefsUtil.setString(context.getApplicationContext(), tag, "");
                    SharePrefsUtil.setString(context.getApplicationContext(), StringDecoder.decode("").intern(), "");
                    token = null;
                }
            } catch (Throwable e) {
                TLogger.e(TAG, StringDecoder.decode("").intern() + e.getMessage(), e);
                // Failures before or after the fallback both end here, and the error text is saved
                // under the same key cleared above.
                SharePrefsUtil.setString(context, tag, errorLog.append(StringDecoder.decode("").intern() + e.getLocalizedMessage()).toString());
            }
        }
    }

    /**
     * Reads memory first, then preferences with an empty-string default, and caches the result in
     * the field.
     */
    private String loadToken(Context context)
    {
        if ( StringUtils.isEmpty(token) ) {
            token = SharePrefsUtil.getString(
                    context,
                    StringDecoder.decode("").intern(),
                    "");
        }
        return token;
    }

    /**
     * 获取注册ID
     */
    @Override
    public String getToken(Context context) {
        // Tries a no-argument token getter first. If that fails, it installs tokenListenerProxy
        // and calls the listener variant, leaving the local token null so the value must come
        // later through ProxyHandler. The local managerClass and token shadow the fields.
        final String tag = StringDecoder.decode("").intern();
        final String TAG = StringDecoder.decode("").intern();
        final String getToken = StringDecoder.decode("").intern();
        String sToken = "";

        if (errorLog == null) {
            errorLog = new StringBuffer();
        }
        Object instance = createPushInstance(context);
        if (instance != null) {
            try
            {
                Class<?> managerClass = Class.forName(StringDecoder.decode("").intern());
                Method getTokenMethod;
                Object token = null;
                try
                {
                    getTokenMethod = managerClass.getDeclaredMethod(getToken,new Class[] {});
                    token = getTokenMethod.invoke(instance, new Object[] {});
                } catch (Throwable e)
                {
                    if (this.tokenListenerProxy == null) {
                        if (VendorPushRegister.this.tokenListenerClass == null) {
                            VendorPushRegister.this.tokenListenerClass = Class.forName(StringDecoder.decode("").intern());
                        }
                        ProxyHandler handler = new ProxyHandler(context);
                        this.tokenListenerProxy = Proxy.newProxyInstance(VendorPushRegister.this.tokenListenerClass.getClassLoader(), new Class[] { VendorPushRegister.this.tokenListenerClass }, handler);
                    }
                    Method getTokenWithListenerMethod = managerClass.getDeclaredMethod(getToken, new Class[] { VendorPushRegister.this.tokenListenerClass });
                    getTokenWithListenerMethod.invoke(instance, new Object[] { this.tokenListenerProxy });
                }

                String savedToken = loadToken(context);
                // Saves only a non-empty fetched token that differs from the saved one. Saved "a"
                // with fetched "b" stores and returns "b", and a null fetch returns the saved
                // value unchanged.
                if ( (token != null && !StringUtils.isEmpty(token.toString())&& !token.toString().equals(savedToken)) ) {
                    String newToken = this.token = token.toString();
                    SharePrefsUtil.setString(context, StringDecoder.decode("").intern(), newToken);
                    savedToken = this.token;
                }
                sToken = savedToken;
                // Any non-empty fetched token is broadcast even if unchanged, subject to the
                // shared five-second throttle.
                if ( token != null && !StringUtils.isEmpty(token.toString())) {
                    sendTokenBroadcast(token.toString());
                }
            } catch (InvocationTargetException e)
            {
                Throwable inner = e.getCause();
                // The cause is logged, while the saved text uses the wrapper exception's own
                // localized message.
                TLogger.e(TAG, StringDecoder.decode("").intern(), inner);
                SharePrefsUtil.setString(context, tag, errorLog.append(StringDecoder.decode("").intern() + e.getLocalizedMessage()).toString());
            } catch (Throwable e)
            {
                TLogger.e(TAG, StringDecoder.decode("").intern(), e);
                SharePrefsUtil.setString(context, tag, errorLog.append(StringDecoder.decode("").intern() + e.getLocalizedMessage()).toString());
            }
        }
        return sToken;
    }

    @Override
    public void handleMessage(String value) {

    }

    @Override
    public int getState(Context context) {
        // Returns a fixed state value whatever the context.
        return 7;
    }

    @Override
    public String getName() {
        // The channel name is a constant string produced by StringDecoder.
        return StringDecoder.decode("").intern();
    }

    @Override
    public void unregister(Context context) {
        // Unregistering calls a setter that takes the listener type, creating the proxy first if
        // needed. On success it sets the token to null and empties one preference entry.
        final String TAG = StringDecoder.decode("").intern();
        if (errorLog == null) {
            errorLog = new StringBuffer();
        }
        Object instance = createPushInstance(context);
        if (instance != null) {
            try {
                if (this.listenerProxy == null) {
                    listenerClass = Class.forName(StringDecoder.decode("").intern());
                    ProxyHandler handler = new ProxyHandler(context);
                    this.listenerProxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[] { listenerClass }, handler);
                }
                if (listenerClass == null) {
                    listenerClass = Class.forName(StringDecoder.decode("").intern());
                }
                if (managerClass == null) {
                    managerClass = Class.forName(StringDecoder.decode("").intern());
                }
                // managerClass and listenerClass are loaded again here if null, so this works even
                // when register never ran.
                Method setListenerMethod = managerClass.getDeclaredMethod(StringDecoder.decode("").intern(), new Class[] { listenerClass });
                setListenerMethod.invoke(instance, new Object[] { this.listenerProxy });
                TLogger.ii(TAG, StringDecoder.decode("").intern());
                token = null;
                SharePrefsUtil.setString(context, StringDecoder.decode("").intern(), "");
            } catch (Throwable e) {
                TLogger.e(TAG, StringDecoder.decode("").intern() + e.getMessage(), e);
                // Appends to the same buffer that getToken may already hold, so the saved text can
                // include earlier errors.
                String error = errorLog.append(StringDecoder.decode("").intern() + e.getLocalizedMessage()).toString();
                SharePrefsUtil.setString(context, StringDecoder.decode("").intern(), error);
            }
        }
    }
}
