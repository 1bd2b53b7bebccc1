/*
 * Date and time formatting for display, in a lazily created singleton that holds localized weekday
 * names. Most public methods build a fresh SimpleDateFormat in the default locale and time zone
 * from a pattern supplied by the string helper, then format a millisecond timestamp. The relative
 * and smart methods compare the target time with the current calendar date to choose between a
 * time of day, a yesterday label, a weekday name and a full date. They call each other: the smart
 * methods use currentDate and formatDateString, and formatRelativeDate uses formatAmPm and
 * formatLocalTime. The static isDoubleClick keeps one click timestamp shared by every caller.
 */
package app.util;

import android.util.Log;

import apkmanager.stringen.v1.H264ec052;

import core.AppContext;

import core.CommonStringRes;

import locale.LocaleUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting utilities
 * Time conversion utilities
 */
public class DateUtils {
    /**
     * Static, so one value is shared by all isDoubleClick callers; it starts at 0, so the first
     * call always sees a large gap.
     */
    private static long lastClickTime ;

    private final long minuteMillis = 60 * 1000;
    private final long hourMillis = 60 * minuteMillis;
    private final long dayMillis = 24 * hourMillis;
    /**
     * A month is approximated as 31 days, and yearMillis as 12 of those months (372 days).
     */
    private final long monthMillis = 31 * dayMillis;
    private final long yearMillis = 12 * monthMillis;
    private final int secondsPerDay = 24 * 60 * 60;
    /**
     * Equals 86,400,000 ms, the divisor epochDay uses to turn local milliseconds into a day count.
     */
    private final long oneDayMillis = secondsPerDay * 1000L;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday and index 6 is Saturday. The
     * array is filled when the singleton is built, so AppContext must already hold a context
     * before the first getInstance call.
     */
    String[] weekdayNames = new String[]{
            AppContext.getInstance().getContext().getString(CommonStringRes.sunday),
            AppContext.getInstance().getContext().getString(CommonStringRes.monday),
            AppContext.getInstance().getContext().getString(CommonStringRes.tuesday),
            AppContext.getInstance().getContext().getString(CommonStringRes.wednesday),
            AppContext.getInstance().getContext().getString(CommonStringRes.thursday),
            AppContext.getInstance().getContext().getString(CommonStringRes.friday),
            AppContext.getInstance().getContext().getString(CommonStringRes.saturday)
    };

    /**
     * Shifts the UTC instant by the default zone's offset at that instant, then integer-divides by
     * one day. For example, with a +8 h offset, millis 57,600,000 gives local time 86,400,000,
     * which is day 1.
     */
    private long epochDay(long millis) {
        long localTime = millis + TimeZone.getDefault().getOffset(millis);
        return localTime / oneDayMillis;
    }

    private String formatDate(Date date, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        return formatter.format(date);
    }

    private static abstract class InstanceHolder {
        private static final DateUtils instance = new DateUtils();

        static DateUtils getInstance() {
            return instance;
        }
    }

    private DateUtils() {
        // Singleton pattern: private constructor
    }

    public static DateUtils getInstance() {
        return InstanceHolder.getInstance();
    }

    // Helper to format millis to a string
    private String formatMillis(long millis, String pattern) {
        Date date = new Date(millis);
        return formatDate(date, pattern);
    }

