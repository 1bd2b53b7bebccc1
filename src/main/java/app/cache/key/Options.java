/*
 * Keeps a map from Option to value and acts as a cache key. updateDiskCacheKey lets each stored
 * option write its key bytes and value into the digest through its own updater. get falls back to
 * the option's default when nothing was set. Options compare and hash by their key string, so
 * setting an option twice replaces the earlier value.
 */
package app.cache.key;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import apkmanager.stringen.v1.StringDecoder;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
    private final ArrayMap values = new CachedHashCodeArrayMap();

    private static void updateOption(Option option, Object value, MessageDigest messageDigest) {
        option.updateDiskCacheKey(value, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Options built without an updater use the empty one and add nothing to the digest, even
        // though they are stored here.
        for(int i = 0; i < values.size(); ++i) {
            updateOption((Option)values.keyAt(i), values.valueAt(i), messageDigest);
        }
    }

    /** Returns the previously set value or the default value from {@link app.cache.key.Option} if not set. */
    public Object get(Option option) {
        // containsKey is checked instead of testing get for null, so an explicitly stored null is
        // returned rather than the default.
        return values.containsKey(option) ? values.get(option) : option.getValue();
    }

    public void putAll(Options other) {
        // Entries from other overwrite equal options already stored here.
        values.putAll((SimpleArrayMap)other.values);
    }

    /**
     * Sets the given value on this object for the given {@link app.cache.key.Option} overwriting any previous value.
     */
    public Options set(Option option, Object value) {
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options)o;
            return values.equals(other.values);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return StringDecoder.decode("").intern() + values + "";
    }
}
