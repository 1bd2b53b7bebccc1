/*
 * Static helpers for the statistics code: a shared random source, day boundaries, proxy lookup,
 * persisted last-report time and network type, version-string arithmetic, MD5 hex, cached SDK and
 * app version lookups, per-process keys, stack-trace conversion and gunzip. Several helpers keep
 * process-wide static caches that are filled lazily on first use: random, versionCache,
 * appVersionName, lastTime, networkType and processName. Methods that catch errors log them
 * through the static logger that getLogger creates, then return a fallback value instead of
 * throwing.
 */
package com.tencent.android.tpush.stat.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.data.RegisterEntity;
import com.tencent.android.tpush.service.cache.CacheManager;
import com.tencent.android.tpush.service.util.IntentUtils;
import com.tencent.android.tpush.service.util.RegisterInfoHelper;
import com.tencent.android.tpush.stat.StatPrefs;
import com.tencent.tpns.baseapi.base.PushPreferences;
import com.tencent.tpns.baseapi.base.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpHost;
import org.json.JSONArray;

public class StatUtil {
	/**
	 * Maps accessId to an SDK version string. It is filled only on successful lookups, so a miss
	 * is looked up again on the next call.
	 */
	private static Map<Long, String> versionCache = new HashMap<Long, String>(10);
	private static String appVersionName = "";

	private static StatLogger logger = null;
	private static String processName = null;

	/**
	 * Returns a value from 0 to Integer.MAX_VALUE - 1, drawn from one lazily created shared
	 * Random.
	 */
	public static int nextRandomInt() {

		return getRandom().nextInt(Integer.MAX_VALUE);

	}

	private static Random random = null;

	private static synchronized Random getRandom() {
		if (random == null) {
			random = new Random();

		}
		return random;
	}

	public static boolean isNotBlank(String str) {
		return str != null && str.trim().length() != 0;
	}

	/**
	 * Returns local midnight at the start of today plus 24 hours. If the calendar work throws, it
	 * falls back to the current time plus 24 hours.
	 */
	public static long getTomorrowMillis() {
		try {
			
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			return calendar.getTimeInMillis() + (24 * 60 * 60 * 1000);
		} catch (Throwable e) {
			logger.error(e);
		}
		return System.currentTimeMillis() + (24 * 60 * 60 * 1000);

	}

	/**
	 * Returns null when the checked permission is missing, when there is no active network, or
	 * when the active network's type name matches a decoded name. Otherwise it returns the system
	 * default proxy host and port, or null when no host is set.
	 */
	public static HttpHost getProxyHost(Context ctx) {
		if (ctx == null) {
			return null;
		}
		try {
			if (ctx.getPackageManager().checkPermission(StringDecoder.decode("").intern(), ctx.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
				return null;
			}
			ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(StringDecoder.decode("").intern());
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info == null) {
				return null;
			}

			if (info.getTypeName() != null && info.getTypeName().equalsIgnoreCase(StringDecoder.decode("").intern())) {
				return null;
			}

			String proxyHost = Proxy.getDefaultHost();

			if (proxyHost != null && proxyHost.trim().length() > 0) {
				return new HttpHost(proxyHost, Proxy.getDefaultPort());
			}
		} catch (Throwable e) {
			logger.error(e);
		}
		return null;
	}

	private static long lastTime = -1;

	/**
	 * The stored time is loaded once, while lastTime is still negative; its default of 0 makes the
	 * first check true. Math.abs also counts a clock moved back by more than a day as a passed
	 * day.
	 */
	public static boolean isDayPassed(Context ctx) {
		
		if (lastTime < 0) {
			lastTime = PushPreferences.getLong(ctx, StringDecoder.decode("").intern(), 0L);
		}
		long now = System.currentTimeMillis();
		return Math.abs(now - lastTime) > (ONE_DAY_MILLS);

	}

	/**
	 * Updates memory and preferences together so the next isDayPassed compares against this
	 * moment.
	 */
	public static void saveLastTime(Context ctx) {
		
		lastTime = System.currentTimeMillis();
		PushPreferences.putLong(ctx, StringDecoder.decode("").intern(), lastTime);
	}

