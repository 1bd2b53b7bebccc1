/*
 * Connects a push client to the BasePushRegister contract by calling that client's static methods
 * through reflection, so this class loads even when the client is absent. register, getToken,
 * getAlias and unregister each look up a class by a decoded name and invoke one method on it;
 * failures are logged and appended to errorLog, whose whole text is then saved to shared
 * preferences. getToken caches the returned registration id in the token field and in preferences,
 * and passes any non-empty id to XGPushManager through a throttled register intent. register and
 * getToken do nothing unless PushChannelManager.token and account are both non-empty, the same
 * condition isAvailable checks.
 */
package com.tencent.android.tpush.otherpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.XGMiPushSubscribeCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.channel.BasePushRegister;
import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.android.tpush.service.util.SharePrefsUtil;
import com.tencent.tpns.baseapi.base.util.Util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiPushRegister extends BasePushRegister
{
  /**
   * Last known registration id. getToken and handleMessage set it, getCachedToken fills it lazily
   * from preferences, and a successful unregister with a non-null context sets it to null.
   */
  String token;
  /**
   * Collects error text across failures, and each failure saves the whole buffer under the error
   * key. register replaces it with a new buffer on every call; getToken and unregister create one
   * only when it is null.
   */
  StringBuffer errorLog;

  @Override
  public String getName()
  {
    return StringDecoder.decode("").intern();
  }

  /**
   * Turns the bundle from the subscribe callback into a map from topic to code, read from a JSON
   * array string stored in the bundle. Returns null when the bundle is null, the string is empty
   * or parsing throws. Entries with an empty topic are skipped with a warning. Example: one entry
   * with topic a and code 0 and another with topic b and no code give {a=0, b=-100}.
   */
  private Map<String, Integer> parseSubscribeResult(int resultCode, Bundle bundle)
  {
    String codeKey = StringDecoder.decode("").intern();
    String tag = StringDecoder.decode("").intern();
    if (bundle == null)
    {
      TLogger.ww(tag, StringDecoder.decode("").intern() + resultCode);
      return null;
    }
    String json = bundle.getString(StringDecoder.decode("").intern());
    if (TextUtils.isEmpty(json))
    {
      TLogger.ww(tag, StringDecoder.decode("").intern() + resultCode);
      return null;
    }
    // A repeated topic keeps the code of its last entry, because put replaces the earlier value.
    Map results = new HashMap();
    try
    {
      JSONArray items = new JSONArray(json);
      for (int i = 0; i < items.length(); i++)
      {
        JSONObject item = items.getJSONObject(i);
        String topic = item.optString(StringDecoder.decode("").intern(), "");
        if (TextUtils.isEmpty(topic))
        {
          TLogger.ww(tag, StringDecoder.decode("").intern() + i);
        }
        else
        {
          if (!item.has(codeKey)) {
            TLogger.ww(tag, StringDecoder.decode("").intern() + topic + StringDecoder.decode("").intern());
          }
          // Entries without a code are stored with -100
          results.put(topic, Integer.valueOf(item.optInt(codeKey, -100)));
        }
      }
      // Partial results are never returned: any exception in the loop, such as an element that is
      // not an object, makes the method return null.
      return results;
    }
    catch (Throwable throwable)
    {
      TLogger.ee(tag, StringDecoder.decode("").intern() + resultCode, throwable);
    }
    return null;
  }

  /**
   * Only the main process calls the client's register method, passing PushChannelManager.token and
   * account as its two string arguments. Other processes only reset the error buffer and return.
   */
  @Override
  public void register(Context context)
  {
    String errorKey = StringDecoder.decode("").intern();
    if (StringUtils.isEmpty(PushChannelManager.token))
    {
      TLogger.ee(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
      return;
    }
    if (StringUtils.isEmpty(PushChannelManager.account))
    {
      TLogger.ee(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
      return;
    }
    // Error text saved by later failures starts from this call.
    this.errorLog = new StringBuffer();
    if (Util.isMainProcess(context)) {
      try
      {
        // The vendor SDK is reached through reflection
        Class clientClass = Class.forName(StringDecoder.decode("").intern());
        Method registerMethod = clientClass.getMethod(StringDecoder.decode("").intern(), new Class[] { Context.class, String.class, String.class });
        TLogger.i(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + PushChannelManager.token + StringDecoder.decode("").intern() + PushChannelManager.account);
        // Passing the Class object as the receiver works only because the reflected method is
        // static; for a static method the receiver argument is ignored.
        registerMethod.invoke(clientClass, new Object[] { context, PushChannelManager.token, PushChannelManager.account });
        TLogger.ii(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
      }
      catch (InvocationTargetException invocationException)
      {
        Throwable cause = invocationException.getCause();
        TLogger.ee(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + cause.getMessage());
        SharePrefsUtil.setString(context, errorKey, this.errorLog.append(StringDecoder.decode("").intern() + invocationException.getLocalizedMessage()).toString());
      }
      catch (Throwable throwable)
      {
        TLogger.ee(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), throwable);
        SharePrefsUtil.setString(context, errorKey, this.errorLog.append(StringDecoder.decode("").intern() + throwable.getLocalizedMessage()).toString());
      }
    }
  }

  /**
   * Static, so every instance shares one throttle; the starting value of zero lets the first call
   * through.
   */
  private static long lastCallTime = 0L;

  /**
   * Builds an intent that describes the registration result and gives it to
   * XGPushManager.onOtherPushRegister. Calls within 3000 ms of the last accepted one are dropped:
   * after a call accepted at t=10000, a call at 12500 is skipped and one at 13001 is sent. Every
   * exception is swallowed, and nothing happens while XGPushManager has no context.
   */
  private void sendRegisterBroadcast(String regId)
  {
    try
    {
      if (XGPushManager.getContext() == null) {
        return;
      }
      long now = System.currentTimeMillis();
      // At most one broadcast every three seconds
      if (now - lastCallTime > 3000L)
      {
        lastCallTime = now;
        Intent intent = new Intent(StringDecoder.decode("").intern());
        // The result code is 0 when an id is present and -1 when it is null. getToken calls this
        // only with non-empty ids, so from there it is always 0.
        intent.putExtra(StringDecoder.decode("").intern(), regId != null ? 0 : -1);
        intent.putExtra(StringDecoder.decode("").intern(), regId);
        intent.putExtra(StringDecoder.decode("").intern(), 1);
        intent.putExtra(StringDecoder.decode("").intern(), 103);
        // Limits the intent to the app's own package.
        intent.setPackage(XGPushManager.getContext().getPackageName());
        intent.putExtra(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
        intent.putExtra(StringDecoder.decode("").intern(), 1);
        XGPushManager.onOtherPushRegister(XGPushManager.getContext(), intent);
      }
    }
    catch (Throwable throwable) {}
  }

  /**
   * Subscribes to topics through the client. On the error paths it reports through callback once:
   * -600 for a null context or an empty or null list, -10001 when the class or method cannot be
   * found, -900 when the call itself throws. With a null callback it only logs. On success the
   * result arrives later through the proxy below.
   */
  public void subscribeTopics(Context context, ArrayList<String> topics, final XGMiPushSubscribeCallback callback)
  {
    String tag = StringDecoder.decode("").intern();
    if (callback == null)
    {
      TLogger.ee(tag, StringDecoder.decode("").intern());
      return;
    }
    if (context == null)
    {
      TLogger.ee(tag, StringDecoder.decode("").intern());
      callback.onResult(-600, null);
      return;
    }
    if ((topics == null) || (topics.isEmpty()))
    {
      TLogger.ee(tag, StringDecoder.decode("").intern());
      callback.onResult(-600, null);
      return;
    }
    try
    {
      Class clientClass = Class.forName(StringDecoder.decode("").intern());
      Class callbackClass = Class.forName(StringDecoder.decode("").intern());
      Class[] parameterTypes = { Context.class, ArrayList.class, callbackClass };
      // The vendor callback interface is implemented with a dynamic proxy
      Object[] arguments = { context, topics, Proxy.newProxyInstance(callbackClass.getClassLoader(), new Class[] { callbackClass }, new InvocationHandler()
      {
        // Only the callback method with the decoded name is handled. Every other method on the
        // proxy returns null and does nothing.
        public Object invoke(Object proxy, Method method, Object[] args)
        {
          if (StringDecoder.decode("").intern().equals(method.getName()))
          {
            String callbackTag = StringDecoder.decode("").intern();
            // Expects an Integer code and then a Bundle. With fewer arguments only an error is
            // logged, and the caller's callback is never invoked.
            if ((args != null) && (args.length >= 2))
            {
              int resultCode = ((Integer)args[0]).intValue();
              Bundle bundle = (Bundle)args[1];
              Map results = parseSubscribeResult(resultCode, bundle);
              TLogger.ii(callbackTag, StringDecoder.decode("").intern() + resultCode + StringDecoder.decode("").intern() + results);
              callback.onResult(resultCode, results);
            }
            else
            {
              TLogger.ee(callbackTag, StringDecoder.decode("").intern() + (args == null ? StringDecoder.decode("").intern() : new StringBuilder().append(args.length).toString()) + StringDecoder.decode("").intern());
            }
          }
          return null;
        }
      }) };
      // The null receiver means the subscribe method is called as a static method.
      clientClass.getMethod(StringDecoder.decode("").intern(), parameterTypes).invoke(null, arguments);
      TLogger.ii(tag, StringDecoder.decode("").intern() + topics);
    }
    catch (ClassNotFoundException classNotFoundException)
    {
      TLogger.ee(tag, StringDecoder.decode("").intern() + classNotFoundException.getMessage());
      callback.onResult(-10001, null);
    }
    catch (NoSuchMethodException noSuchMethodException)
    {
      TLogger.ee(tag, StringDecoder.decode("").intern() + noSuchMethodException.getMessage());
      callback.onResult(-10001, null);
    }
    catch (InvocationTargetException invocationException)
    {
      Throwable cause = invocationException.getCause();
      TLogger.ee(tag, StringDecoder.decode("").intern() + (cause != null ? cause.getMessage() : invocationException.getMessage()));
      callback.onResult(-900, null);
    }
    catch (Throwable throwable)
    {
      TLogger.ee(tag, StringDecoder.decode("").intern(), throwable);
      callback.onResult(-900, null);
    }
  }

  /**
   * Reads the preference copy only while the field is empty, so a value set by handleMessage or a
   * previous getToken call takes priority over storage.
   */
  private String getCachedToken(Context context)
  {
    if (StringUtils.isEmpty(this.token)) {
      this.token = SharePrefsUtil.getString(context, StringDecoder.decode("").intern(), "");
    }
    return this.token;
  }

  /**
   * A non-empty id from the client that differs from the cached one replaces the cache in the
   * field and in preferences; otherwise the cached value is returned. Example: with x cached, a
   * returned y gives y and stores it, while a returned null gives x. Any non-empty id, changed or
   * not, triggers the throttled intent. Returns an empty string when the configuration is missing
   * or the call throws.
   */
  @Override
  public String getToken(Context context)
  {
    String errorKey = StringDecoder.decode("").intern();
    String result = "";
    if (StringUtils.isEmpty(PushChannelManager.token))
    {
      TLogger.ee(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
      return "";
    }
    if (StringUtils.isEmpty(PushChannelManager.account))
    {
      TLogger.ee(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
      return "";
    }
    // Unlike register, this keeps an existing buffer, so earlier errors remain in the saved text.
    if (this.errorLog == null) {
      this.errorLog = new StringBuffer();
    }
    try
    {
      Class clientClass = Class.forName(StringDecoder.decode("").intern());
      Method tokenMethod = clientClass.getMethod(StringDecoder.decode("").intern(), new Class[] { Context.class });
      Object regId = tokenMethod.invoke(clientClass, new Object[] { context });
      String cachedToken = getCachedToken(context);
      if ((regId != null) && (!StringUtils.isEmpty(regId.toString())) && (!regId.toString().equals(cachedToken)))
      {
        this.token = regId.toString();
        SharePrefsUtil.setString(context, StringDecoder.decode("").intern(), regId.toString());
        result = this.token;
      }
      else
      {
        result = cachedToken;
      }
      if ((regId != null) && (!StringUtils.isEmpty(regId.toString()))) {
        sendRegisterBroadcast(regId.toString());
      }
    }
    catch (InvocationTargetException invocationException)
    {
      Throwable cause = invocationException.getCause();
      TLogger.ee(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + cause.getMessage());
      SharePrefsUtil.setString(context, errorKey, this.errorLog.append(StringDecoder.decode("").intern() + invocationException.getLocalizedMessage()).toString());
    }
    catch (Throwable throwable)
    {
      TLogger.ee(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), throwable);
      SharePrefsUtil.setString(context, errorKey, this.errorLog.append(StringDecoder.decode("").intern() + throwable.getLocalizedMessage()).toString());
    }
    return result;
  }

  /**
   * Updates only the field. Nothing is written to preferences, so the value is lost when the
   * instance goes away.
   */
  @Override
  public void handleMessage(String token)
  {
    this.token = token;
  }

  /**
   * Returns 1 for every context.
   */
  @Override
  public int getState(Context context)
  {
    return 1;
  }

  /**
   * Uses the same kind of reflective call as getToken, but it does not cache, store or send an
   * intent. A null or empty id, or any failure, gives an empty string.
   */
  @Override
  public String getAlias(Context context)
  {
    try
    {
      Class clientClass = Class.forName(StringDecoder.decode("").intern());
      Method tokenMethod = clientClass.getMethod(StringDecoder.decode("").intern(), new Class[] { Context.class });
      Object regId = tokenMethod.invoke(clientClass, new Object[] { context });
      if (regId != null)
      {
        String value = regId.toString();
        if (!TextUtils.isEmpty(value)) {
          return value;
        }
      }
    }
    catch (Throwable throwable)
    {
      String message = StringDecoder.decode("").intern() + throwable;
      TLogger.e(StringDecoder.decode("").intern(), message);
    }
    return "";
  }

  /**
   * After the client call returns, clears the saved error text and the stored id and sets the
   * field to null, but only when context is non-null. If the client call succeeds with a null
   * context, the cached state stays in place.
   */
  @Override
  public void unregister(Context context)
  {
    String errorKey = StringDecoder.decode("").intern();
    String tag = StringDecoder.decode("").intern();
    if (this.errorLog == null) {
      this.errorLog = new StringBuffer();
    }
    try
    {
      Class clientClass = Class.forName(StringDecoder.decode("").intern());
      Method unregisterMethod = clientClass.getMethod(StringDecoder.decode("").intern(), new Class[] { Context.class });
      unregisterMethod.invoke(clientClass, new Object[] { context });
      TLogger.ii(tag, StringDecoder.decode("").intern());
      if (context != null)
      {
        // The application context is used so that the writes do not depend on the caller's
        // component.
        SharePrefsUtil.setString(context.getApplicationContext(), errorKey, "");
        SharePrefsUtil.setString(context.getApplicationContext(), StringDecoder.decode("").intern(), "");
        this.token = null;
        return;
      }
    }
    catch (InvocationTargetException invocationException)
    {
      Throwable cause = invocationException.getCause();
      TLogger.ee(tag, StringDecoder.decode("").intern() + cause.getMessage());
      SharePrefsUtil.setString(context, errorKey, this.errorLog.append(StringDecoder.decode("").intern() + invocationException.getLocalizedMessage()).toString());
      return;
    }
    catch (Throwable throwable)
    {
      TLogger.ee(tag, StringDecoder.decode("").intern() + throwable);
      SharePrefsUtil.setString(context, errorKey, this.errorLog.append(StringDecoder.decode("").intern() + throwable.getLocalizedMessage()).toString());
    }
  }

  /**
   * Returns true only when PushChannelManager.token and account are both non-empty. When either is
   * missing, it first reports the missing configuration and then handles it, each once per call.
   */
  @Override
  public boolean isAvailable(Context context)
  {
    if ((StringUtils.isEmpty(PushChannelManager.token)) || (StringUtils.isEmpty(PushChannelManager.account))) {
      StringUtils.reportConfigMissing(context, 1);
    }
    if ((StringUtils.isEmpty(PushChannelManager.token)) || (StringUtils.isEmpty(PushChannelManager.account))) {
      StringUtils.handleConfigMissing(context);
    }
    if (StringUtils.isEmpty(PushChannelManager.token)) {
      return false;
    }
    if (StringUtils.isEmpty(PushChannelManager.account)) {
      return false;
    }
    return true;
  }
}
