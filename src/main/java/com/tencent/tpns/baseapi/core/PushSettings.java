/*
 * Holds the push client's process-wide settings: an app id, a secondary id, an app key and a
 * family of server addresses. Each value is cached in a static field and filled lazily from stored
 * preferences, from application manifest metadata, or from the cloud configuration that
 * CloudManager returns. Every derived address (stat, report, custom, log, domain URL, guid URL and
 * guid domain) falls back to the primary domain from getDomain, so setDomain clears the stat,
 * report, log and domain URL caches to have them rebuilt on their next read. The id and key
 * setters update the field at once and persist on CommonWorkingThread, while the other setters
 * write preferences on the calling thread. It also keeps a boolean flag, a package flag read from
 * PushMd5Pref, and an online status whose timestamp expires after one hour.
 */
package com.tencent.tpns.baseapi.core;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.PushPreferences;
import com.tencent.tpns.baseapi.base.device.GuidInfoManager;
import com.tencent.tpns.baseapi.base.util.CloudManager;
import com.tencent.tpns.baseapi.base.util.CommonHelper;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.baseapi.base.util.PushMd5Pref;
import com.tencent.tpns.baseapi.base.util.TTask;
import com.tencent.tpns.baseapi.base.util.Util;

import com.tencent.tpns.baseapi.core.codec.DomainTypes;

import java.net.URL;

public class PushSettings {

    /**
     * Cached app id; -1 means unresolved, so getAccessId repeats the preference and manifest
     * lookups on each call until one yields a number.
     */
    private static volatile long accessId = -1;

    /**
     * Cached secondary id, filled only from manifest metadata; -1 marks it unresolved.
     */
    private static volatile long secondaryAccessId = -1;

    /**
     * Cached app key; while it is null or empty, getAccessKey looks it up again.
     */
    private static volatile String accessKey = "";

    /**
     * Primary server host; while empty, getDomain runs its full lookup chain, and every derived
     * address below falls back to it.
     */
    private static String domain;

    /**
     * Cached stat address; setDomain nulls it so the next getStatDomain rebuilds it.
     */
    private static String statDomain;

    /**
     * Cached report address; setDomain nulls it so the next getReportDomain rebuilds it.
     */
    private static String reportDomain;

    /**
     * Cached custom address, filled by getCustomDomain or setCustomDomain; setDomain does not
     * reset it.
     */
    private static String customDomain;

    /**
     * Cached log address; setDomain nulls it so the next getLogDomain rebuilds it.
     */
    private static String logDomain;

    /**
     * Cached address built from the domain by getDomainUrl; setDomain nulls it.
     */
    private static String domainUrl;

    /**
     * Cached by getGuidUrl; once non-empty it is returned without consulting the guid, stored URL
     * or domain again.
     */
    private static String guidUrl;

    /**
     * Last value read by isPackageFlagSet, passed back as the default on the next read; the
     * starting -1 makes an unset entry count as a set flag.
     */
    private static int packageMd5Value = -1;
    /**
     * Resolves the id from the cached field, then the stored preference, then manifest metadata
     * parsed as a long. A null context returns the cached field without any lookup. Metadata such
     * as "abc" makes Long.valueOf throw, which is logged and leaves -1. Synchronized, so only one
     * thread at a time runs the lazy fill.
     */
    public static synchronized long getAccessId(final Context context) {

        if (null == context) {
            return accessId;
        }

        if (-1 != accessId) {
            return accessId;
        }

        accessId = PushPreferences.getLong(context, StringDecoder.decode("").intern(), -1);

        if (accessId == -1) {
            // 从manifest中读取
            Object obj = CommonHelper.getMetaData(context, StringDecoder.decode("").intern(), null);
            if (obj != null) {
                try {
                    accessId = Long.valueOf(obj.toString());
                } catch (Throwable e) {
                    Logger.w(StringDecoder.decode("").intern(),StringDecoder.decode("").intern(), e);
                    accessId = -1;
                }
            }
        }
        if (accessId == -1) {
            Logger.e("", StringDecoder.decode("").intern());
        }
        return accessId;
    }

