package app.util4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.j_2;

public abstract class DeviceFeatures {
    private static Boolean cachedFeatureOne;
    private static Boolean cachedFeatureTwo;
    private static Boolean cachedFeatureThree;
    private static Boolean cachedFeatureFour;

    public static boolean hasFeatureFour(Context context) {
        PackageManager pm = context.getPackageManager();
        if (cachedFeatureFour == null) {
            cachedFeatureFour = PlatformVersion.isAtLeastLevelFour() && pm.hasSystemFeature(StringDecoder.decode("").intern());
        }
        return cachedFeatureFour;
    }

    public static boolean isProductionBuild() {
        int devVersion = j_2.a;
        return StringDecoder.decode("").intern().equals(Build.TYPE);
    }

    public static boolean hasPackageFeature(Context context) {
        return hasFeatureOne(context.getPackageManager());
    }

    public static boolean isRestricted(Context context) {
        return (hasPackageFeature(context) && !PlatformVersion.isAtLeastLevelThree()) ||
                (hasFeatureTwo(context) && (!PlatformVersion.isAtLeastLevelFour() || PlatformVersion.isAtLeastLevelFive()));
    }

    public static boolean hasFeatureTwo(Context context) {
        if (cachedFeatureTwo == null) {
            cachedFeatureTwo = PlatformVersion.isAtLeastLevelTwo() && context.getPackageManager().hasSystemFeature(StringDecoder.decode("").intern());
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
            cachedFeatureOne = PlatformVersion.isAtLeastLevelOne() && pm.hasSystemFeature(StringDecoder.decode("").intern());
        }
        return cachedFeatureOne;
    }
}
