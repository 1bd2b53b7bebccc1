/*
 * Single shared Key that adds nothing to a disk-cache digest, so the MessageDigest is left
 * unchanged. Its equality is Object identity, which the one instance satisfies.
 */
package cachekey;

import apkmanager.stringen.v1.H264ec052;

import java.security.MessageDigest;

import app.cache.key.Key;

public final class EmptyCacheKey implements Key {

    private static final EmptyCacheKey instance = new EmptyCacheKey();

    private EmptyCacheKey() {}

    public static EmptyCacheKey getInstance() {
        return instance;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return H264ec052._se_v1("").intern();
    }
}