    /**
     * A null context is logged and ignored. Otherwise the new id is cached at once, and the
     * preference write runs later on the worker thread.
     */
    public static synchronized void setAccessId(final Context context, final long id) {

        if (null == context) {
            Logger.e("","");
            return;
        }

        // This check must run before the field is overwritten below; otherwise the ids would
        // always match and stored GUID info would never be cleared when the app id changes.
        if (id != getAccessId(context)) {
            GuidInfoManager.clearGuidInfo(context);
        }

        accessId = id;

        CommonWorkingThread.getInstance().execute(new TTask() {
            @Override
            public void TRun() {
                PushPreferences.putLong(context, StringDecoder.decode("").intern(), id);
            }
        });
    }

    /**
     * A null context or key is logged and ignored. A new key is cached at once, and the preference
     * is written later on the worker thread.
     */
    public static synchronized void setAccessKey(final Context context, final String key) {
        if (context == null || key == null) {
            Logger.e(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
            return;
        }
        if (accessKey != key) {
            accessKey = key;
            CommonWorkingThread.getInstance().execute(new TTask() {
                @Override
                public void TRun() {
                    PushPreferences.putString(context,StringDecoder.decode("").intern(), key);
                }
            });
        }
    }

    /**
     * Write failures are caught and logged, so callers never see an exception.
     */
    public static void setBooleanFlag(Context context, boolean flag) {
        try {
            PushPreferences.putBoolean(context, StringDecoder.decode("").intern(), flag);
        } catch (Throwable e) {
            Logger.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + e);
        }
    }

