/*
 * Registers, unregisters and reads a push token by looking up static methods on OtherPushImpl by
 * reflection and invoking them with the given Context. The last non-empty token is kept in memory
 * and in shared preferences, and the in-memory copy is reloaded from there when empty. When a
 * fresh token comes back empty, the stored one is returned instead. Failures are logged and never
 * thrown to the caller.
 */
package com.tencent.android.tpush.otherpush;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.channel.BasePushRegister;
import com.tencent.android.tpush.channel.OtherPushChecker;
import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.otherpush.fcm.impl.OtherPushImpl;
import com.tencent.android.tpush.service.util.SharePrefsUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * FCM token 提供者。
 */
public class FcmTokenProvider extends BasePushRegister {

    /**
     * In-memory copy of the stored token; null or empty means it must be reread from preferences.
     */
    private String cachedToken;

    /**
     * Reads preferences only when the cache is empty, so an absent entry gives "" and is reread on
     * every later call.
     */
    private String loadToken(Context context) {
        if (StringUtils.isEmpty(cachedToken)) {
            cachedToken = SharePrefsUtil.getString(context, StringDecoder._se_v1("").intern(), "");
        }
        return cachedToken;
    }

    @Override
    public String getName() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public void register(Context context) {
        String tag = StringDecoder._se_v1("").intern();
        try {
            // 通过反射调用 OtherPushImpl 的静态方法
            Method method = OtherPushImpl.class.getMethod(StringDecoder._se_v1("").intern(), new Class[]{Context.class});
            // The method is static, so the class passed as receiver is ignored.
            method.invoke(OtherPushImpl.class, context);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so the log shows the invoked method's own error.
            Throwable cause = e.getCause();
            TLogger.ee(tag, StringDecoder._se_v1("").intern() + cause.getMessage());
            cause.printStackTrace();
        } catch (Throwable e) {
            TLogger.ee(tag, StringDecoder._se_v1("").intern() + e);
        }
    }

    @Override
    public void handleMessage(String token) {
        // no-op
    }

    @Override
    public void unregister(Context context) {
        try {
            Method method = OtherPushImpl.class.getMethod(StringDecoder._se_v1("").intern(), new Class[]{Context.class});
            method.invoke(OtherPushImpl.class, context);
            // Clears the cache and stored token only after the reflective call succeeds; if it
            // throws, both are kept.
            cachedToken = null;
            SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), "");
        } catch (Throwable e) {
            TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
        }
    }

    @Override
    public String getToken(Context context) {
        String tag = StringDecoder._se_v1("").intern();
        String tokenString = "";
        try {
            Method method = OtherPushImpl.class.getMethod(StringDecoder._se_v1("").intern(), new Class[]{Context.class});
            Object token = method.invoke(OtherPushImpl.class, context);
            String lastToken = loadToken(context);
            // A null or empty fresh token falls back to the last known one, which is "" if nothing
            // was ever stored.
            if (token == null || StringUtils.isEmpty(token.toString())) {
                return lastToken;
            }
            tokenString = token.toString();
            // Writes preferences only when the token changed, avoiding a write on every call.
            if (!token.toString().equals(lastToken)) {
                cachedToken = token.toString();
                SharePrefsUtil.setString(context, StringDecoder._se_v1("").intern(), token.toString());
            }
            PushChannelManager.persistIfChanged(context, tag, StringDecoder._se_v1("").intern());
            return tokenString;
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            TLogger.ee(tag, StringDecoder._se_v1("").intern() + cause.getMessage());
        } catch (Throwable e) {
            TLogger.ee(tag, StringDecoder._se_v1("").intern(), e);
        }
        // Holds "" if the reflective call failed, but holds the fresh token if a later step threw.
        return tokenString;
    }

    @Override
    public boolean isAvailable(Context context) {
        try {
            // Any exception from the support check counts as unavailable.
            return OtherPushChecker.checkPushSupport(context, StringDecoder._se_v1("").intern());
        } catch (Throwable e) {
            TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
            return false;
        }
    }

    @Override
    public int getState(Context context) {
        return 4;
    }

    @Override
    public String getAlias(Context context) {
        return "";
    }
}
