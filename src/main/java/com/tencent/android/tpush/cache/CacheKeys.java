/*
 * Builds typed CacheHelper.Key objects, each pairing a cache name and a key name with the default
 * value handed to CacheHelper. Every cache name and most key names come from StringDecoder and are
 * interned. Three methods mix a caller string into the key name, so one definition yields a
 * separate entry per caller value. No state is held, so each call builds a new Key.
 */
package com.tencent.android.tpush.cache;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.util.CacheHelper;

public class CacheKeys {

    /**
     * The key name is computed first here, but the constructor always receives the cache name
     * first and the key name second. The default is an empty string.
     */
    public static CacheHelper.Key<String> getStringKey() {
        String keyName = StringDecoder.decode("")
                .intern();
        String cacheName = StringDecoder.decode("")
                .intern();
        return new CacheHelper.Key<>(cacheName, keyName, "");
    }

    public static CacheHelper.Key<String> getSuffixedStringKey(String suffix) {
        // The suffix goes in front of the decoded part, and intern() applies only to the decoded
        // part, so the joined key name is a new string on each call. A null suffix becomes the
        // text "null".
        String keyName = suffix + StringDecoder.decode("")
                .intern();
        String cacheName = StringDecoder.decode("")
                .intern();
        return new CacheHelper.Key<>(cacheName, keyName, "");
    }

    public static CacheHelper.Key<String> getAltStringKey() {
        String keyName = StringDecoder.decode("")
                .intern();
        String cacheName = StringDecoder.decode("")
                .intern();
        return new CacheHelper.Key<>(cacheName, keyName, "");
    }

    public static CacheHelper.Key<Long> getLongKey(String item) {
        // Concatenating with an empty literal uses item as the key name unchanged, so "abc" gives
        // "abc" while null gives "null". The default is 0L.
        String keyName = item + "";
        String cacheName = StringDecoder.decode("")
                .intern();
        return new CacheHelper.Key<>(cacheName, keyName, Long.valueOf(0));
    }

    public static CacheHelper.Key<Integer> getIntKey() {
        String cacheName = StringDecoder.decode("")
                .intern();
        String keyName = StringDecoder.decode("")
                .intern();
        return new CacheHelper.Key<>(cacheName, keyName, Integer.valueOf(0));
    }

    public static CacheHelper.Key<Boolean> getSuffixedBooleanKey(String suffix) {
        // This uses the same prefixing as getSuffixedStringKey, so suffixes "a" and "b" yield two
        // independent flags, each reading false until stored.
        String keyName = suffix + StringDecoder.decode("")
                .intern();
        String cacheName = StringDecoder.decode("")
                .intern();
        return new CacheHelper.Key<>(cacheName, keyName, Boolean.valueOf(false));
    }

    public static CacheHelper.Key<Integer> getCountKey() {
        String cacheName = StringDecoder.decode("")
                .intern();
        String keyName = StringDecoder.decode("")
                .intern();
        return new CacheHelper.Key<>(cacheName, keyName, Integer.valueOf(0));
    }

    public static CacheHelper.Key<Integer> getRetryCountKey() {
        String cacheName = StringDecoder.decode("")
                .intern();
        String keyName = StringDecoder.decode("")
                .intern();
        return new CacheHelper.Key<>(cacheName, keyName, Integer.valueOf(0));
    }

    public static CacheHelper.Key<Integer> getVersionKey() {
        String cacheName = StringDecoder.decode("")
                .intern();
        String keyName = StringDecoder.decode("")
                .intern();
        return new CacheHelper.Key<>(cacheName, keyName, Integer.valueOf(0));
    }

    public static CacheHelper.Key<Boolean> getFalseBooleanKey() {
        String keyName = StringDecoder.decode("")
                .intern();
        String cacheName = StringDecoder.decode("")
                .intern();
        return new CacheHelper.Key<>(cacheName, keyName, Boolean.valueOf(false));
    }

    /**
     * Unlike the Boolean keys with a false default, this key and the next one read as true until a
     * value is stored.
     */
    public static CacheHelper.Key<Boolean> getTrueBooleanKey() {
        String keyName = StringDecoder.decode("")
                .intern();
        String cacheName = StringDecoder.decode("")
                .intern();
        return new CacheHelper.Key<>(cacheName, keyName, Boolean.valueOf(true));
    }

    public static CacheHelper.Key<Boolean> getEnabledBooleanKey() {
        String keyName = StringDecoder.decode("")
                .intern();
        String cacheName = StringDecoder.decode("")
                .intern();
        return new CacheHelper.Key<>(cacheName, keyName, Boolean.valueOf(true));
    }
}
