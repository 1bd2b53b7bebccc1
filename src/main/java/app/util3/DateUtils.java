/*
 * Converts Calendar values to and from compact date-time strings, and WebImage lists to and from
 * JSON arrays. formatCalendar picks one of two patterns depending on whether the time is exactly
 * midnight, then rewrites a zero offset. parseCalendar splits its input into an 8-character date
 * part and, when a 'T' sits at index 8, a checked and normalized offset part, then parses their
 * joined text with a pattern chosen from what was found. The private extract helpers log and
 * return null on input they reject.
 */
package app.util3;

import android.text.TextUtils;

import apkmanager.stringen.v1.H264ec052;

import com.google.android.gms.cast.internal.Logger;
import com.google.android.gms.common.images.WebImage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DateUtils {

    private static final Logger logger = new Logger(H264ec052._se_v1("").intern());

    /**
     * formats[0] replaces a zero offset in formatCalendar and ends offsetPattern; the lengths of
     * formats[0] to formats[3] fix which offset lengths extractOffsetPart accepts.
     */
    private static final String[] formats = new String[] {
            H264ec052._se_v1("").intern()
            , H264ec052._se_v1("").intern()
            , H264ec052._se_v1("").intern()
            , H264ec052._se_v1("").intern()
    };

    private static final String offsetPattern = H264ec052._se_v1("").intern().concat(String.valueOf(formats[0]));

    /**
     * Returns null for a null calendar; otherwise formats in the calendar's own time zone, so the
     * text follows its fields rather than the device zone.
     */
    public static String formatCalendar(Calendar calendar) {
        String text = null;

        if (calendar == null) {
            logger.d(H264ec052._se_v1("").intern(), new Object[0]);
        } else {
            String pattern = offsetPattern;

            // Only a time of exactly 00:00:00 switches to the alternate pattern (milliseconds are
            // not checked); 00:00:01 keeps offsetPattern.
            if ((calendar.get(Calendar.HOUR_OF_DAY) == 0)
                    && (calendar.get(Calendar.MINUTE) == 0)
                    && (calendar.get(Calendar.SECOND) == 0)) {
                pattern = H264ec052._se_v1("").intern();
            }

            DateFormat dateFormat = new SimpleDateFormat(pattern);
            dateFormat.setTimeZone(calendar.getTimeZone());
            text = dateFormat.format(calendar.getTime());

            String zeroesOffset = H264ec052._se_v1("").intern();

            // String.replace swaps every occurrence of zeroesOffset, not only the trailing one.
            if (text.endsWith(zeroesOffset)) {
                text = text.replace(zeroesOffset, formats[0]);
            }
        }

        return text;
    }

    /**
     * Returns null for empty text, text shorter than 8 characters, or text the chosen pattern
     * cannot parse; an 8-character text with no 'T' gets a null offset part and uses the date-only
     * pattern.
     */
    public static Calendar parseCalendar(String text) {
        Calendar calendar = null;

        if (TextUtils.isEmpty(text)) {
            logger.d(H264ec052._se_v1("").intern(), new Object[0]);
        } else {
            String datePart = extractDatePart(text);
            if (TextUtils.isEmpty(datePart)) {
                logger.d(H264ec052._se_v1("").intern(), new Object[0]);
            } else {
                String offsetPart = extractOffsetPart(text);
                String pattern;

                if (!TextUtils.isEmpty(offsetPart)) {
                    // A 15-character text with 'T' at index 8 gives a 6-character offset part
                    // (indices 9 to 14), which selects the first pattern; longer offset parts use
                    // offsetPattern.
                    datePart += H264ec052._se_v1("").intern() + offsetPart;

                    pattern = offsetPart.length() == 6
                            ? H264ec052._se_v1("").intern() : offsetPattern;
                } else {
                    pattern = H264ec052._se_v1("").intern();
                }

                // Calendar.getInstance uses the default zone, and setTime keeps the parsed instant
                // but not the zone written in the text.
                calendar = Calendar.getInstance();

                Date date;
                try {
                    date = new SimpleDateFormat(pattern).parse(datePart);
                } catch(ParseException pe) {
                    logger.d(pe, H264ec052._se_v1("").intern(), new Object[0]);
                    return null;
                }

                calendar.setTime(date);
            }
        }

        return calendar;
    }

    /**
     * A null list throws NullPointerException at once; each image's JSON is appended in list
     * order.
     */
    public static JSONArray toJsonArray(List<WebImage> images) {
        Objects.requireNonNull(images);
        JSONArray imageArray = new JSONArray();

        for (WebImage image : images) {
            imageArray.put(image.toJson());
        }

        return imageArray;
    }

    public static void fillFromJson(List<WebImage> target, JSONArray imageArray) {
        try {
            // Clearing first drops old entries even if reading then fails; a null imageArray
            // throws NullPointerException after the clear, which neither catch handles.
            target.clear();

            for (int index = 0; index < imageArray.length(); index++) {
                JSONObject imageObject = imageArray.getJSONObject(index);

                try {
                    target.add(new WebImage(imageObject));
                } catch (IllegalArgumentException ignore) {
                    // invalid entries are skipped
                }
            }
        } catch (JSONException je) {
            // the list keeps the entries read so far
        }
    }

    /**
     * Takes the first 8 characters; shorter text makes substring throw, which is logged and turned
     * into null.
     */
    private static String extractDatePart(String text) {
        String result = null;

        if (!TextUtils.isEmpty(text)) {
            try {
                result = text.substring(0, 8);
            } catch (IndexOutOfBoundsException ie) {
                logger.d(ie, H264ec052._se_v1("").intern(), new Object[0]);
            }
        } else {
            logger.d(H264ec052._se_v1("").intern(), new Object[0]);
        }

        return result;
    }

    /**
     * Returns the text after a 'T' at index 8, or null when the 'T' is elsewhere or absent or
     * fewer than 6 characters follow it; exactly 6 are returned unchanged, longer ones need a sign
     * or 'Z' at position 6.
     */
    private static String extractOffsetPart(String text) {
        String offsetPart;

        if (!TextUtils.isEmpty(text)) {
            int tIndex = text.indexOf('T');
            int offsetIndex = tIndex + 1;

            if (tIndex == 8) {
                try {
                    offsetPart = text.substring(offsetIndex);
                } catch (IndexOutOfBoundsException ie) {
                    logger.d(ie, H264ec052._se_v1("").intern(), new Object[0]);
                    return null;
                }

                if (offsetPart.length() < 6) {
                    return null;
                }

                if (offsetPart.length() != 6) {
                    char firstSpecialChar = offsetPart.charAt(6);

                    if (firstSpecialChar == '+' || firstSpecialChar == '-') {
                        int len = offsetPart.length();
                        // With a sign at position 6, the length must equal 6 plus the length of
                        // formats[1], formats[2] or formats[3], and the accepted text is then
                        // rewritten by a fixed regex replacement.
                        boolean valid = (len == (6 + formats[1].length())
                                || len == (6 + formats[2].length())
                                || len == (6 + formats[3].length()));

                        if (!valid) {
                            return null;
                        }

                        offsetPart = offsetPart.replaceAll(H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern());
                    } else if (firstSpecialChar == 'Z') {
                        // With 'Z', only 6 plus the length of formats[0] is accepted; the last
                        // character is then dropped and a fixed suffix appended.
                        if (offsetPart.length() != (6 + formats[0].length())) {
                            return null;
                        }

                        offsetPart = offsetPart.substring(0, offsetPart.length() - 1);
                        offsetPart += H264ec052._se_v1("").intern();
                    } else {
                        return null;
                    }
                }
            } else {
                logger.d(H264ec052._se_v1("").intern(), new Object[0]);
                return null;
            }
        } else {
            logger.d(H264ec052._se_v1("").intern(), new Object[0]);
            return null;
        }

        return offsetPart;
    }
}
