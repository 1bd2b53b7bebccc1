package com.tencent.android.tpush.service.config;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import java.util.Map;

import org.json.JSONArray;

public class ServiceConfig {
	
	/**
	 * The field is volatile so that the double-checked locking in getInstance hands other threads
	 * a fully constructed object, not a reference whose constructor writes are still unseen.
	 */
	private static volatile ServiceConfig instance;
	
	/**
	 * This stays null when the object is built with the no-argument constructor.
	 */
	private Context appContext = null;
	
	private ServiceConfig(Context ctx) {
		// Keeping the application context instead of the caller's context stops this long-lived
		// singleton from holding a short-lived component such as an Activity.
		this.appContext = ctx.getApplicationContext();
	}
	
	/**
	 * getInstance never calls this constructor, and it leaves appContext null.
	 */
	private ServiceConfig() {
		
	}
	
	// Lazily created process-wide instance, bound to the application context
	public static ServiceConfig getInstance(Context context) {
		// The first check runs without the lock, so calls made after creation skip synchronization
		// entirely.
		if (instance == null) {
			synchronized (ServiceConfig.class) {
				// The second check, inside the lock, stops two threads that both saw null from
				// each creating an instance.
				if (instance == null) {
					instance = new ServiceConfig(context);
				}
			}
		}
		// The context argument matters only on the first call; later calls return the existing
		// instance whatever context they pass.
		return instance;
	}

	public long lastUpdateTime;
	public int retryCount;
	public int connectTimeout;
	public int readTimeout;
	public int maxRetries;
	public int heartbeatInterval;
	public int reconnectDelay;
	public int pingInterval;
	public int maxConnections;
	public int bufferSize;
	public int threadPoolSize;
	public int logLevel;
	public int batchSize;
	public int queueSize;
	public int flushInterval;
	public int pollInterval;
	public int maxFileSize;
	public int cacheExpiry;
	public int sessionTimeout;
	public int maxPacketSize;
	public String region;
	public int port;
	public int protocolVersion;

	public String token = null;	

	/**
	 * Each of these int flags starts at 1 until a caller overwrites it.
	 */
	public int enabled = 1;
	public int reportEnabled = 1;	
	public int intervalMillis = 60000;
	public int debugEnabled = 1;
	public int secureEnabled = 1;
	public int compressEnabled = 1;
	
	
	/**
	 * These start at -1 rather than Java's default of 0 for int fields.
	 */
	public int priorityLevel = -1;
	public int netType = -1;
        public int sdkVersionCode = -1;
	public int state = -1;
	public String tag = StringDecoder._se_v1("").intern();
	
	/**
	 * This stays null until assigned, and toString prints it as "null".
	 */
	public JSONArray pendingMessages = null;
	public Map<String, String> extras;
	

	
	@Override
	public String toString() {
		// The result alternates a label from StringDecoder with each field's value; string
		// concatenation turns null fields such as token, pendingMessages or extras into "null",
		// and appContext is printed through Context's own toString.
		return StringDecoder._se_v1("").intern() + appContext
		+ StringDecoder._se_v1("").intern() + lastUpdateTime
		+ StringDecoder._se_v1("").intern() + retryCount
		+ StringDecoder._se_v1("").intern() + connectTimeout
		+ StringDecoder._se_v1("").intern() + readTimeout
		+ StringDecoder._se_v1("").intern() + maxRetries
		+ StringDecoder._se_v1("").intern() + heartbeatInterval
		+ StringDecoder._se_v1("").intern() + reconnectDelay
		+ StringDecoder._se_v1("").intern() + pingInterval
		+ StringDecoder._se_v1("").intern() + maxConnections
		+ StringDecoder._se_v1("").intern() + bufferSize
		+ StringDecoder._se_v1("").intern() + threadPoolSize
		+ StringDecoder._se_v1("").intern() + logLevel
		+ StringDecoder._se_v1("").intern() + batchSize
		+ StringDecoder._se_v1("").intern() + queueSize
		+ StringDecoder._se_v1("").intern() + flushInterval
		+ StringDecoder._se_v1("").intern() + pollInterval
		+ StringDecoder._se_v1("").intern() + maxFileSize
		+ StringDecoder._se_v1("").intern() + cacheExpiry
		+ StringDecoder._se_v1("").intern() + sessionTimeout
		+ StringDecoder._se_v1("").intern() + maxPacketSize
		+ StringDecoder._se_v1("").intern() + region
		+ StringDecoder._se_v1("").intern() + port
		+ StringDecoder._se_v1("").intern() + protocolVersion
		+ StringDecoder._se_v1("").intern() + token
		+ StringDecoder._se_v1("").intern() + enabled
		+ StringDecoder._se_v1("").intern() + reportEnabled
		+ StringDecoder._se_v1("").intern() + intervalMillis
		+ StringDecoder._se_v1("").intern() + debugEnabled
		+ StringDecoder._se_v1("").intern() + secureEnabled
		+ StringDecoder._se_v1("").intern() + compressEnabled
		+ StringDecoder._se_v1("").intern() + priorityLevel
		+ StringDecoder._se_v1("").intern() + netType
		+ StringDecoder._se_v1("").intern() + sdkVersionCode
		+ StringDecoder._se_v1("").intern() + state
		+ StringDecoder._se_v1("").intern() + pendingMessages
		+ StringDecoder._se_v1("").intern() + extras
		+ StringDecoder._se_v1("").intern() + tag + StringDecoder._se_v1("").intern();
	}
	
}
