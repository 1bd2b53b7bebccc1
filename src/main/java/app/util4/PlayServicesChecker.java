/*
 * Decides whether a package named by a StringDecoder constant is usable. It first asks the Play
 * services package-manager wrapper whether that package meets minVersion. It then loads the
 * package's signatures and accepts it only if GoogleSignatureVerifier reports it as public-signed.
 */
package app.util4;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.GoogleSignatureVerifier;

import com.google.android.gms.common.wrappers.Wrappers;

public abstract class PlayServicesChecker {
    public static boolean isPlayServicesAvailable(Context context, int minVersion) {
        String packageName = StringDecoder.decode("").intern();
        if (checkPackageAvailable(context, minVersion, packageName)) {
            PackageManager pm = context.getPackageManager();
            PackageInfo info;
            try {
                // Flag 64 requests signatures, which the verifier needs; a package that disappears
                // between the two checks lands in the catch.
                info = pm.getPackageInfo(packageName, 64);
            } catch (PackageManager.NameNotFoundException ignored) {
                // Level 3 is Log.DEBUG, so the message is written only when debug logging is
                // enabled for that tag.
                if (Log.isLoggable(StringDecoder.decode("").intern(), 3)) {
                    Log.d(StringDecoder.decode("").intern(),
                            StringDecoder.decode("").intern());
                }
                return false;
            }
            return GoogleSignatureVerifier.getInstance(context).isGooglePublicSignedPackage(info);
        }
        return false;
    }

    public static boolean checkPackageAvailable(Context context, int version, String packageName) {
        return Wrappers.packageManager(context).zza(version, packageName);
    }
}