    /**
     * Lookup order is the cached field, the stored preference, then manifest metadata as text.
     * When all three are missing, the result is null, because both lookups default to null; this
     * is logged as an error.
     */
    public static synchronized String getAccessKey(final Context context) {
        if (!Util.isNullOrEmptyString(accessKey)) {
            return accessKey;
        }

        accessKey = PushPreferences.getString(context, StringDecoder.decode("").intern(), null);
        if (Util.isNullOrEmptyString(accessKey)) {
            //没有key，从Manifest中读取
            Object obj = CommonHelper.getMetaData(context, StringDecoder.decode("").intern(), null);
            if (obj != null) {
                accessKey = obj.toString();
            }
        }
        if (Util.isNullOrEmptyString(accessKey)) {
            Logger.e(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
        }
        return accessKey;
    }

    /**
     * An empty value, or one equal to the domain getDomain already resolves, changes nothing.
     * Otherwise a stored long is reset to 0, the derived caches are cleared so they rebuild from
     * the new host, and the host is persisted.
     */
    public static void setDomain(Context context, String newDomain) {

        if (!TextUtils.isEmpty(newDomain)) {
            if (!newDomain.equals(getDomain(context))) {
                PushPreferences.putLong(context, StringDecoder.decode("").intern(), 0);
                Logger.w(StringDecoder.decode("").intern(),StringDecoder.decode("").intern());
                PushSettings.domain = newDomain;
                PushSettings.statDomain = null;
                PushSettings.reportDomain = null;
                PushSettings.logDomain = null;
                PushSettings.domainUrl = null;

                PushPreferences.putString(context, StringDecoder.decode("").intern(), newDomain);
            }
        }
    }

    /**
     * 获取domain，优先取domain，取不到则取idc设置的服务器地址
     */
    public static String getDomain(Context context) {
        // The resolved value is kept in the static field, so later calls skip the preference,
        // manifest and idc lookups. The idc value is used only when no domain is found in
        // preferences or the manifest.
        String TAG = StringDecoder.decode("").intern();
        String IDC_KEY = StringDecoder.decode("").intern();
        String DOMAIN_KEY = StringDecoder.decode("").intern();
        if (TextUtils.isEmpty(domain)) {
            domain = PushPreferences.getString(context, DOMAIN_KEY, null);
        }

        if (TextUtils.isEmpty(domain)) {
            // 没有key，从Manifest中读取
            Object obj = CommonHelper.getMetaData(context, DOMAIN_KEY, null);
            if (obj != null) {
                domain = obj.toString();
            }
        }

        if (TextUtils.isEmpty(domain)) {
            // 从idc读取
            try {
                String idc = PushPreferences.getString(context, IDC_KEY, null);
                if (TextUtils.isEmpty(idc)) {
                    // 没有key，从Manifest中读取
                    Object obj = CommonHelper.getMetaData(context, IDC_KEY, null);
                    if (obj != null) {
                        idc = obj.toString();
                    }
                }
                if (!TextUtils.isEmpty(idc)) {
                    // contains() is used rather than equals(), so an idc that merely includes the
                    // primary id matches. Because the primary type is tested first, a value
                    // holding both ids resolves to the primary domain.
                    if (idc.contains(DomainTypes.DomainType.PRIMARY_IDC.getIdc())) {
                        domain = DomainTypes.DomainType.PRIMARY_IDC.getDomain();
                    } else if (idc.contains(DomainTypes.DomainType.SECONDARY_IDC.getIdc())) {
                        domain = DomainTypes.DomainType.SECONDARY_IDC.getDomain();
                    } else {
                        // 不认识的idc
                        Logger.w(TAG, StringDecoder.decode("").intern() + idc);
                    }
                }
            } catch (Throwable e) {
                Logger.w(TAG, StringDecoder.decode("").intern() + e.toString());
            }
        }

        // Last resort when no preference, metadata or idc value gave a host: a built-in default
        // address.
        if (TextUtils.isEmpty(domain)) {
            domain = StringDecoder.decode("").intern();
        }
        return domain;
    }

    /**
     * An empty token is ignored. When the address from getGuidDomain differs from the token, a
     * stored long is reset to 0 and a warning is logged; the token is then written in every
     * non-empty case.
     */
    public static void setCachedToken(Context context, String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        String oldToken = getGuidDomain(context);
        if (null != oldToken && !oldToken.equals(token)) {
            PushPreferences.putLong(context, StringDecoder.decode("").intern(), 0);

            Logger.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
        }
        PushPreferences.putString(context, StringDecoder.decode("").intern(), token);
    }

    /**
     * Builds an address from the guid CloudManager reports, else from the host of a stored URL,
     * else from getDomain. Nothing is cached: the local domainUrl shadows the static field, so
     * this method neither reads nor updates the cache used by getDomainUrl.
     */
    public static String getGuidDomain(Context context) {
        String GUID_URL_KEY = StringDecoder.decode("").intern();
        String domainUrl = "";
        String storedUrl = null;

        String guid = CloudManager.getInstance(context).getGuid();
        if (!TextUtils.isEmpty(guid)) {
            domainUrl = StringDecoder.decode("").intern() + guid + StringDecoder.decode("").intern();
        }
        if (TextUtils.isEmpty(domainUrl)) {
            // 没有guid时，从已保存的地址中取host
            storedUrl = PushPreferences.getString(context, GUID_URL_KEY, null);
            if (!TextUtils.isEmpty(storedUrl)) {
                try {
                    // A malformed stored value such as "not a url" makes the URL constructor
                    // throw. The catch nulls the result, so the domain fallback below takes over.
                    URL url = new URL(storedUrl);
                    if (!TextUtils.isEmpty(url.getHost())) {
                        domainUrl = StringDecoder.decode("").intern() + url.getHost() +StringDecoder.decode("").intern();
                    }
                } catch (Throwable e) {
                    domainUrl = null;
                }
            }
        }
        if (TextUtils.isEmpty(domainUrl)) {
            String domain = getDomain(context);
            domainUrl = StringDecoder.decode("").intern() + domain +StringDecoder.decode("").intern();
        }
        if(TextUtils.isEmpty(domainUrl)){
            domainUrl = StringDecoder.decode("").intern();
        }
        return domainUrl;
    }

    /**
     * An empty value, or one equal to the current stat address, is ignored. The value is cached
     * and stored exactly as given, without the fixed text getStatDomain wraps around cloud or
     * domain values.
     */
    public static void setStatDomain(Context context, String domain) {
        String STAT_KEY = StringDecoder.decode("").intern();
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        if (domain.equals(getStatDomain(context))) {
            return;
        }
        statDomain = domain;
        PushPreferences.putString(context, STAT_KEY, domain);

    }

    /**
     * Lookup order is the cloud stat value, the stored preference, then the primary domain.
     * Because the result is cached, CloudManager is consulted only while the field is empty, that
     * is, before the first success or after setDomain clears it.
     */
    public static String getStatDomain(Context context) {
        String STAT_KEY = StringDecoder.decode("").intern();

        if (TextUtils.isEmpty(statDomain)) {
            String stat = CloudManager.getInstance(context).getStat();
            if (!TextUtils.isEmpty(stat)) {
                statDomain = StringDecoder.decode("").intern() + stat +StringDecoder.decode("").intern();
            }
        }
        if (TextUtils.isEmpty(statDomain)) {
            statDomain = PushPreferences.getString(context, STAT_KEY, null);
        }

        if (TextUtils.isEmpty(statDomain)) {
            String domain = getDomain(context);
            statDomain = StringDecoder.decode("").intern() + domain +StringDecoder.decode("").intern();
        }
        if(TextUtils.isEmpty(statDomain)){
            statDomain = StringDecoder.decode("").intern();
        }
        return statDomain;
    }

    /**
     * Same rules as setStatDomain, but it writes the report field and its own preference key.
     */
    public static void setReportDomain(Context context, String domain) {
        String REPORT_KEY = StringDecoder.decode("").intern();
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        if (domain.equals(getReportDomain(context))) {
            return;
        }
        reportDomain = domain;
        PushPreferences.putString(context, REPORT_KEY, domain);

    }

    /**
     * Follows the same chain as getStatDomain, including CloudManager's stat value rather than a
     * separate report value, but it is cached and stored independently.
     */
    public static String getReportDomain(Context context) {
        String REPORT_KEY = StringDecoder.decode("").intern();

        if (TextUtils.isEmpty(reportDomain)) {
            String stat = CloudManager.getInstance(context).getStat();
            if (!TextUtils.isEmpty(stat)) {
                reportDomain = StringDecoder.decode("").intern() + stat +StringDecoder.decode("").intern();
            }
        }

        if (TextUtils.isEmpty(reportDomain)) {
            reportDomain = PushPreferences.getString(context, REPORT_KEY, null);
        }

        if (TextUtils.isEmpty(reportDomain)) {
            String domain = getDomain(context);
            reportDomain = StringDecoder.decode("").intern() + domain +StringDecoder.decode("").intern();
        }
        if(TextUtils.isEmpty(reportDomain)){
            reportDomain = StringDecoder.decode("").intern();
        }
        return reportDomain;
    }

    /**
     * Same rules as setStatDomain, applied to the custom address.
     */
    public static void setCustomDomain(Context context, String domain) {
        String CUSTOM_KEY = StringDecoder.decode("").intern();
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        if (domain.equals(getCustomDomain(context))) {
            return;
        }
        customDomain = domain;
        PushPreferences.putString(context, CUSTOM_KEY, domain);

    }

    /**
     * The chain is the cloud custom value, the stored preference, then the domain. setDomain does
     * not clear this cache, so an address already built from an older domain remains until
     * setCustomDomain replaces it.
     */
    public static String getCustomDomain(Context context) {
        String CUSTOM_KEY = StringDecoder.decode("").intern();

        if (TextUtils.isEmpty(customDomain)) {
            String custom = CloudManager.getInstance(context).getCustom();
            if (!TextUtils.isEmpty(custom)) {
                customDomain = StringDecoder.decode("").intern() + custom +StringDecoder.decode("").intern();
            }
        }

        if (TextUtils.isEmpty(customDomain)) {
            customDomain = PushPreferences.getString(context, CUSTOM_KEY, null);
        }

        if (TextUtils.isEmpty(customDomain)) {
            String domain = getDomain(context);
            customDomain = StringDecoder.decode("").intern() + domain +StringDecoder.decode("").intern();
        }
        if(TextUtils.isEmpty(customDomain)){
            customDomain = StringDecoder.decode("").intern();
        }
        return customDomain;
    }

    /**
     * Writes the content on the calling thread under a fixed preference key.
     */
    public static void saveString(Context context, String content) {
        PushPreferences.putString(context, StringDecoder.decode("").intern(), content);
    }

    /**
     * Unlike the stat, report and custom getters, this one has no preference step: it uses the
     * cloud log value or the primary domain.
     */
    public static String getLogDomain(Context context) {

        if (TextUtils.isEmpty(logDomain)) {
            String log = CloudManager.getInstance(context).getLog();
            if (!TextUtils.isEmpty(log)) {
                logDomain = StringDecoder.decode("").intern() + log +StringDecoder.decode("").intern();
            }
        }

        if (TextUtils.isEmpty(logDomain)) {
            String domain = getDomain(context);
            logDomain = StringDecoder.decode("").intern() + domain +StringDecoder.decode("").intern();
        }
        if(TextUtils.isEmpty(logDomain)){
            logDomain = StringDecoder.decode("").intern();
        }
        return logDomain;
    }

    /**
     * Built once from getDomain and reused until setDomain nulls it.
     */
    public static String getDomainUrl(Context context) {
        if (TextUtils.isEmpty(domainUrl)) {
            String domain = getDomain(context);
            domainUrl = StringDecoder.decode("").intern() + domain + StringDecoder.decode("").intern();
        }
        return domainUrl;
    }

    /**
     * Follows the same guid, stored URL host and domain chain as getGuidDomain, but the result is
     * cached in guidUrl.
     */
    public static String getGuidUrl(Context context) {
        String GUID_URL_KEY = StringDecoder.decode("").intern();
        String url = "";
        String storedUrl = null;
        if (TextUtils.isEmpty(guidUrl)) {
            String guid = CloudManager.getInstance(context).getGuid();

            if (!TextUtils.isEmpty(guid)) {
                url = StringDecoder.decode("").intern() + guid + StringDecoder.decode("").intern();
            }
            if (TextUtils.isEmpty(url)) {
                // 没有guid时，从已保存的地址中取host
                storedUrl = PushPreferences.getString(context, GUID_URL_KEY, null);
                if (!TextUtils.isEmpty(storedUrl)) {
                    try {
                        URL u = new URL(storedUrl);
                        if (!TextUtils.isEmpty(u.getHost())) {
                            url = StringDecoder.decode("").intern() + u.getHost() + StringDecoder.decode("").intern();
                        }
                    } catch (Throwable e) {
                        // A malformed stored URL leaves url null; TextUtils.isEmpty treats null as
                        // empty, so the domain fallback below still runs.
                        url = null;
                    }
                }
            }
            if (TextUtils.isEmpty(url)) {
                String domain = getDomain(context);
                url = StringDecoder.decode("").intern() + domain + StringDecoder.decode("").intern();
            }
            // The null-safe check covers the null left by a failed URL parse before anything is
            // cached.
            guidUrl = Util.isNullOrEmptyString(url) ? StringDecoder.decode("").intern() : url;
        }
        return guidUrl;
    }

    /**
     * Returns false when nothing is stored or when the read throws.
     */
    public static boolean getBooleanFlag(Context context) {
        boolean result = false;
        try {
            result = PushPreferences.getBoolean(context, StringDecoder.decode("").intern(), false);
        } catch (Throwable e) {
            Logger.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + e);
        }
        return result;
    }

