/*
 * Key that wraps any non-null object. Equality and hash code both defer to that object, and the
 * disk-cache digest is fed the bytes of its toString() in the CHARSET that Key supplies.
 */
package cachekey;

import apkmanager.stringen.v1.H264ec052;

import java.security.MessageDigest;

import app.cache.key.Key;

import com.bumptech.glide.util.Preconditions;

public final class ObjectCacheKey implements Key {

    private final Object value;

    public ObjectCacheKey(Object key) {
        // Null is rejected here, so value is never null in equals, hashCode or updateDiskCacheKey.
        value = Preconditions.checkNotNull(key);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(value.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectCacheKey) {
            ObjectCacheKey that = (ObjectCacheKey) o;
            return value.equals(that.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return H264ec052._se_v1("").intern() + value + "";
    }
}
