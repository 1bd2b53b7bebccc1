package app.cache.key;

import apkmanager.stringen.v1.StringDecoder;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

/**
 * A named option with an optional default value that can contribute to a cache key.
 */
public final class Option {

    public interface CacheKeyUpdater {
        /**
         * Called to write the option into a cache key.
         *
         * @param keyBytes A cached bytes representation of the option's key.
         * @param value The value of the option.
         * @param messageDigest The digest to update.
         */
        void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }

    private static final CacheKeyUpdater EMPTY_UPDATER =
            new CacheKeyUpdater() {
                @Override
                public void update(
                        byte[] keyBytes,
                        Object value,
                        MessageDigest messageDigest) {
                    // Do nothing.
                }
            };

    private final String key;
    private final Object value;
    private final CacheKeyUpdater updater;
    private volatile byte[] keyBytes;

    /**
     * Returns a new option for the given key without a default value.
     *
     * @param key Unique string that identifies the option.
     */
    public static Option forKey(String key) {
        return new Option(key, null, emptyUpdater());
    }

    /**
     * Returns a new option for the given key with the given default.
     *
     * @param key Unique string that identifies the option.
     * @param value The default value of the option.
     */
    public static Option forKeyWithValue(String key, Object value) {
        return new Option(key, value, emptyUpdater());
    }

    /**
     * Returns a new option for the given key with the given default that writes itself into cache
     * keys with the given {@link CacheKeyUpdater}.
     *
     * @param key Unique string that identifies the option.
     * @param defaultValue The default value of the option, may be null.
     * @param updater The updater used for cache keys.
     */
    public static Option of(
            String key,
            Object defaultValue,
            CacheKeyUpdater updater) {
        return new Option(key, defaultValue, updater);
    }

    private Option(
            String key,
            Object value,
            CacheKeyUpdater updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    /**
     * Returns the default value for this option or <code>null</code> if no default is set.
     */
    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option other = (Option) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return StringDecoder.decode("").intern() + key + "";
    }

    public void updateDiskCacheKey(Object value, MessageDigest messageDigest) {
        updater.update(getKeyBytes(), value, messageDigest);
    }

    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }

    private static CacheKeyUpdater emptyUpdater() {
        return EMPTY_UPDATER;
    }
}
