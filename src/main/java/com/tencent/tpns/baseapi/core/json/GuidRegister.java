/*
 * Registers the app with a remote service to obtain a token and connection details, stores the
 * result, and decides when to register again. getGuidInfo and fetchGuidInfo are the entry points.
 * They check a stored deadline and the refresh interval, then call requestGuid, which builds a
 * JSON body from settings and the stored token history and sends it through a RequestProxy or
 * through HttpRequester, using a URL whose host resolveUrlToIp has replaced with an address.
 * requestGuid decrypts the response if needed and persists it. Static fields hold process-wide
 * caches (token, server address, host, last refresh time) and flags that limit error reports and
 * the version and access-id checks to once per process.
 */
package com.tencent.tpns.baseapi.core.json;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.DNSResolver;
import com.tencent.tpns.baseapi.base.PushPreferences;
import com.tencent.tpns.baseapi.base.XGHttpDns;
import com.tencent.tpns.baseapi.base.device.GUIDInfo;
import com.tencent.tpns.baseapi.base.device.GuidInfoManager;
import com.tencent.tpns.baseapi.base.device.RequestProxy;
import com.tencent.tpns.baseapi.base.logger.TBaseLogger;
import com.tencent.tpns.baseapi.base.util.CloudManager;
import com.tencent.tpns.baseapi.base.util.CommonHelper;
import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.baseapi.base.util.NetworkUtil;
import com.tencent.tpns.baseapi.base.util.RC4;
import com.tencent.tpns.baseapi.base.util.StatHelper;
import com.tencent.tpns.baseapi.base.util.Util;
import com.tencent.tpns.baseapi.core.PushSettings;
import com.tencent.tpns.baseapi.core.net.HttpRequestCallback;
import com.tencent.tpns.baseapi.core.net.HttpRequester;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidRegister {
    /**
     * In-memory copy of the persisted refresh time in milliseconds; 0 means not loaded, so
     * getLastRefreshTime rereads preferences while it stays 0.
     */
    private static long lastRefreshTime;
    /**
     * Token cache read by getCachedGuid; null or empty makes the next read go back to preferences,
     * and clearCachedKey forces that.
     */
    private static String cachedKey;
    /**
     * Set once the HTTP failure callback has sent a report; after that, later request failures in
     * this process are not reported and the cloud token is not cleared again.
     */
    private static boolean errorReported = false;
    /**
     * Set by resolveUrlToIp after it reports a resolution failure, so the HTTP callback can skip a
     * second report for the same unresolved host (-506).
     */
    private static boolean networkErrorReported = false;
    /**
     * Makes isServerDestroyed compare app versions only on its first call in the process.
     */
    private static boolean destroyChecked = false;
    /**
     * Makes shouldRefreshGuid compare the stored and current access id only on its first call in
     * the process.
     */
    private static boolean accessIdChecked = false;
    /**
     * Host cache behind the synchronized accessors; loaded lazily from preferences and written
     * through on change.
     */
    private static String cachedHost;
    /**
     * Server address cache behind the synchronized accessors; getServerIp loads it with a default
     * of "", so after the first read it is never null again.
     */
    private static String cachedServerIp;
    private static long cachedTime;

    /**
     * Returns true while the stored deadline in milliseconds is later than now. Example: a
     * deadline of now + 3,600,000 keeps this true for one hour. On the first call in a process an
     * app upgrade clears the deadline and returns false at once.
     */
    public static boolean isServerDestroyed(Context context) {
        String destroyUntilKey = StringDecoder._se_v1("").intern();
        if (!destroyChecked) {
            destroyChecked = true;
            // An increased version code wipes any pending ban, so a new build can register
            // immediately instead of waiting out the deadline.
            if (checkVersionChanged(context)) {
                PushPreferences.putLong(context, destroyUntilKey, 0L);
                return false;
            }
        }

        // A stored value of 0, which is the default and also what a reset writes, is never later
        // than now, so it means not blocked.
        if (PushPreferences.getLong(context, destroyUntilKey, 0L) > System.currentTimeMillis()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the current version code whenever it differs from the stored one, but returns true
     * only when the code grew. Example: stored 12 and current 10 stores 10 and returns false; a
     * later 10 to 12 returns true. On first run the stored 0 is below any positive code, so this
     * returns true.
     */
    private static boolean checkVersionChanged(Context context) {
        String versionKey = StringDecoder._se_v1("").intern();
        long storedVersion = PushPreferences.getLong(context, versionKey, 0L);
        long currentVersion = Util.getCurVersionCode(context);
        if (storedVersion != currentVersion) {
            PushPreferences.putLong(context, versionKey, currentVersion);
            if (currentVersion > storedVersion) {
                Logger.i("", StringDecoder._se_v1("").intern());
                return true;
            }
        }

        return false;
    }

    /**
     * Zeroes one persisted long. The log call runs first, so it appears even if the write fails.
     */
    public static void resetAccessTime(Context context) {
        TBaseLogger.ii(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        PushPreferences.putLong(context, StringDecoder._se_v1("").intern(), 0L);
    }

    /**
     * Wipes registration state in three layers: the in-memory token, the hashed token and
     * token-list pair in the separate preferences file, and a batch of defaults written through
     * PushPreferences in one call.
     */
    public static void resetGuidState(Context context) {
        clearCachedKey();
        Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        saveGuidPrefs(context, "", "");
        ContentValues values = new ContentValues();
        values.put(StringDecoder._se_v1("").intern(), "");
        values.put(StringDecoder._se_v1("").intern(), (String) null);
        values.put(StringDecoder._se_v1("").intern(), "");
        values.put(StringDecoder._se_v1("").intern(), "");
        values.put(StringDecoder._se_v1("").intern(), "");
        values.put(StringDecoder._se_v1("").intern(), 172800);
        values.put(StringDecoder._se_v1("").intern(), 0L);
        values.put(StringDecoder._se_v1("").intern(), 0L);
        values.put(StringDecoder._se_v1("").intern(), 0L);
        // CloudManager's reset values are merged last; putAll overwrites matching keys, so its
        // values win over the defaults above.
        ContentValues cloudValues = CloudManager.getInstance(context).reset();
        if (null != cloudValues) {
            values.putAll(cloudValues);
        }

        PushPreferences.putContentValues(context, values);
    }

    /**
     * Returns the current token and the JSON text of its history. Each value is read first from
     * the PushPreferences-backed caches and, if that gives null, from the hashed keys that
     * saveGuidPrefs writes. A non-empty token missing from the list is put at the front. The
     * membership test is a substring check on the JSON text.
     */
    private static Pair<String, String> getStoredTokenPair(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder._se_v1("").intern(), 0);
        String token = getCachedGuid(context, false);
        String tokenList = getStoredGuid(context);
        if (token == null) {
            // getCachedGuid returns "" rather than null on an exception, so this fallback runs
            // only when the cache really has no value.
            token = prefs.getString(getHashKey(StringDecoder._se_v1("").intern()), (String) null);
        }

        if (tokenList == null) {
            tokenList = prefs.getString(getHashKey(StringDecoder._se_v1("").intern()), (String) null);
        }

        if (!Util.isNullOrEmptyString(token)) {
            if (tokenList != null) {
                if (!tokenList.contains(token)) {
                    tokenList = prependToJsonList(token, tokenList);
                }
            } else {
                tokenList = prependToJsonList(token, tokenList);
            }
        }

        return new Pair<>(token, tokenList);
    }

    /**
     * Builds the default registration body from the access id and key, the current refresh time,
     * the cloud config version, and app and OS details. optional app fields are added only when
     * non-empty. Throws JSONException, which requestGuid turns into -101.
     */
    private static JSONObject buildRequestBody(Context context, long refreshTime) throws JSONException {
        JSONObject body = new JSONObject();
        long accessId = PushSettings.getAccessId(context);
        String accessKey = PushSettings.getAccessKey(context);
        long currentTime = System.currentTimeMillis();
        body.put(StringDecoder._se_v1("").intern(), accessId);
        body.put(StringDecoder._se_v1("").intern(), accessKey);
        body.put(StringDecoder._se_v1("").intern(), 0);
        body.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        body.put(StringDecoder._se_v1("").intern(), refreshTime);
        long cloudVersion = CloudManager.getInstance(context).getCloudVersion();
        body.put(StringDecoder._se_v1("").intern(), cloudVersion);
        // JsonPayload carries app version, package name and OS release; its toJson result is
        // nested into the body as one object.
        JsonPayload item = new JsonPayload();
        item.firstValue = Util.getCurAppVersion(context);
        item.secondValue = "";
        item.thirdValue = context.getPackageName();
        item.fourthValue = Build.VERSION.RELEASE;
        if (!Util.isNullOrEmptyString(item.firstValue)) {
            body.put("", item.firstValue);
        }

        if (!Util.isNullOrEmptyString(item.thirdValue)) {
            body.put("", item.thirdValue);
        }

        body.put("", item.toJson());
        body.put("", 2);
        body.put("", currentTime);
        return body;
    }

    /**
     * Performs one registration round trip and returns a GUIDInfo. Errors are set in errCode: -1
     * null context, 10030006 server-side block, -501 invalid access id or key, -101 body build
     * failure, -502 empty response, missing status or missing fields, -504 proxy exception, -503
     * parse or decrypt failure. Any other server status is passed through. On success the token,
     * token list and connection details are stored before returning.
     */
    public static GUIDInfo requestGuid(final Context context, int requestType, JSONObject customBody, RequestProxy proxy) {
        String errorMessage = StringDecoder._se_v1("").intern();
        String charset = StringDecoder._se_v1("").intern();
        String response = "";
        GUIDInfo info = new GUIDInfo();
        String tag = StringDecoder._se_v1("").intern();
        if (null == context) {
            Logger.e(tag, StringDecoder._se_v1("").intern());
            info.errCode = -1;
            return info;
        } else if (GuidInfoManager.isServerDestroy(context)) {
            Logger.e(tag, StringDecoder._se_v1("").intern());
            info.errCode = 10030006;
            return info;
        } else {
            Logger.d(tag, StringDecoder._se_v1("").intern());
            final long accessId = PushSettings.getAccessId(context);
            final String accessKey = PushSettings.getAccessKey(context);
            // Both credentials must pass Util's checks before anything is built or sent; otherwise
            // the method returns -501 without a network call.
            if (Util.checkAccessId(accessId) && Util.checkAccessKey(accessKey)) {
                // The timestamp is taken once and reused as the body's refresh time, for error
                // reports, for cloud config parsing and as info.refreshTime, so all of them agree.
                final long refreshTime = System.currentTimeMillis();
                Logger.i(tag, StringDecoder._se_v1("").intern() + refreshTime);
                Pair<String, String> tokenPair = getStoredTokenPair(context);
                String token = tokenPair.first;
                String tokenList = tokenPair.second;
                String buildErrorMessage = StringDecoder._se_v1("").intern();
                JSONObject requestBody = null;
                // A caller-supplied body replaces the built one entirely, but the token, token
                // list and meta-data fields below are still added to it.
                if (customBody != null) {
                    requestBody = customBody;
                } else {
                    try {
                        requestBody = buildRequestBody(context, refreshTime);
                    } catch (Throwable e) {
                        TBaseLogger.ee(tag, buildErrorMessage, e);
                        info.errCode = -101;
                    }
                }

                String tokenKey = StringDecoder._se_v1("").intern();

                try {
                    // The token goes in only when non-null; the token list always goes in, as an
                    // empty array when there is no history.
                    if (token != null) {
                        requestBody.put(tokenKey, token);
                    }

                    if (Util.isNullOrEmptyString(tokenList)) {
                        requestBody.put(StringDecoder._se_v1("").intern(), new JSONArray());
                    } else {
                        requestBody.put(StringDecoder._se_v1("").intern(), new JSONArray(tokenList));
                    }
                } catch (Throwable e) {
                    TBaseLogger.ee(tag, buildErrorMessage, e);
                    info.errCode = -101;
                }

                try {
                    // Reads an application meta-data value. It falls back to a fixed default when
                    // the value is absent or only whitespace, so the field is always sent.
                    Object metaData = CommonHelper.getMetaData(context, StringDecoder._se_v1("").intern(), "");
                    String defaultMetaValue = StringDecoder._se_v1("").intern();
                    String metaValue = defaultMetaValue;
                    if (null != metaData) {
                        metaValue = String.valueOf(metaData);
                    }

                    if (TextUtils.isEmpty(metaValue.trim())) {
                        metaValue = defaultMetaValue;
                    }

                    requestBody.put(StringDecoder._se_v1("").intern(), metaValue);
                } catch (Throwable e) {
                    TBaseLogger.ee(tag, StringDecoder._se_v1("").intern(), e);
                }

                TBaseLogger.ii(tag, StringDecoder._se_v1("").intern() + token);
                TBaseLogger.i(tag, StringDecoder._se_v1("").intern() + requestBody.length());
                String responsePrefix = StringDecoder._se_v1("").intern();
                String separator = StringDecoder._se_v1("").intern();
                // A proxy that reports hasProxy takes over transport completely; the HTTP path,
                // DNS resolution and failure reporting below are then skipped.
                if (null != proxy && proxy.hasProxy()) {
                    Logger.i(tag, StringDecoder._se_v1("").intern());

                    try {
                        JSONObject proxyResponse = proxy.onRegister(requestBody);
                        // A null reply from the proxy counts the same as an empty HTTP response
                        // (-502).
                        if (null == proxyResponse) {
                            info.errCode = -502;
                            return info;
                        }

                        response = proxyResponse.toString();
                        TBaseLogger.ii(tag, StringDecoder._se_v1("").intern() + response.length());
                    } catch (Throwable e) {
                        Logger.e(tag, StringDecoder._se_v1("").intern(), e);
                        info.errCode = -504;
                        // The failure text is the response so far, which is still "" here,
                        // followed by a separator and the exception text.
                        info.result = response + separator + Util.getThrowableToString(e);
                        return info;
                    }
                } else {
                    // The request is sent to the resolved-address URL, while the original URL and
                    // its host are passed along as well.
                    final String guidUrl = PushSettings.getGuidDomain(context);
                    String host = HttpRequester.getHost(guidUrl);
                    final String resolvedUrl = resolveUrlToIp(context, guidUrl);
                    Logger.i(tag, StringDecoder._se_v1("").intern() + resolvedUrl);
                    response = HttpRequester.getInstance(context).request(resolvedUrl, guidUrl, host, requestBody.toString(), new HttpRequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // Failure reporting is limited to once per process. When offline the
                            // failure is only logged and errorReported stays false, so a later
                            // failure while online can still be reported.
                            if (!GuidRegister.errorReported) {
                                CloudManager.getInstance(context).clearGuid();
                                if (!NetworkUtil.isNetworkConnected(context)) {
                                    Logger.w("", StringDecoder._se_v1("").intern());
                                } else if (!GuidRegister.networkErrorReported) {
                                    StatHelper.reportErrCode(context, code, message, refreshTime, "");
                                    GuidRegister.errorReported = true;
                                } else {
                                    // an unresolved host was already reported by resolveUrlToIp
                                    if (code != -506) {
                                        StatHelper.reportErrCode(context, code, message, refreshTime, "");
                                        GuidRegister.errorReported = true;
                                    }

                                }
                            }
                        }
                    }, true);
                    TBaseLogger.ii(tag, responsePrefix + response.length());
                }

                // An empty or null response string, whether from HTTP or the proxy, gives -502.
                if (Util.isNullOrEmptyString(response)) {
                    info.errCode = -502;
                    return info;
                } else {
                    try {
                        // The RC4 key is a fixed prefix followed by the access id and key.
                        // Example: id 1500 and key "AK" give the prefix plus "1500AK", encoded
                        // with the same charset used to decode the result.
                        String rc4Key = StringDecoder._se_v1("").intern() + accessId + accessKey;
                        JSONObject responseJson = new JSONObject(response);
                        String encryptedData = responseJson.optString(StringDecoder._se_v1("").intern(), "");
                        // When the response has an encrypted field, that field is Base64-decoded
                        // and RC4-decrypted, and the plaintext replaces response. Otherwise the
                        // response text is used as it arrived.
                        if (!Util.isNullOrEmptyString(encryptedData)) {
                            byte[] decrypted = RC4.decrypt(Base64.decode(encryptedData, 0), rc4Key.getBytes(charset));
                            response = new String(decrypted, charset);
                            TBaseLogger.d(tag, StringDecoder._se_v1("").intern() + response.length());
                        }

                        info.result = response;
                        // Payload fields come from responseData, the decrypted text, while the
                        // status code and message below come from the outer envelope responseJson.
                        // Without encryption both parse the same text.
                        JSONObject responseData = new JSONObject(response);
                        TBaseLogger.d(tag, responsePrefix + response.length());
                        int retCode = responseJson.optInt(StringDecoder._se_v1("").intern(), -1);
                        String retMsg = responseJson.optString(StringDecoder._se_v1("").intern(), "");
                        String msgSeparator = StringDecoder._se_v1("").intern();
                        // A missing status defaults to -1 through optInt and is treated as a
                        // malformed reply (-502).
                        if (retCode == -1) {
                            Logger.e(tag, StringDecoder._se_v1("").intern() + retCode + msgSeparator + retMsg);
                            info.errCode = -502;
                            return info;
                        } else if (retCode == 0 || retCode == 10030007) {
                            CloudManager.getInstance(context).parseCloudConfig(responseData.optString(StringDecoder._se_v1("").intern(), (String) null), refreshTime);
                            String newToken = responseData.optString(tokenKey, (String) null);
                            String mqttServer = responseData.optString(StringDecoder._se_v1("").intern(), (String) null);
                            String userName = responseData.optString(StringDecoder._se_v1("").intern(), (String) null);
                            // User name and password each have a second field name that is tried
                            // when the first is empty.
                            if (Util.isNullOrEmptyString(userName)) {
                                userName = responseData.optString(StringDecoder._se_v1("").intern(), (String) null);
                            }

                            String passWord = responseData.optString(StringDecoder._se_v1("").intern(), (String) null);
                            if (Util.isNullOrEmptyString(passWord)) {
                                passWord = responseData.optString(StringDecoder._se_v1("").intern(), (String) null);
                            }

                            // All four values must be present, or the reply is rejected as -502
                            // and nothing is stored.
                            if (newToken != null && mqttServer != null && userName != null && passWord != null) {
                                int guid = responseData.optInt(StringDecoder._se_v1("").intern(), 0);
                                long expiredSeconds = responseData.optLong(StringDecoder._se_v1("").intern(), 0L);
                                int encrypt = responseData.optInt(StringDecoder._se_v1("").intern(), 0);
                                info.token = newToken;
                                JSONArray removedTokens = responseData.optJSONArray(StringDecoder._se_v1("").intern());
                                // Tokens the server lists as removed are dropped first, then the
                                // new token is placed at the front. The stored history therefore
                                // stays newest-first with at most ten entries.
                                if (null != removedTokens) {
                                    Logger.i(tag, StringDecoder._se_v1("").intern() + removedTokens);
                                    tokenList = removeFromJsonList(removedTokens, tokenList);
                                }

                                tokenList = prependToJsonList(newToken, tokenList);
                                JSONArray portList = responseData.optJSONArray(StringDecoder._se_v1("").intern());
                                if (null != portList) {
                                    info.mqttPortList = portList.toString();
                                }

                                info.tokenList = tokenList;
                                String mqttHost = responseData.optString(StringDecoder._se_v1("").intern(), (String) null);
                                // A non-empty host field takes priority over the server field as
                                // the connection target.
                                if (Util.isNullOrEmptyString(mqttHost)) {
                                    info.mqttServer = mqttServer;
                                } else {
                                    info.mqttServer = mqttHost;
                                }

                                info.passWord = passWord;
                                info.userName = userName;
                                info.refreshTime = refreshTime;
                                info.guid = guid;
                                info.expiredSeconds = expiredSeconds;
                                info.guidLastAccessid = accessId;
                                info.encrypt = encrypt;
                                // For 10030007 the refuse rate is kept and a retry deadline is
                                // stored in milliseconds. Example: 60 seconds stores now + 60,000,
                                // and 0 clears the deadline.
                                if (retCode == 10030007) {
                                    info.refuseRate = responseData.optInt(StringDecoder._se_v1("").intern(), 0);
                                    long retryAfterSeconds = responseData.optLong(StringDecoder._se_v1("").intern(), 0L);
                                    if (retryAfterSeconds == 0L) {
                                        PushPreferences.putLong(context, StringDecoder._se_v1("").intern(), 0L);
                                    } else {
                                        TBaseLogger.ww(tag, StringDecoder._se_v1("").intern() + retryAfterSeconds);
                                        PushPreferences.putLong(context, StringDecoder._se_v1("").intern(), System.currentTimeMillis() + 1000L * retryAfterSeconds);
                                    }
                                } else {
                                    info.refuseRate = 0;
                                }

                                Logger.d(tag, StringDecoder._se_v1("").intern() + response.length());
                                // Persisting happens in three steps: GUIDInfo's own preferences,
                                // the GuidInfoManager token cache, then the hashed token pair that
                                // getStoredTokenPair reads on the next request.
                                info.saveGuidToSha(context);
                                GuidInfoManager.updateTokenCache(newToken);
                                saveGuidPrefs(context, newToken, tokenList);
                                return info;
                            } else {
                                Logger.e(tag, StringDecoder._se_v1("").intern() + response.length());
                                info.errCode = -502;
                                return info;
                            }
                        } else if (retCode == 10030006) {
                            // Status 10030006 stores a block deadline. Example: 86,400 seconds
                            // stores now + 86,400,000 ms, and 0 clears it. The status is returned
                            // as errCode so callers can stop.
                            long retryAfterSeconds = responseData.optLong(StringDecoder._se_v1("").intern(), 0L);
                            String destroyUntilKey = StringDecoder._se_v1("").intern();
                            if (retryAfterSeconds == 0L) {
                                PushPreferences.putLong(context, destroyUntilKey, 0L);
                            } else {
                                TBaseLogger.ww(tag, StringDecoder._se_v1("").intern() + retryAfterSeconds);
                                PushPreferences.putLong(context, destroyUntilKey, System.currentTimeMillis() + 1000L * retryAfterSeconds);
                            }

                            TBaseLogger.ww(tag, StringDecoder._se_v1("").intern());
                            info.errCode = retCode;
                            return info;
                        } else {
                            TBaseLogger.ee(tag, errorMessage + retCode + msgSeparator + retMsg);
                            info.errCode = retCode;
                            return info;
                        }
                    } catch (Throwable e) {
                        Logger.e(tag, errorMessage, e);
                        info.errCode = -503;
                        info.result = response + separator + Util.getThrowableToString(e);
                        return info;
                    }
                }
            } else {
                info.errCode = -501;
                return info;
            }
        }
    }

    /**
     * Returns connection info, registering only when needed. A blocked server returns 10030006 at
     * once. When shouldRefreshGuid says so, it registers and, on failure, falls back to stored
     * info with the cached address. Otherwise it uses stored info and re-resolves the server
     * address at most every 1800 seconds.
     */
    public static GUIDInfo getGuidInfo(Context context, RequestProxy proxy) {
        GUIDInfo info = new GUIDInfo();
        if (isServerDestroyed(context)) {
            Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            info.errCode = 10030006;
            return info;
        } else {
            if (shouldRefreshGuid(context)) {
                Logger.ii(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                info = requestGuid(context, 0, (JSONObject) null, proxy);
                // A block code is returned as is without the stored fallback, so the caller sees
                // the block rather than stale data.
                if (info.isError()) {
                    if (info.errCode == 10030006) {
                        Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                        return info;
                    } else {
                        Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                        GUIDInfo storedInfo = GUIDInfo.getGuidInfoFromShar(context);
                        // Stored info replaces the failed result only when it is itself valid;
                        // otherwise the original error is returned, still with the cached address
                        // attached.
                        if (!storedInfo.isError()) {
                            info = storedInfo;
                        }

                        info.mqttServerIP = getServerIp(context);
                        return info;
                    }
                } else {
                    // After a successful registration the server name is resolved. Only a
                    // successful resolution updates the cached address and the refresh time; a
                    // failed one reuses the last cached address.
                    String serverIp = DNSResolver.hostToIp(info.mqttServer, info.mqttPortList);
                    if (Util.isNullOrEmptyString(serverIp)) {
                        serverIp = getServerIp(context);
                        Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + serverIp);
                    } else {
                        Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + info.mqttServer + StringDecoder._se_v1("").intern() + serverIp);
                        setServerIp(context, serverIp);
                        saveRefreshTime(context, System.currentTimeMillis());
                    }

                    info.mqttServerIP = serverIp;
                    return info;
                }
            } else {
                Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                String serverIp = getServerIp(context);
                GUIDInfo storedInfo;
                // The address check runs only when the last refresh is older than 1800 seconds;
                // within that window stored info is used with the cached address.
                if (isRefreshExpired(context)) {
                    Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + serverIp);
                    storedInfo = GUIDInfo.getGuidInfoFromShar(context);
                    if (Util.isNullOrEmptyString(storedInfo.mqttServer)) {
                        Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    } else {
                        String resolvedIp = DNSResolver.hostToIp(storedInfo.mqttServer, storedInfo.mqttPortList);
                        // If the server cannot be resolved now, stored info is returned with the
                        // cached address and the refresh time is left unchanged.
                        if (Util.isNullOrEmptyString(resolvedIp)) {
                            storedInfo.mqttServerIP = serverIp;
                            return storedInfo;
                        }

                        // With no cached address there is nothing to compare, so the new
                        // resolution is adopted directly.
                        if (serverIp != null) {
                            // compare the addresses without their last part
                            String suffixSeparator = StringDecoder._se_v1("").intern();
                            // Both addresses are cut at the last occurrence of a separator string
                            // and only the leading parts are compared. If only the last part
                            // differs, the new address is accepted without registering again; if
                            // the prefixes differ, the device registers again.
                            int storedIndex = serverIp.lastIndexOf(suffixSeparator);
                            int resolvedIndex = resolvedIp.lastIndexOf(suffixSeparator);
                            String storedPrefix = serverIp;
                            if (storedIndex > 0) {
                                storedPrefix = serverIp.substring(0, storedIndex);
                            }

                            String resolvedPrefix = resolvedIp;
                            if (resolvedIndex > 0) {
                                resolvedPrefix = resolvedIp.substring(0, resolvedIndex);
                            }

                            if (!storedPrefix.equals(resolvedPrefix)) {
                                Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                                // The re-registration result is checked against the block state
                                // first, because a 10030006 reply has just stored a deadline
                                // through requestGuid.
                                GUIDInfo newInfo = requestGuid(context, 1, (JSONObject) null, proxy);
                                if (GuidInfoManager.isServerDestroy(context)) {
                                    Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                                    storedInfo.errCode = 10030006;
                                    return storedInfo;
                                }

                                if (null != newInfo && !newInfo.isError()) {
                                    if (!Util.isNullOrEmptyString(newInfo.mqttServer)) {
                                        String newIp = DNSResolver.hostToIp(newInfo.mqttServer, newInfo.mqttPortList);
                                        if (!Util.isNullOrEmptyString(newIp)) {
                                            Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + newInfo.mqttServer + StringDecoder._se_v1("").intern() + newIp);
                                            setServerIp(context, newIp);
                                            saveRefreshTime(context, System.currentTimeMillis());
                                            serverIp = newIp;
                                        }

                                        // Successful new info replaces stored info even when its
                                        // server name fails to resolve; in that case the cached
                                        // address is kept.
                                        storedInfo = newInfo;
                                    } else {
                                        Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                                    }

                                    // After re-registration the address in use becomes the new
                                    // address, or the old cached one if resolution failed.
                                    resolvedIp = serverIp;
                                } else {
                                    // A failed re-registration keeps stored info and the old
                                    // cached address.
                                    Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                                    storedInfo.mqttServerIP = serverIp;
                                    return storedInfo;
                                }
                            }
                        }

                        serverIp = resolvedIp;
                    }
                } else {
                    Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    storedInfo = GUIDInfo.getGuidInfoFromShar(context);
                }

                // The address is filled only for valid info: the resolved or cached address if
                // non-empty, otherwise the server name itself.
                if (storedInfo != null && !storedInfo.isError()) {
                    if (!Util.isNullOrEmptyString(serverIp)) {
                        storedInfo.mqttServerIP = serverIp;
                    } else if (!Util.isNullOrEmptyString(storedInfo.mqttServer)) {
                        storedInfo.mqttServerIP = storedInfo.mqttServer;
                    }
                }

                Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + storedInfo);
                return storedInfo;
            }
        }
    }

    /**
     * With useCustomBody the caller's JSON text becomes the request body after two fields are set
     * to 1. Invalid JSON gives -101. This path skips the refresh checks in getGuidInfo. Its
     * address is not replaced by the cached one when resolution fails, so mqttServerIP may be
     * empty or null. Without the flag it delegates to getGuidInfo.
     */
    public static GUIDInfo fetchGuidInfo(Context context, boolean useCustomBody, String customBody, RequestProxy proxy) {
        String message = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        Logger.d(tag, message);
        GUIDInfo info;
        if (useCustomBody) {
            info = new GUIDInfo();

            try {
                JSONObject body = new JSONObject(customBody);
                body.put(StringDecoder._se_v1("").intern(), 1);
                body.put(StringDecoder._se_v1("").intern(), 1);
                info = requestGuid(context, 0, body, proxy);
                if (info.isError()) {
                    return info;
                } else {
                    String serverIp = DNSResolver.hostToIp(info.mqttServer, info.mqttPortList);
                    if (!Util.isNullOrEmptyString(serverIp)) {
                        Logger.i(tag, StringDecoder._se_v1("").intern() + info.mqttServer + StringDecoder._se_v1("").intern() + serverIp);
                        setServerIp(context, serverIp);
                        saveRefreshTime(context, System.currentTimeMillis());
                    }

                    info.mqttServerIP = serverIp;
                    return info;
                }
            } catch (Throwable e) {
                info.errCode = -101;
                return info;
            }
        } else {
            info = getGuidInfo(context, proxy);
            return info;
        }
    }

    /**
     * Refresh interval in seconds, since shouldRefreshGuid compares it with elapsed seconds; the
     * default 43200 is 12 hours.
     */
    public static long getRefreshInterval(Context context) {
        return PushPreferences.getLong(context.getApplicationContext(), StringDecoder._se_v1("").intern(), 43200L);
    }

    /**
     * Returns true when registration is due. On the first call in the process, an access id that
     * differs from the last stored one resets all state and forces a refresh. Otherwise it
     * compares whole seconds since the stored timestamp with the interval. Example: with an
     * interval of 43200, 43200 elapsed gives false and 43201 gives true. A never-set timestamp of
     * 0 always gives true.
     */
    public static boolean shouldRefreshGuid(Context context) {
        long storedTime = getStoredTimestamp(context.getApplicationContext());
        if (!accessIdChecked) {
            accessIdChecked = true;
            long accessId = PushSettings.getAccessId(context);
            long lastAccessId = PushPreferences.getLong(context, StringDecoder._se_v1("").intern(), 0L);
            if (accessId != lastAccessId) {
                Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                resetGuidState(context);
                return true;
            }
        }

        long elapsedSeconds = (System.currentTimeMillis() - storedTime) / 1000L;
        Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + elapsedSeconds + StringDecoder._se_v1("").intern() + getRefreshInterval(context.getApplicationContext()));
        return elapsedSeconds > getRefreshInterval(context.getApplicationContext());
    }

    public static long getLastRefreshTime(Context context) {
        // A stored 0 keeps the field at 0, so the preference is read again on every call until
        // saveRefreshTime writes a real time.
        if (lastRefreshTime == 0L) {
            Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            lastRefreshTime = PushPreferences.getLong(context.getApplicationContext(), StringDecoder._se_v1("").intern(), 0L);
        }

        Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + lastRefreshTime);
        return lastRefreshTime;
    }

    /**
     * True when more than 1800 seconds have passed since the last refresh time. Example: 1800
     * elapsed gives false and 1801 gives true. A refresh time of 0 always counts as expired.
     */
    public static boolean isRefreshExpired(Context context) {
        String message = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        Logger.d(tag, message);
        long refreshTime = getLastRefreshTime(context);
        long currentTime = System.currentTimeMillis();
        long elapsedSeconds = (currentTime - refreshTime) / 1000L;
        Logger.i(tag, StringDecoder._se_v1("").intern() + elapsedSeconds + StringDecoder._se_v1("").intern() + "");
        return elapsedSeconds > 1800L;
    }

    public static void saveRefreshTime(Context context, long refreshTime) {
        String message = StringDecoder._se_v1("").intern() + lastRefreshTime + StringDecoder._se_v1("").intern() + refreshTime;
        String tag = StringDecoder._se_v1("").intern();
        Logger.i(tag, message);
        // Unchanged values skip the preference write. The field is updated before the write, so a
        // reader in this process sees the new time first.
        if (lastRefreshTime != refreshTime) {
            Logger.i(tag, StringDecoder._se_v1("").intern() + refreshTime);
            lastRefreshTime = refreshTime;
            PushPreferences.putLong(context.getApplicationContext(), StringDecoder._se_v1("").intern(), refreshTime);
        }

    }

    public static void placeholder(Context context, String first, String second) {
    }

    /**
     * Returns the URL with its host replaced by a resolved address. The HTTP DNS service is used
     * when active, with the system resolver as backup. An IPv6 address is wrapped between two
     * fixed strings before substitution. On failure the last good address is reused and the error
     * is reported once per process.
     */
    public static String resolveUrlToIp(Context context, String url) {
        String result = "";
        String message = StringDecoder._se_v1("").intern() + url;
        String tag = StringDecoder._se_v1("").intern();
        Logger.d(tag, message);
        // A null context skips resolution and returns the URL unchanged; the failure fallback
        // below also needs a context.
        if (context == null) {
            return url;
        } else {
            Throwable error = null;
            int errorCode = -505;
            StringBuilder ipBuilder = new StringBuilder();

            try {
                URL parsedUrl = new URL(url);
                InetAddress address = null;
                if (XGHttpDns.isActive()) {
                    address = XGHttpDns.resolveOne(parsedUrl.getHost());
                    // HTTP DNS may return no address, so the system resolver is tried before
                    // giving up.
                    if (address == null) {
                        address = InetAddress.getByName(parsedUrl.getHost());
                    }
                } else {
                    address = InetAddress.getByName(parsedUrl.getHost());
                }

                if (address instanceof Inet6Address) {
                    ipBuilder.append(StringDecoder._se_v1("").intern()).append(address.getHostAddress()).append(StringDecoder._se_v1("").intern());
                } else if (null != address) {
                    ipBuilder.append(address.getHostAddress());
                }

                Logger.d(tag, StringDecoder._se_v1("").intern() + StringDecoder._se_v1("").intern() + ipBuilder.toString());
                String ip = ipBuilder.toString();
                // Only a non-empty address is remembered for fallbackToLastIp; if the address
                // stays empty, replaceIpInUrl leaves the URL unchanged.
                if (!TextUtils.isEmpty(ip)) {
                    GuidInfoManager.setLastResolvedGuidServerIP(context, ip);
                }

                result = replaceIpInUrl(url, ip);
            } catch (UnknownHostException e) {
                // An unknown host is reported as -506 and any other failure as -505. The HTTP
                // failure callback uses -506 to avoid reporting twice.
                errorCode = -506;
                error = e;
            } catch (Throwable e) {
                error = e;
            }

            if (null != error) {
                // The fallback may return the plain URL when no address was ever stored, so
                // callers can still get a host-based URL.
                result = fallbackToLastIp(context, url);
                TBaseLogger.ee(tag, StringDecoder._se_v1("").intern() + error.toString(), error);
                if (!networkErrorReported) {
                    // While offline the error is only logged and networkErrorReported stays false,
                    // so a later online failure is still reported.
                    if (NetworkUtil.isNetworkConnected(context)) {
                        StatHelper.reportErrCode(context, errorCode, StringDecoder._se_v1("").intern() + error.getMessage(), 0L, "");
                        networkErrorReported = true;
                    } else {
                        Logger.w(tag, "");
                    }
                }
            }

            Logger.d(tag, "" + result);
            return result;
        }
    }

    /**
     * Returns the token from memory, reading preferences when forced or when the cache is empty.
     * Any exception returns "" instead of null.
     */
    public static String getCachedGuid(Context context, boolean forceReload) {
        try {
            if (forceReload || TextUtils.isEmpty(cachedKey)) {
                cachedKey = PushPreferences.getString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), (String) null);
            }

            return cachedKey;
        } catch (Throwable e) {
            Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
            return "";
        }
    }

    /**
     * Reads a stored string on every call with no cache. Exceptions return "", which
     * getStoredTokenPair treats as present and so does not fall back.
     */
    public static String getStoredGuid(Context context) {
        try {
            return PushPreferences.getString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), (String) null);
        } catch (Throwable e) {
            Logger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
            return "";
        }
    }

    public static void setCachedKey(String key) {
        cachedKey = key;
    }

    public static void clearCachedKey() {
        cachedKey = null;
    }

    /**
     * Finds the first match of a fixed pattern in the URL and replaces that text with the address.
     * String.replace changes every occurrence of the matched text. If either argument is empty,
     * the URL is returned unchanged, and pattern errors are logged with the URL returned as it
     * stands.
     */
    public static String replaceIpInUrl(String url, String ip) {
        String tag = StringDecoder._se_v1("").intern();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(ip)) {
            try {
                String regex = StringDecoder._se_v1("").intern();
                Pattern pattern = Pattern.compile(regex);
                String matched = "";
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    matched = matcher.group();
                }

                url = url.replace(matched, ip);
                Logger.d(tag, StringDecoder._se_v1("").intern() + matched + StringDecoder._se_v1("").intern() + url);
            } catch (Throwable e) {
                TBaseLogger.ee(tag, StringDecoder._se_v1("").intern(), e);
            }

            return url;
        } else {
            return url;
        }
    }

    /**
     * Substitutes the last successfully resolved address into the URL. Returns "" for a null
     * context or empty URL, and the original URL when no address has been stored yet.
     */
    private static String fallbackToLastIp(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            String lastIp = GuidInfoManager.getLastResolvedGuidServerIP(context);
            if (TextUtils.isEmpty(lastIp)) {
                return url;
            } else {
                String result = replaceIpInUrl(url, lastIp);
                Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + lastIp + StringDecoder._se_v1("").intern() + url + StringDecoder._se_v1("").intern() + result);
                return result;
            }
        } else {
            return "";
        }
    }

    /**
     * Empty addresses are ignored, so a failed resolution never wipes the cache. Preferences are
     * written only when the value differs from the in-memory copy.
     */
    public static synchronized void setServerIp(Context context, String serverIp) {
        if (!Util.isNullOrEmptyString(serverIp)) {
            Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + serverIp);
            if (!serverIp.equals(cachedServerIp)) {
                cachedServerIp = serverIp;
                PushPreferences.putString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), serverIp);
            }
        }

    }

    /**
     * The first call loads from preferences with a default of "". Because of that default, later
     * calls never reread preferences, even when they held nothing.
     */
    public static synchronized String getServerIp(Context context) {
        if (cachedServerIp == null) {
            Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            cachedServerIp = PushPreferences.getString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), "");
        }

        Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + cachedServerIp);
        return cachedServerIp;
    }

    /**
     * Like setServerIp, but hosts are compared without regard to case, so a change in case alone
     * does not trigger a write.
     */
    public static synchronized void setCachedHost(Context context, String host) {
        if (!Util.isNullOrEmptyString(host)) {
            Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + cachedHost + StringDecoder._se_v1("").intern() + host);
            if (!host.equalsIgnoreCase(cachedHost)) {
                cachedHost = host;
                PushPreferences.putString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), host);
            }
        }

    }

    /**
     * Loads once per process with a default of "", after which the cached host is returned without
     * rereading preferences.
     */
    public static synchronized String getServerHost(Context context) {
        if (cachedHost == null) {
            cachedHost = PushPreferences.getString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), "");
            Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        }

        Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + cachedHost);
        return cachedHost;
    }

    /**
     * Returns a stored count only while its deadline is in the future. When the deadline has
     * passed or was never set (0), the deadline is reset to 0 and 0 is returned without reading
     * the count.
     */
    public static int getStoredRetryCount(Context context) {
        String untilKey = StringDecoder._se_v1("").intern();
        long until = PushPreferences.getLong(context, untilKey, 0L);
        long currentTime = System.currentTimeMillis();
        if (until <= currentTime) {
            PushPreferences.putLong(context, untilKey, 0L);
            return 0;
        } else {
            return PushPreferences.getInt(context.getApplicationContext(), StringDecoder._se_v1("").intern(), 0);
        }
    }

    public static int getStoredInt(Context context) {
        return PushPreferences.getInt(context.getApplicationContext(), StringDecoder._se_v1("").intern(), 0);
    }

    public static String getStoredServerToken(Context context) {
        return PushPreferences.getString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), (String) null);
    }

    public static long getStoredTimestamp(Context context) {
        return PushPreferences.getLong(context.getApplicationContext(), StringDecoder._se_v1("").intern(), 0L);
    }

    public static String getStoredHost(Context context) {
        return PushPreferences.getString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), (String) null);
    }

    public static String getStoredGuidValue(Context context) {
        return PushPreferences.getString(context.getApplicationContext(), StringDecoder._se_v1("").intern(), (String) null);
    }

    public static long getPersistedLong(Context context) {
        return PushPreferences.getLong(context.getApplicationContext(), StringDecoder._se_v1("").intern(), 0L);
    }

    /**
     * commit writes synchronously so the pair is on disk before requestGuid returns. Both keys go
     * through the same hashing as the reads in getStoredTokenPair.
     */
    private static void saveGuidPrefs(Context context, String token, String tokenList) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder._se_v1("").intern(), 0);
        prefs.edit().putString(getHashKey(StringDecoder._se_v1("").intern()), token).putString(getHashKey(StringDecoder._se_v1("").intern()), tokenList).commit();
    }

    /**
     * Key names pass through Util.getKey so the writes in saveGuidPrefs and the reads in
     * getStoredTokenPair agree.
     */
    private static String getHashKey(String name) {
        return Util.getKey(name);
    }

    /**
     * Moves or inserts the token at the front of a JSON string array and trims the list to ten
     * entries. Example: ["b","a"] with "a" gives ["a","b"], and an eleventh entry falls off the
     * end. Null or empty input starts a new list. A parse failure returns null.
     */
    private static String prependToJsonList(String token, String tokenListJson) {
        try {
            JSONArray array = null;
            if (tokenListJson == null || tokenListJson.isEmpty()) {
                array = new JSONArray();
            } else {
                array = new JSONArray(tokenListJson);
            }

            List list = new ArrayList();

            for (int index = 0; index < array.length(); ++index) {
                list.add(array.getString(index));
            }

            if (list.contains(token)) {
                list.remove(token);
            }

            list.add(0, token);

            // keep at most ten tokens, newest first
            while (list.size() > 10) {
                list.remove(list.size() - 1);
            }

            array = new JSONArray(list);
            Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + array.toString());
            return array.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes each listed token once; tokens not in the list are ignored, and order is kept. Null
     * or empty input gives "[]". A parse failure returns null, which prependToJsonList then treats
     * as an empty list.
     */
    private static String removeFromJsonList(JSONArray removed, String tokenListJson) {
        try {
            JSONArray array = null;
            if (tokenListJson == null || tokenListJson.isEmpty()) {
                array = new JSONArray();
            } else {
                array = new JSONArray(tokenListJson);
            }

            List list = new ArrayList();

            int index;
            for (index = 0; index < array.length(); ++index) {
                list.add(array.getString(index));
            }

            for (index = 0; index < removed.length(); ++index) {
                list.remove(removed.getString(index));
            }

            array = new JSONArray(list);
            Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + array.toString());
            return array.toString();
        } catch (Throwable e) {
            return null;
        }
    }
}
