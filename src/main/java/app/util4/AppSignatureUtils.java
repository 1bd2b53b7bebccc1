/*
 * Hashes the signing certificate of an installed package. getSignatureHash fetches the package's
 * PackageInfo with signatures. Only when exactly one signature is present does it digest that
 * signature's bytes, using an algorithm named by a StringDecoder constant; otherwise it returns
 * null.
 */
package app.util4;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import apkmanager.stringen.v1.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.google.android.gms.common.wrappers.Wrappers;

public abstract class AppSignatureUtils {
    public static byte[] getSignatureHash(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES; an unknown package throws
        // NameNotFoundException to the caller.
        PackageInfo info = Wrappers.packageManager(context).getPackageInfo(packageName, 64);
        if (info.signatures != null && info.signatures.length == 1) {
            MessageDigest digest = getDigest(StringDecoder.decode("").intern());
            if (digest != null) {
                return digest.digest(info.signatures[0].toByteArray());
            }
        }
        return null;
    }

    public static MessageDigest getDigest(String algorithm) {
        // Tries getInstance up to two times and returns null, not an exception, when the algorithm
        // is unavailable.
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                if (digest != null) {
                    return digest;
                }
            } catch (NoSuchAlgorithmException ignored) {
            }
        }
        return null;
    }
}
