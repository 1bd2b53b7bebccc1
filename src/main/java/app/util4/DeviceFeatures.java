/*
 * Answers device-type questions by asking PackageManager for system features whose names come from
 * StringDecoder, each gated on a minimum platform version. Every answer is computed on the first
 * call and cached in a static Boolean for the life of the process. isRestricted combines feature
 * one (through hasPackageFeature) and feature two with version windows. The cache has no
 * synchronisation, so concurrent first calls may each run the query.
 */
package app.util4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.util.PlatformVersion;

public abstract class DeviceFeatures {
    /**
     * null means not yet computed; once set, later calls never query again, even with a different
     * Context or PackageManager.
     */
    private static Boolean cachedFeatureOne;
    private static Boolean cachedFeatureTwo;
    private static Boolean cachedFeatureThree;
    private static Boolean cachedFeatureFour;

    public static boolean hasFeatureFour(Context context) {
        PackageManager pm = context.getPackageManager();
        if (cachedFeatureFour == null) {
            cachedFeatureFour = PlatformVersion.isAtLeastO() && pm.hasSystemFeature(StringDecoder.decode("").intern());
        }
        return cachedFeatureFour;
    }

    public static boolean isProductionBuild() {
        int devVersion = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        // True only when Build.TYPE equals the decoded constant; this result is not cached.
        return StringDecoder.decode("").intern().equals(Build.TYPE);
    }

    public static boolean hasPackageFeature(Context context) {
        return hasFeatureOne(context.getPackageManager());
    }

    public static boolean isRestricted(Context context) {
        // True when feature one is present below Android N, or when feature two is present below O
        // or from R onwards. For example, feature two alone on P gives false and on R gives true.
        return (hasPackageFeature(context) && !PlatformVersion.isAtLeastN()) ||
                (hasFeatureTwo(context) && (!PlatformVersion.isAtLeastO() || PlatformVersion.isAtLeastR()));
    }

    public static boolean hasFeatureTwo(Context context) {
        if (cachedFeatureTwo == null) {
            cachedFeatureTwo = PlatformVersion.isAtLeastLollipop() && context.getPackageManager().hasSystemFeature(StringDecoder.decode("").intern());
        }
        return cachedFeatureTwo;
    }

    public static boolean hasFeatureThree(Context context) {
        if (cachedFeatureThree == null) {
            cachedFeatureThree = context.getPackageManager().hasSystemFeature(StringDecoder.decode("").intern())
                    || context.getPackageManager().hasSystemFeature(StringDecoder.decode("").intern());
        }
        return cachedFeatureThree;
    }

    public static boolean hasFeatureOne(PackageManager pm) {
        if (cachedFeatureOne == null) {
            cachedFeatureOne = PlatformVersion.isAtLeastKitKatWatch() && pm.hasSystemFeature(StringDecoder.decode("").intern());
        }
        return cachedFeatureOne;
    }
}