    /**
     * Unlike getAccessId, no stored preference is consulted; the id comes only from manifest
     * metadata. An absence is logged at debug level rather than as an error.
     */
    public static synchronized long getSecondaryAccessId(final Context context) {

        if (null == context) {
            return secondaryAccessId;
        }

        if (-1 != secondaryAccessId) {
            return secondaryAccessId;
        }

        if (secondaryAccessId == -1) {
            // 从manifest中读取
            Object obj = CommonHelper.getMetaData(context, StringDecoder.decode("").intern(), null);

            if (obj != null) {
                try {
                    // A fixed substring is removed before parsing, so the remaining text must be a
                    // plain long; anything else throws, is logged, and leaves -1.
                    String json = obj.toString().replace(StringDecoder.decode("").intern(), "");
                    secondaryAccessId = Long.valueOf(json);
                } catch (Throwable e) {
                    Logger.w(StringDecoder.decode("").intern(),StringDecoder.decode("").intern(), e);
                    secondaryAccessId = -1;
                }
            }
        }
        if (secondaryAccessId == -1) {
            Logger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
        }
        return secondaryAccessId;
    }

    /**
     * Returns true for a null context or a failed read, and otherwise true unless the stored int
     * is 0. With nothing stored, the first call reads the -1 default and returns true; a stored 0
     * returns false.
     */
    public static boolean isPackageFlagSet(Context context) {
        if (context == null) {
            return true;
        }

        try {
            int value = packageMd5Value;
            String v = context.getPackageName() + StringDecoder.decode("").intern();
            packageMd5Value = PushMd5Pref.getInt(context, v, value);
        } catch (Throwable e) {
            Logger.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
            return true;
        }

        boolean flag = (packageMd5Value != 0);
        return flag;
    }