    /**
     * Returns true when the gap since the last accepted click is between 0 and 1000 ms inclusive.
     * On a double click lastClickTime is left unchanged, so the window is measured from the last
     * accepted click: clicks at t, t+500 and t+1200 give false, true and false. A negative gap,
     * from the clock moving back, counts as a new click.
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 <= timeD && timeD <= 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Format time
     */
    public String formatClockTime(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault());
        return formatter.format(new Date(millis));
    }

    /**
     * Short time format
     */
    public String formatShortTime(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault());
        return formatter.format(new Date(millis));
    }

    /**
     * Format local time
     * Automatically adjust 24-hour
     */
    public String formatLocalTime(long millis) {
        SimpleDateFormat formatter;
        // Chooses one of two patterns according to the device's 24-hour clock setting, read
        // through is24HourFormat.
        if (is24HourFormat()) {
            formatter = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault());
        } else {
            formatter = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault());
        }
        return formatter.format(new Date(millis));
    }

    /**
     * Format timestamp
     */
    public String formatTimeValue(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault());
        return formatter.format(new Date(millis));
    }

    /**
     * Get current timestamp (milliseconds)
     */
    public long currentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Get current timestamp (seconds)
     */
    public long currentSeconds() {
        // Integer division drops the fraction, so 1,999 ms counts as 1 s.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Relative date text: time of today, yesterday, weekday of the same week, or date
     */
    public String formatRelativeDate(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);

        String dateFormat;
        String notSameDateFormat;
        // The locale country check picks a pair of patterns: dateFormat is used for earlier dates
        // in the current year and notSameDateFormat for other years.
        if (LocaleUtils.matchesCountry()) {
            dateFormat = H264ec052._se_v1("").intern();
            notSameDateFormat = H264ec052._se_v1("").intern();
        } else {
            dateFormat = H264ec052._se_v1("").intern();
            notSameDateFormat = H264ec052._se_v1("").intern();
        }

        if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            if (now.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
                // This is a difference between days of the month, so it is computed only when year
                // and month match. Future days give a negative value and fall to the default date
                // branch.
                int day = now.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH);
                switch (day) {
                    // Fills the AM/PM marker and the local time into the helper-supplied format
                    // string.
                    case 0:
                        // Today
                        return String.format(
                                H264ec052._se_v1("").intern()
                                , getInstance().formatAmPm(millis)
                                , formatLocalTime(millis));
                    case 1:
                        // Yesterday
                        return String.format(
                                H264ec052._se_v1("").intern()
                                , AppContext.getInstance().getContext().getString(CommonStringRes.yesterday));
                    // For two to six days back, the weekday name is shown only when both dates
                    // fall in the same WEEK_OF_MONTH and the day is not Sunday. For example,
                    // Wednesday has DAY_OF_WEEK 4, which becomes index 3, the Wednesday name
                    // followed by the time. A Sunday, or a day in an earlier week, falls through
                    // to the date pattern.
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        int weekOfMonth = cal.get(Calendar.WEEK_OF_MONTH);
                        int weekOfNow = now.get(Calendar.WEEK_OF_MONTH);
                        if (weekOfMonth == weekOfNow) {
                            int week = cal.get(Calendar.DAY_OF_WEEK);
                            if (week != 1) {
                                week = week - 1;
                                return weekdayNames[week] + formatLocalTime(millis);
                            }
                        }
                        return formatMillis(millis, dateFormat);
                    default:
                        return formatMillis(millis, dateFormat);
                }
            } else {
                return formatMillis(millis, dateFormat);
            }
        } else {
            // Other years use the alternate pattern via formatPattern, which formats the same way
            // as formatMillis.
            return formatPattern(millis, notSameDateFormat);
        }
    }

    /**
     * Current date
     */
    public String currentDate() {
        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault());
        return formatter.format(now);
    }

    /**
     * Current date and time
     */
    public String currentDateTime() {
        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault());
        return formatter.format(now);
    }

    /**
     * Get current day of month
     */
    public int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Get current month
     */
    public int getCurrentMonth() {
        // Calendar.MONTH is zero-based, so January returns 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Get current year
     */
    public int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Show simple timestamp
     *
     * @param seconds Creation time in seconds
     * @return Simple time text, empty if more than an hour ago
     */
    public String formatMinutesAgo(long seconds) {
        // The difference is in seconds against the current time. Up to 60 s, including future
        // times with a negative difference, gives "just now". A difference of 150 s gives 2
        // minutes, and 3,659 s gives 60 minutes. From 3,660 s, minutes exceed 60 and the result is
        // an empty string.
        long diff = getInstance().currentSeconds() - seconds;
        if (diff > 60) {
            long mins = diff / 60;
            if (mins > 60) {
                return "";
            } else {
                return String.format(AppContext.getInstance().getContext().getString(CommonStringRes.minutesAgo), "" + mins);
            }
        } else {
            return AppContext.getInstance().getContext().getString(CommonStringRes.justNow);
        }
    }

    /**
     * If time in same day, only display time
     * If time in different day, only display date, not display time
     */
    public String formatSmartDate(long millis) {
        // Takes the text before the first separator match in currentDate and in formatDateString
        // and compares the two, ignoring case. Equal prefixes mean the same date, so only the
        // short time is shown. String.split treats the separator as a regular expression, and if
        // it does not match, the whole strings are compared.
        String today = currentDate();
        String messageTime = formatDateString(millis);
        String sq = H264ec052._se_v1("").intern();
        today = today.split(sq)[0];
        messageTime = messageTime.split(sq)[0];
        if (today.equalsIgnoreCase(messageTime)) {
            return formatShortTime(millis);
        } else {
            return formatDateString(millis);
        }

    }

    /**
     * If the time is today, only the time will be displayed
     * If the time is on another day, only the date will be displayed
     * Values below 100 give an empty text
     */
    public String formatSmartTime(long millis) {
        // Timestamps below 100 ms are treated as unset and give an empty string before any
        // formatting.
        if (millis < 100) {
            return "";
        }

        String today = currentDate();
        String messageTime = formatDateString(millis);
        String sq = H264ec052._se_v1("").intern();
        today = today.split(sq)[0];
        messageTime = messageTime.split(sq)[0];
        if (today.equalsIgnoreCase(messageTime)) {
            return formatClockTime(millis);
        } else {
            return formatDateAlt(millis);
        }
    }

    /**
     * Format AM/PM
     */
    public String formatAmPm(long millis) {
        // The formatted hour is parsed as an integer, so Integer.parseInt throws
        // NumberFormatException if the pattern output is not purely numeric. Hours up to 12 return
        // the AM string and 13 or more return PM.
        String format = H264ec052._se_v1("").intern();
        Date date = new Date(millis);
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        String hourStr = formatter.format(date);
        int hour = Integer.parseInt(hourStr);
        if (hour <= 12) {
            return AppContext.getInstance().getContext().getString(CommonStringRes.am);
        } else {
            return AppContext.getInstance().getContext().getString(CommonStringRes.pm);
        }
    }

    /**
     * Relative date text: time of today, yesterday with time, or date
     */
    public String formatRelativeDateTime(long millis) {
        // Any exception is logged and then yields an empty string instead of reaching the caller.
        try {
            Calendar now = Calendar.getInstance();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(millis);

            if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
                // Same year
                String dateFormat = H264ec052._se_v1("").intern();
                if (now.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
                    // Same year and month
                    int day = now.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH);
                    String timeFormat = H264ec052._se_v1("").intern();
                    // A difference of 0 gives the time only, 1 gives the yesterday label plus the
                    // time, and anything else, including negative values for future days, gives
                    // the date pattern.
                    switch (day) {
                        case 0:
                            // today
                            return formatMillis(millis, timeFormat);
                        case 1:
                            // yesterday
                            return AppContext.getInstance().getContext().getString(CommonStringRes.yesterday) + formatMillis(millis, timeFormat);
                        default:
                            return formatMillis(millis, dateFormat);
                    }

                } else {
                    return formatMillis(millis, dateFormat);
                }
            }
            // Dates outside the current year use a separate pattern.
            String yearFormat = H264ec052._se_v1("").intern();
            return formatMillis(millis, yearFormat);
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
        return "";
    }

    /**
     * Converts Calendar's Sunday=1…Saturday=7 into codes with Monday=1 and Sunday=7. For example,
     * Sunday gives index 0 and code 7, and Wednesday (4) gives index 3 and code 3. If parsing
     * fails, day stays 0, so the result is 7.
     */
    public int getWeekdayCode(String sd) {
        int[] wekResult = new int[]{7, 1, 2, 3, 4, 5, 6};
        int day = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault());
        Date date;
        try {
            date = sdf.parse(sd);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return wekResult[day];
    }

    /**
     * Public entry point for formatting with any caller-supplied pattern in the default locale.
     */
    public String formatPattern(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date((millis)));
    }

    /**
     * Whether it is 24-hour system
     */
    public boolean is24HourFormat() {
        return android.text.format.DateFormat.is24HourFormat(AppContext.getInstance().getContext());
    }

    /**
     * Whether it is the same date
     *
     * @param time1 Timestamp 1
     * @param time2 Timestamp 2
     * @return Whether they are the same
     */
    public boolean isSameDay(long time1, long time2) {
        // A value with fewer than 13 characters is taken as seconds and scaled to milliseconds.
        // For example, 1,700,000,000 (10 digits) becomes 1,700,000,000,000. Both values are then
        // formatted with the same pattern, and the texts are compared.
        if (String.valueOf(time1).length() < 13) {
            time1 *= 1000;
        }

        if (String.valueOf(time2).length() < 13) {
            time2 *= 1000;
        }

        SimpleDateFormat formatter = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault());
        return formatter.format(new Date(time1)).equals(formatter.format(new Date(time2)));
    }

    /**
     * Whether the date difference between two timestamps is within one day (two timestamps are in the [00:00,24:00) time period)
     *
     * @param time1 Timestamp 1
     * @param time2 Timestamp 2
     * @return Whether it is within one day
     */
    public boolean isWithinOneDay(long time1, long time2) {
        // Both conditions must hold: the absolute gap is under 86,400,000 ms and both instants
        // fall on the same local epoch day. For example, 23:00 and 01:00 the next day are 2 h
        // apart but on different days, so the result is false.
        long diffTime = time1 - time2;
        long diffThreshold = 24 * 60 * 60 * 1000L;
        return diffTime < diffThreshold && diffTime > -diffThreshold && epochDay(time1) == epochDay(time2);
    }

    /**
     * Date text; timestamps in seconds are converted to milliseconds
     *
     * @param time Create time
     * @return Date text
     */
    public String formatDateString(long time) {
        // Uses the same digit-count rule as isSameDay, so second-based timestamps are scaled by
        // 1000 before formatting.
        if (String.valueOf(time).length() < 13) {
            time *= 1000;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault());
        return formatter.format(new Date((time)));
    }

    /**
     * Date and time text
     */
    public String formatDateTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault());
        return formatter.format(new Date((time)));
    }

    /**
     * Date text
     */
    public String formatDateOnly(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault());
        return formatter.format(new Date((time)));
    }

    /**
     * Short date text
     */
    public String formatDateAlt(long time) {
        // formatSmartTime uses this pattern for times on days other than today.
        SimpleDateFormat formatter = new SimpleDateFormat(H264ec052._se_v1("").intern(), Locale.getDefault());
        return formatter.format(new Date((time)));

    }
}
