/*
 * Reports whether the country of the app context's current locale equals a fixed encoded country
 * string.
 */
package locale;

import apkmanager.stringen.v1.StringDecoder;

import core.AppContext;

public abstract class LocaleUtils {
    public static boolean matchesCountry() {
        return AppContext.getInstance().getContext().getResources().getConfiguration().locale.getCountry().equals(StringDecoder.decode("").intern());
    }
}