    /**
     * Records true together with the current time; isOnline honours it for one hour from this
     * moment.
     */
    public static void markOnline(Context context) {
        long now = System.currentTimeMillis();

        try {
            PushPreferences.putBoolean(context, StringDecoder.decode("").intern(), true);
            PushPreferences.putLong(context, StringDecoder.decode("").intern(), now);
        } catch (Throwable e) {
            Logger.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + e.getMessage());
        }
    }

    /**
     * The 0 timestamp makes isStatusStale report stale for any real clock value, so isOnline
     * returns false even if the boolean write failed.
     */
    public static void markOffline(Context context) {

        try {
            PushPreferences.putBoolean(context, StringDecoder.decode("").intern(), false);
            PushPreferences.putLong(context, StringDecoder.decode("").intern(), 0);
        } catch (Throwable e) {
            Logger.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + e.getMessage());
        }
    }

    /**
     * A stale timestamp returns false before the stored boolean is read.
     */
    public static boolean isOnline(Context context) {
        if (isStatusStale(context)) {
            return false;
        }

        boolean isOnline = false;

        try {
            isOnline = PushPreferences.getBoolean(context, StringDecoder.decode("").intern(), false);
        } catch (Throwable e) {
            Logger.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + e.getMessage());
        }

        return isOnline;
    }

    /**
     * The threshold is 60 * 60 * 1000 = 3,600,000 ms, one hour. If the status was marked at time
     * t, a check at t + 3,600,001 is stale. A read failure also counts as stale. A clock moved
     * back before t gives a negative difference, which is not stale.
     */
    private static boolean isStatusStale(Context context) {
        boolean isStatusStale = false;

        try {
            long lastStatusTime = PushPreferences.getLong(context, StringDecoder.decode("").intern(), 0);
            long now = System.currentTimeMillis();

            isStatusStale = (now - lastStatusTime > 60 * 60 * 1000);
        } catch (Throwable e) {
            Logger.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + e.getMessage());
            isStatusStale = true;
        }

        return isStatusStale;
    }
}