	private static int networkType = 0;

	/**
	 * With isCheck false it returns the in-memory value, which is 0 until saved or reloaded. With
	 * isCheck true it reloads from preferences first.
	 */
	public static int getCachedNetworkType(Context ctx, boolean isCheck) {
		if (isCheck) {
			networkType = getSavedNetworkType(ctx);
		}
		return networkType;
	}

	public static void saveNetworkType(Context ctx, int networkTypeParam) {
		
		networkType = networkTypeParam;

        PushPreferences.putInt(ctx, StringDecoder.decode("").intern(), networkType);
	}

	public static int getSavedNetworkType(Context ctx) {
		return PushPreferences.getInt(ctx, StringDecoder.decode("").intern(), 0);
	}

	/**
	 * Expects exactly three segments, combined with base 100. Segments 1, 2 and 3 give 1020300,
	 * and any other segment count gives 0.
	 */
	public static long versionToNumber(String version) {
		return hashStringSegments(version, StringDecoder.decode("").intern(), 100, 3, 0L);
	}

	/**
	 * Adds each segment and then multiplies the total by base, including after the last segment.
	 * For example, segments 4 and 5 with base 10 give ((0+4)*10+5)*10 = 450. A null input, a
	 * segment count other than expectedCount, or a non-numeric segment returns defaultValue.
	 * Overflow wraps silently.
	 */
	public static Long hashStringSegments(String str, String split, int base, int expectedCount, Long defaultValue) {
		if (str == null || split == null) {
			return defaultValue;
		}
		// Two particular separators are rewritten through String.format before being used as the
		// regular expression that String.split expects.
		if (split.equalsIgnoreCase(StringDecoder.decode("").intern())
				|| split.equalsIgnoreCase(StringDecoder.decode("").intern())) {
			split = String.format(StringDecoder.decode("").intern(), split);
		}
		String[] values = str.split(split);
		if (values.length != expectedCount) {
			return defaultValue;
		}
		try {
			Long r = 0L;
			for (int i = 0; i < values.length; i++) {
				r = r + Long.valueOf(values[i]);
				r = r * base;
			}
			return r;
		} catch (NumberFormatException e) {

			return defaultValue;
		}

	}

