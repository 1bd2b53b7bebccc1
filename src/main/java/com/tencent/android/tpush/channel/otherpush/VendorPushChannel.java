/*
 * Drives a vendor push client reached only through reflection, passing it the alias and tags held
 * in PushChannelManager. register and unregister call a three-argument method on the client class,
 * while getToken calls a one-argument method and keeps the returned token both in the cachedValue
 * field and in shared preferences. isAvailable, register and getToken all stop early while alias
 * or tags is empty. Each failure appends to errorLog and rewrites the whole log to preferences,
 * and a non-empty token is reported to XGPushManager through sendResultBroadcast, throttled by a
 * static timestamp shared across instances.
 */
package com.tencent.android.tpush.channel.otherpush;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.channel.BasePushRegister;
import com.tencent.android.tpush.channel.PushChannelManager;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;
import com.tencent.tpns.baseapi.base.util.Util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VendorPushChannel extends BasePushRegister {
	/**
	 * Shared by all instances; starting at 0 lets the first report pass the 5000 ms check.
	 */
	private static long lastBroadcastTime = 0;
	/**
	 * Last token read from or written to preferences; when null or empty, getCachedValue reloads
	 * it.
	 */
	String cachedValue;
	/**
	 * Accumulates error text across failures, and the full text is written to preferences after
	 * each failure, so older errors stay until register replaces the buffer.
	 */
	StringBuffer errorLog;

	// Reports the push id to XGPushManager, at most once every 5 seconds
	private void sendResultBroadcast(String pushId) {
		try {
			if (XGPushManager.getContext() != null) {
				long currentTime = System.currentTimeMillis();
				// With reports at 0 ms and 3000 ms, the second is dropped because 3000 is not
				// above 5000; one at 5001 ms goes through and resets the window.
				if (currentTime - lastBroadcastTime > 5000) {
					lastBroadcastTime = currentTime;

					Intent resultIntent = new Intent(
							StringDecoder._se_v1("").intern());
					// getToken only calls this with a non-empty id, so the code is 200 on that
					// path.
					int code = pushId != null ? 200 : -1;
					resultIntent.putExtra(StringDecoder._se_v1("").intern(), code);
					resultIntent.putExtra(StringDecoder._se_v1("").intern(), pushId);
					resultIntent.putExtra(StringDecoder._se_v1("").intern(), 1);
					resultIntent.putExtra(StringDecoder._se_v1("").intern(), 106);

					resultIntent.setPackage(XGPushManager.getContext()
							.getPackageName());
					resultIntent.putExtra(StringDecoder._se_v1("").intern(),
							StringDecoder._se_v1("").intern());
					resultIntent.putExtra(StringDecoder._se_v1("").intern(), 1);
					XGPushManager.onOtherPushRegister(XGPushManager.getContext(),
							resultIntent);
				}
			}
		} catch (Throwable e) {
			//ignored
		}
	}

	private String getCachedValue(Context context) {
		// An empty stored value leaves the field empty, so preferences are read again on every
		// call until a token is saved.
		if (StringUtils.isEmpty(cachedValue)) {
			cachedValue = SharePrefsUtil.getString(context,
					StringDecoder._se_v1("").intern(), "");
		}
		return cachedValue;
	}

	@Override
	public String getName() {
		return StringDecoder._se_v1("").intern();
	}

	@Override
	public void handleMessage(String pushId) {
	}

	@Override
	public String getToken(Context context) {
		String localKey = StringDecoder._se_v1("").intern();
		String retryStr = "";
		String LOG_TAG = StringDecoder._se_v1("").intern();

		if (StringUtils.isEmpty(PushChannelManager.alias)) {
			TLogger.ee(LOG_TAG,
					StringDecoder._se_v1("").intern());
			return retryStr;
		}
		if (StringUtils.isEmpty(PushChannelManager.tags)) {
			TLogger.ee(LOG_TAG,
					StringDecoder._se_v1("").intern());
			return retryStr;
		}
		if (errorLog == null) {
			errorLog = new StringBuffer();
		}
		try {
			Class pushClientClass = Class.forName(StringDecoder._se_v1("").intern());
			Class[] types = { Context.class };
			// The Class object is passed as the receiver, so the target method must be static; an
			// instance method would throw and land in the Throwable catch.
			Object result = pushClientClass.getMethod(StringDecoder._se_v1("").intern(), types)
					.invoke(pushClientClass, context);
			String cache = getCachedValue(context);
			// Saves only a new, different token: with result "abc" and cache "" it stores "abc"
			// and returns it; with result equal to the cache, or null, it returns the cached
			// value.
			if ((result != null) && (!StringUtils.isEmpty(result.toString()))
					&& (!result.toString().equals(cache))) {
				cachedValue = result.toString();
				SharePrefsUtil.setString(context,
						StringDecoder._se_v1("").intern(), result.toString());
				retryStr = cachedValue;
			} else {
				retryStr = cache;
			}
			// Reports every non-empty result, even an unchanged one; the 5-second throttle keeps
			// repeated calls from reporting each time.
			if ((result != null) && (!StringUtils.isEmpty(result.toString()))) {
			sendResultBroadcast(result.toString());
			}
		} catch (InvocationTargetException nme) {
			// The client's own exception is the cause; its message is logged while the wrapper's
			// message goes into errorLog.
			Throwable runtimeException = nme.getCause();
			TLogger.ee(LOG_TAG,
					StringDecoder._se_v1("").intern()
							+ runtimeException.getMessage());
			SharePrefsUtil.setString(
					context,
					localKey,
					this.errorLog.append(
							StringDecoder._se_v1("").intern() + nme.getLocalizedMessage())
							.toString());
		} catch (Throwable e) {
			TLogger.ee(LOG_TAG, StringDecoder._se_v1("").intern(), e);
			SharePrefsUtil.setString(
					context,
					localKey,
					this.errorLog.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage())
							.toString());
		}
		return retryStr;
	}

	@Override
	public String getAlias(Context context) {
		return "";
	}

	@Override
	public boolean isAvailable(Context context) {
		// Both checks report the missing configuration before the result is decided, so a false
		// answer always comes with those side effects.
		if ((StringUtils.isEmpty(PushChannelManager.alias))
				|| (StringUtils.isEmpty(PushChannelManager.tags))) {
			StringUtils.reportConfigMissing(context, 2);
		}
		if ((StringUtils.isEmpty(PushChannelManager.alias))
				|| (StringUtils.isEmpty(PushChannelManager.tags))) {
			StringUtils.handleConfigMissing(context);
		}
		if (StringUtils.isEmpty(PushChannelManager.alias))
			return false;
		if (StringUtils.isEmpty(PushChannelManager.tags))
			return false;
		return true;
	}

	@Override
	public int getState(Context context) {
		return 2;
	}

	@Override
	public void register(Context context) {
		String localKey = StringDecoder._se_v1("").intern();
		String TAG = StringDecoder._se_v1("").intern();

		if (StringUtils.isEmpty(PushChannelManager.alias)) {
			TLogger.ee(TAG,
					StringDecoder._se_v1("").intern());
			return;
		}
		if (StringUtils.isEmpty(PushChannelManager.tags)) {
			TLogger.ee(TAG,
					StringDecoder._se_v1("").intern());
			return;
		}
		// Starts a fresh log on each registration attempt, discarding errors from earlier calls.
		this.errorLog = new StringBuffer();
		// Outside the main process nothing is registered and nothing is logged.
		if (Util.isMainProcess(context))
			try {
				TLogger.ii(TAG, StringDecoder._se_v1("").intern()
						+ PushChannelManager.alias + StringDecoder._se_v1("").intern()
						+ PushChannelManager.tags);
				Class pushClientClass = Class
						.forName(StringDecoder._se_v1("").intern());
				Method registerMethod = pushClientClass.getMethod(StringDecoder._se_v1("").intern(),
						new Class[] { Context.class, String.class, String.class });
				// The arguments must match the Context, String, String signature looked up above,
				// in this order.
				registerMethod.invoke(pushClientClass, new Object[] { context,
						PushChannelManager.alias, PushChannelManager.tags });
				TLogger.ii(TAG, StringDecoder._se_v1("").intern());
			} catch (InvocationTargetException nme) {
				Throwable runtimeException = nme.getCause();
				TLogger.ee(TAG, StringDecoder._se_v1("").intern()
						+ runtimeException.getMessage());
				SharePrefsUtil
						.setString(
								context,
								localKey,
								this.errorLog.append(
										StringDecoder._se_v1("").intern()
												+ nme.getLocalizedMessage()).toString());
			} catch (Throwable e) {
				TLogger.ee(TAG, StringDecoder._se_v1("").intern(), e);
				SharePrefsUtil.setString(context, localKey, this.errorLog
						.append(StringDecoder._se_v1("").intern() + e.getLocalizedMessage()).toString());
			}
	}

	@Override
	public void unregister(Context context) {
		String localKey = StringDecoder._se_v1("").intern();
		String TAG = StringDecoder._se_v1("").intern();
		// Unlike register, no alias or tags check is made, so empty values are passed to the
		// client as they are.
		if (this.errorLog == null)
			this.errorLog = new StringBuffer();
		try {
			Class pushClientClass = Class.forName(StringDecoder._se_v1("").intern());
			Method unregisterMethod = pushClientClass.getMethod(StringDecoder._se_v1("").intern(),
					new Class[] { Context.class, String.class, String.class });
			TLogger.i(TAG, StringDecoder._se_v1("").intern()
					+ PushChannelManager.alias + StringDecoder._se_v1("").intern()
					+ PushChannelManager.tags);
			unregisterMethod.invoke(pushClientClass, new Object[] { context,
					PushChannelManager.alias, PushChannelManager.tags });
			TLogger.ii(TAG, StringDecoder._se_v1("").intern());
			// Only after a successful call are the error log key and the token key blanked and the
			// cached field cleared, so the next getToken reloads from preferences.
			if (context != null) {
				SharePrefsUtil.setString(context.getApplicationContext(),
						localKey, "");
				SharePrefsUtil.setString(context.getApplicationContext(),
						StringDecoder._se_v1("").intern(), "");
				this.cachedValue = null;
			}
		} catch (InvocationTargetException nme) {
			Throwable runtimeException = nme.getCause();
			TLogger.ee(TAG, StringDecoder._se_v1("").intern()
					+ runtimeException.getMessage());
			SharePrefsUtil.setString(context, localKey,
					this.errorLog.append(
							StringDecoder._se_v1("").intern() + nme.getLocalizedMessage())
							.toString());
		} catch (Throwable t) {
			// The throwable is appended to the message here instead of passed as a separate
			// argument.
			TLogger.ee(TAG, StringDecoder._se_v1("").intern() + t);
			SharePrefsUtil
					.setString(context, localKey,
							this.errorLog
									.append(StringDecoder._se_v1("").intern() + t.getLocalizedMessage())
									.toString());
		}
	}
}
