/*
 * checkAndLog verifies that both arguments are non-null and logs the exception when either is
 * null. It returns false in every case, so its result never signals success.
 */
package app.util4;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.internal.Preconditions;

public abstract class GmsChecks {
    /**
     * Five constant strings, resolved once through StringDecoder when the class loads.
     */
    private static final String[] strings = new String[]{
            StringDecoder.decode("").intern(),
            StringDecoder.decode("").intern(),
            StringDecoder.decode("").intern(),
            StringDecoder.decode("").intern(),
            StringDecoder.decode("").intern()
    };

    public static boolean checkAndLog(Context context, Throwable throwable) {
        try {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(throwable);
        } catch (Exception e) {
            Log.e(StringDecoder.decode("").intern(), StringDecoder.decode("").intern(), e);
        }
        return false;
    }
}