	/**
	 * Hashes the input's default-charset bytes and returns them as lower-case hex. A null input or
	 * any failure returns def.
	 */
	public static String md5Hex(String input) {
		String def = StringDecoder.decode("").intern();
		if (input == null) {
			return def;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode("").intern());
			digest.update(input.getBytes());
			byte[] mds = digest.digest();
			StringBuffer hexstr = new StringBuffer();
			for (int i = 0; i < mds.length; i++) {
				int hex = 0xff & mds[i];
				// Integer.toHexString gives a single digit for values below 0x10, so def is
				// appended before it.
				if (hex < 0x10) {
					hexstr.append(def);
				}
				hexstr.append(Integer.toHexString(hex));
			}
			return hexstr.toString();
		} catch (Throwable e) {
			logger.error(e);
		}
		return def;
	}

	/**
	 * Returns a cached version first. Otherwise it scans resolved packages for a registered entity
	 * with the same accessId, caches that entity's version and returns it. A miss or an error
	 * returns a decoded fallback.
	 */
	public static String getXgSdkVersion(Context context, long accessId) {
		try {
			
			if (versionCache.containsKey(accessId)) {
				return versionCache.get(accessId);
			}
			if (context != null) {
				List<ResolveInfo> list = IntentUtils.queryResolveInfos(context);
				if (list != null) {
					for (ResolveInfo info : list) {
						String pkg = info.activityInfo.packageName;
						if (pkg != null) {
							RegisterEntity ti = CacheManager.getRegisterInfoByPkgName(pkg);
							if (ti != null) {
								if (ti.accessId == accessId) {
									String sdkVersion = ti.xgSDKVersion + "";
									versionCache.put(ti.accessId, sdkVersion);
									return sdkVersion;
								}
							}
						}
					}
				}
			}

		} catch (Throwable e) {
			logger.error(e);
		}

		return StringDecoder.decode("").intern();
	}

	public static String getDefaultAppKey(Context context) {
		try {
			return StringDecoder.decode("").intern();
		} catch (Throwable e) {
			logger.error(e);
			return StringDecoder.decode("").intern();
		}
	}

	private static String sdkVersionCache;

	private static String sdkName;
	private static String appKey;
	private static String defaultString = StringDecoder.decode("").intern();
	private static int reservedFlag = -1;
	private static final int ONE_DAY_MILLS = 24 * 60 * 60 * 1000;

	public static String getRegisterValue(Context context, long accessId) {
		return RegisterInfoHelper.getInstance(context).getRegisterValue(accessId);
	}

	/**
	 * A non-blank name is cached in appVersionName. A null or empty versionName returns a decoded
	 * fallback without caching it, so the next call asks the package manager again.
	 */
	public static String getAppVersionName(Context pContext) {
		if (isNotBlank(appVersionName)) {
			return appVersionName;
		}
		try {
			appVersionName = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0).versionName;
			if (appVersionName == null || appVersionName.length() == 0) {
				return StringDecoder.decode("").intern();
			}
		} catch (Throwable e) {
			logger.error(e);
		}
		return appVersionName;
	}

	public static String getContextClassName(Context context) {

		if (context == null) {
			return null;
		}
		return context.getClass().getName();

	}

	/**
	 * Synchronized lazy creation of the single shared logger, which is enabled on creation.
	 */
	public static synchronized StatLogger getLogger() {
		if (logger == null) {
			logger = new StatLogger(StringDecoder.decode("").intern());
			logger.setEnabled(true);
		}
		return logger;
	}

	public static JSONArray stackTraceToJson(Throwable throwable) {
		JSONArray json = new JSONArray();
		if (throwable != null) {
			json.put(throwable.toString());
			appendStackTrace(json, throwable.getStackTrace());
		}
		return json;
	}

	public static JSONArray appendStackTrace(JSONArray json, StackTraceElement[] stackTrace) {
		if (stackTrace != null) {
			for (StackTraceElement element : stackTrace) {
				json.put(element.toString());
			}
		}
		return json;
	}

	public static String getProcessName(Context ctx) {
		
		return Util.getCurProcessName(ctx);
	}

	/**
	 * In multi-process mode the process name is appended so each process keeps its own entries.
	 * The name is cached once found, and the key goes through Util.getKey in either mode.
	 */
	public static String getKeyWithProcess(Context context, String key) {
		if (StatPrefs.isMultiProcessEnabled()) {
			if (processName == null) {
			
				processName = getProcessName(context);
			}
			if (processName != null) {
				key = key + StringDecoder.decode("").intern() + processName; // 不同进程相互独立
			}
		}

		return Util.getKey(key);
	}

	/**
	 * Decompresses gzip data; returns null when decompression fails.
	 */
	public static byte[] gunzip(byte[] src) {
		ByteArrayInputStream in = new ByteArrayInputStream(src);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] bytes = null;
		GZIPInputStream gunzip = null;
		try {
			gunzip = new GZIPInputStream(in);

			byte[] buffer = new byte[1024];

			int n;

			// The loop ends when read returns -1 at end of stream. bytes is assigned only after
			// the whole stream is read, so a failure partway through leaves it null.
			while ((n = gunzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}

			bytes = out.toByteArray();
		} catch (Throwable e) {
			logger.error(e);
		} finally {
			// Each stream is closed in its own try block so that one failing close does not skip
			// the others.
			try {
				in.close();
			} catch (IOException e) {
				logger.error(e);
			}
			if (gunzip != null) {
				try {
					gunzip.close();
				} catch (IOException e) {
					logger.error(e);
				}
			}
			try {
				out.close();
			} catch (IOException e) {
				logger.error(e);
			}

		}
		return bytes;
	}

}
