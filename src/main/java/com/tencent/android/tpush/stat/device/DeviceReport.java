/*
 * Collects device and environment details for statistics reports as a nested JSON object.
 * Constructing a DeviceReport fills a static DeviceInfo snapshot once per process and reads this
 * instance's network type and stat id. fillReport then writes the snapshot's fields and those two
 * values into a new object and attaches it to the caller's publicInfo. The Thread argument chooses
 * between two field sets. Without a thread, display and WiFi data are added and the object is
 * nested as JSON. With one, thread name, memory, identity and token are added and the object is
 * stored as text. Failures are logged, not thrown.
 */
package com.tencent.android.tpush.stat.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.stat.StatConfig;
import com.tencent.android.tpush.stat.event.Event;
import com.tencent.tpns.dataacquisition.CustomDeviceInfos;
import com.tencent.tpns.dataacquisition.DeviceInfos;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReport {
	private static StatLogger logger = StatUtil.getLogger();
	/**
	 * Process-wide snapshot shared by every instance. getDeviceInfo creates it once, and
	 * fillReport reads it without locking and skips it while it is still null.
	 */
	static DeviceInfo deviceInfo;
	/**
	 * Shared by all instances and empty unless filled elsewhere. fillReport adds it to publicInfo
	 * only when it holds at least one entry.
	 */
	private static JSONObject extraInfo = new JSONObject();

	/**
	 * Per-instance values captured at construction. They stay null if the constructor's try block
	 * fails before reaching them, and a null networkType is then left out of the report.
	 */
	Integer networkType = null;
	String statId = null;

	public DeviceReport(Context context, long accessId) {
		try {

			// Called only to make sure the static snapshot exists. The return value is not needed
			// because fillReport reads the field directly.
			getDeviceInfo(context, accessId);
			networkType = DeviceInfos.getTelephonyNetworkType(context.getApplicationContext());
			statId = StatConfig.getInstance(context).getStatId();

		} catch (Throwable e) {
			logger.error(e);
		}
	}

	/**
	 * Synchronized lazy initialization: only the first call builds the snapshot, so its accessId
	 * is kept and later accessId arguments are ignored.
	 */
	static synchronized DeviceInfo getDeviceInfo(Context context, long accessId) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context.getApplicationContext(), accessId);
		}
		return deviceInfo;
	}

	/**
	 * Builds one nested object and attaches it to publicInfo: as a JSONObject when t is null,
	 * otherwise as its JSON text. Any exception is logged and stops the remaining writes, so
	 * publicInfo may receive only part of the report.
	 */
	public void fillReport(JSONObject publicInfo, Thread t) {
		JSONObject content = new JSONObject();
		try {
			if (deviceInfo != null) {
				deviceInfo.fillInfo(content, t);
			}
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), statId);
			if (networkType != null) {
				content.put(StringDecoder.decode("").intern(), networkType);
			}
			if (t == null) {
				publicInfo.put(StringDecoder.decode("").intern(), content);
			} else {
				publicInfo.put(StringDecoder.decode("").intern(), content.toString());
			}
			if (extraInfo != null && extraInfo.length() > 0) {
				publicInfo.put(StringDecoder.decode("").intern(), extraInfo);
			}
		} catch (Throwable e) {
			logger.error(e);
		}
	}

	/**
	 * Values are read once at construction, so later changes to locale, time zone or storage do
	 * not appear in reports.
	 */
	static class DeviceInfo {

		int sdkVersion = Build.VERSION.SDK_INT;
		String manufacturer = Build.MANUFACTURER;
		String language = Locale.getDefault().getLanguage();
		int dataType = 0;
		String timeZone;

		String externalStorage;
		DisplayMetrics displayMetrics;
		String packageName = null;
		Context appContext = null;
		private String systemMemory = null;
		private String romMemory = null;
		long accessId = 0;

		String simOperator;

		String xgSdkVersion;

		private DeviceInfo(Context con, long accessId) {
			this.appContext = con.getApplicationContext();

			displayMetrics = DeviceInfos.getDisplayMetrics(appContext);
			xgSdkVersion = StatUtil.getRegisterValue(appContext, accessId);
			simOperator = CustomDeviceInfos.getSimOperator(appContext);
			timeZone = TimeZone.getDefault().getID();
			externalStorage = DeviceInfos.getExternalStorageInfo(appContext);
			packageName = appContext.getPackageName();

			systemMemory = DeviceInfos.getSystemMemory(appContext);
			romMemory = DeviceInfos.getRomMemory();
			this.accessId = accessId;
		}

		/**
		 * Writes into content the fields chosen by the branch on t, then the fields after the
		 * branch, which are written in both cases. A JSONException from content.put propagates to
		 * fillReport, which logs it.
		 */
		void fillInfo(JSONObject content, Thread t) throws JSONException {
			if (t == null) {
				if (displayMetrics != null) {
					// Width and height are joined by a decoded separator, so 1080 and 1920 become
					// one string holding both numbers. The screenSize entry does the same for xdpi
					// and ydpi.
					String resolution = displayMetrics.widthPixels + StringDecoder.decode("").intern() + displayMetrics.heightPixels;
					content.put(StringDecoder.decode("").intern(), resolution);
					String screenSize = displayMetrics.xdpi + StringDecoder.decode("").intern() + displayMetrics.ydpi;
					content.put(StringDecoder.decode("").intern(), screenSize);
				}

				// WiFi identifiers are collected only when the stat configuration enables it. The
				// nested object is added only if at least one identifier was stored in it.
				if (StatConfig.getInstance(appContext).isWifiInfoEnabled()) {
					JSONObject wifiJsonInfo = new JSONObject();
					String wifiBSSID = CustomDeviceInfos.getWiFiBBSID(appContext);
					TypefaceInit.putJsonString(wifiJsonInfo, StringDecoder.decode("").intern(), wifiBSSID);
					String wifiSSID = CustomDeviceInfos.getWiFiSSID(appContext);
					TypefaceInit.putJsonString(wifiJsonInfo, StringDecoder.decode("").intern(), wifiSSID);
					if (wifiJsonInfo.length() > 0) {
						TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), wifiJsonInfo.toString());
					}
				}

				// Asks for at most 10 entries and adds them as JSON text only when the array is
				// non-empty.
				JSONArray wifiarray = CustomDeviceInfos.getWifiTopN(appContext, 10);
				if (wifiarray != null && wifiarray.length() > 0) {
					TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), wifiarray.toString());
				}

			} else {

				TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), t.getName());
				// Only the first segment is reported, and only when splitting gives exactly two
				// parts. Any other shape is skipped here, though the full string is still written
				// near the end.
				if (StatUtil.isNotBlank(systemMemory) && systemMemory.split(StringDecoder.decode("").intern()).length == 2) {
					String sMemory = systemMemory.split(StringDecoder.decode("").intern())[0];
					TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), sMemory);
				}
				if (StatUtil.isNotBlank(romMemory) && romMemory.split(StringDecoder.decode("").intern()).length == 2) {
					String rMemory = romMemory.split(StringDecoder.decode("").intern())[0];
					TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), rMemory);
				}
				String app = CustomDeviceInfos.getFacilityIdentity(appContext);
				content.put(StringDecoder.decode("").intern(), app);

				String id = XGPushConfig.getToken(appContext);
				TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), id);

			}

			String pname = StatUtil.getProcessName(appContext);
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), pname);
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), Build.VERSION.RELEASE);
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), xgSdkVersion);
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), Event.channel);
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), manufacturer);

			// The SDK version lookup is skipped for a zero or negative accessId.
			if (accessId > 0) {
				String sdkName = StatUtil.getXgSdkVersion(appContext, accessId);
				TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), sdkName);
			}
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), Build.DISPLAY);
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), Build.PRODUCT);
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), Build.TAGS);
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), Build.ID);
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), Build.FINGERPRINT);

			String sdk = Integer.toString(sdkVersion);
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), sdk);
			content.put(StringDecoder.decode("").intern(), 1);
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), simOperator);
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), language);
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), timeZone);

			if (dataType != 0) {
				content.put(StringDecoder.decode("").intern(), dataType);
			}
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), externalStorage);

			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), Build.CPU_ABI);
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), systemMemory);
			TypefaceInit.putJsonString(content, StringDecoder.decode("").intern(), romMemory);

		}

	}
}
