/*
 * Converts timestamp text between a named source time zone and the device's default zone, and
 * turns it into a short relative-age label. Both methods build fresh formatters on each call,
 * using the default locale. They return the input unchanged when it is empty or fails to parse,
 * and return an empty string for null. toRelativeTime falls back to toLocalTime for times later
 * than the device clock.
 */
package app.chat.util;

import apkmanager.stringen.v1.H264ec052;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateUtils {

    /**
     * Parses in the source zone and formats again with the same pattern in the default zone, so
     * only the zone shift changes the text. Building new formatters per call avoids sharing
     * SimpleDateFormat state between threads.
     */
    public static String toLocalTime(String timeText) {
        String pattern = H264ec052._se_v1("").intern();
        if (timeText != null && !timeText.isEmpty()) {
            try {
                SimpleDateFormat sourceDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                sourceDateFormat.setTimeZone(TimeZone.getTimeZone(H264ec052._se_v1("").intern()));
                Date date = sourceDateFormat.parse(timeText);
                if (date != null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                    simpleDateFormat.setTimeZone(TimeZone.getDefault());
                    return simpleDateFormat.format(date);
                }
            } catch (Exception ignore) {}
        } else if (timeText == null) {
            // Only null becomes an empty string; an empty string falls through to the final return
            // unchanged.
            return "";
        }
        return timeText;
    }

    /**
     * Sorts the timestamp's age into buckets: under a minute, minutes, hours, under two days, days
     * under thirty, and otherwise an absolute date. For example, 5,400,000 ms fails the one-hour
     * check but is under a day, so it yields 5,400,000 / 3,600,000 = 1 followed by the hour
     * suffix.
     */
    public static String toRelativeTime(String timeText) {
        if (timeText != null && !timeText.isEmpty()) {
            try {
                SimpleDateFormat sourceDateFormat = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault());
                sourceDateFormat.setTimeZone(TimeZone.getTimeZone(H264ec052._se_v1("").intern()));
                Date date = sourceDateFormat.parse(timeText);
                if (date != null) {
                    long elapsed = System.currentTimeMillis() - date.getTime();
                    // A timestamp later than the device clock gets no relative label and is shown
                    // as local time instead.
                    if (elapsed < 0)   return toLocalTime(timeText);
                    // 1分钟内
                    if (elapsed < 60 * 1000)
                        return "";

                    // Integer division truncates, so 119 seconds elapsed gives 1 minute.
                    if (elapsed < 60 * 60 * 1000)
                        return (elapsed / (60 * 1000)) + H264ec052._se_v1("").intern();

                    if (elapsed < 24 * 60 * 60 * 1000)
                        return (elapsed / (60 * 60 * 1000)) + H264ec052._se_v1("").intern();

                    if (elapsed < 2 * 24 * 60 * 60 * 1000L)
                        return "";

                    // Thirty days is 2,592,000,000 ms, which exceeds Integer.MAX_VALUE, so the
                    // long literal keeps the product from overflowing. The divisor of 86,400,000
                    // fits in an int.
                    if (elapsed < 30 * 24 * 60 * 60 * 1000L)
                        return (elapsed / (24 * 60 * 60 * 1000)) + H264ec052._se_v1("").intern();

                    // Ages of thirty days or more are formatted as an absolute date with a
                    // separate pattern in the default zone.
                    SimpleDateFormat destDateFormat = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault());
                    destDateFormat.setTimeZone(TimeZone.getDefault());
                    return destDateFormat.format(date);
                }
            } catch (Exception ignore) {}
        } else if (timeText == null) {
            return "";
        }
        return timeText;
    }
}
