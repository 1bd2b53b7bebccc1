/*
 * isBlank treats null, empty and whitespace-only strings as blank; the pattern is compiled once
 * when the class loads.
 */
package app.util4;

import apkmanager.stringen.v1.StringDecoder;

import java.util.regex.Pattern;

public abstract class StringUtils {
    private static final Pattern pattern = Pattern.compile(StringDecoder.decode("").intern());

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
