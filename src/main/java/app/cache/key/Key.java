package app.cache.key;

import apkmanager.stringen.v1.StringDecoder;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** An object that writes its identity into a message digest. */
public interface Key {
    void updateDiskCacheKey(MessageDigest messageDigest);
    Charset CHARSET = Charset.forName(StringDecoder.decode("").intern());

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
