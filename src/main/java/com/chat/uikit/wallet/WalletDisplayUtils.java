/*
 * Turns raw wallet values (directions, statuses, categories, business types, flags and labels)
 * into display text, drawable and color resource ids and numeric levels, and converts amounts
 * between cents and text. Every lookup is a chain of equality checks against keys from
 * StringDecoder._se_v1 that returns on the first match, so the order of the checks decides which
 * result wins. Many text methods fall back to translateLabel, so one mapping added there shows up
 * in all of them. getStatusPriority yields 0 to 3, which are the values applyStatusStyle's switch
 * tells apart. All methods are static and share no state.
 */
package com.chat.uikit.wallet;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.uikit.wallet.entity.WalletLedgerItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import resources.ColorIds;
import app.res.ids2.DrawableIds;
import app.res.ids2.StringIds2;

/**
 * Declared abstract and holding only static methods, so callers use it without creating an
 * instance.
 */
public abstract class WalletDisplayUtils {

    /**
     * A null direction gives an empty string, four known keys are replaced by their mapped values,
     * and any other direction is returned unchanged rather than blanked.
     */
    public static String normalizeDirection(String direction) {
        if (direction == null) {
            return "";
        }
        if (StringDecoder._se_v1("").intern().equals(direction)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(direction)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(direction)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(direction)) {
            return StringDecoder._se_v1("").intern();
        }
        return direction;
    }

    /**
     * The key is always the receiver of equals, so a null direction matches nothing and gets
     * icEntryCommon, like any other unknown direction.
     */
    public static int getDirectionIconRes(String direction) {
        if (StringDecoder._se_v1("").intern().equals(direction)) {
            return DrawableIds.icEntryPrimary;
        }
        if (StringDecoder._se_v1("").intern().equals(direction)) {
            return DrawableIds.icEntrySecondary;
        }
        return DrawableIds.icEntryCommon;
    }

    /**
     * Five keys are mapped, and both null and unknown statuses give an empty string, so a caller
     * cannot tell the two apart from the result.
     */
    public static String normalizeStatus(String status) {
        if (status == null) {
            return "";
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return StringDecoder._se_v1("").intern();
        }
        return "";
    }

    /**
     * A null view is ignored. Otherwise the text is set first, then a background and text color
     * pair is picked by priority. Priorities 1, 2 and 3 get their own styles, and anything else,
     * including the 0 that getStatusPriority returns for unknown statuses, gets the default pair.
     */
    public static void applyStatusStyle(TextView textView, String status, int priority) {
        if (textView == null) {
            return;
        }
        textView.setText(status == null ? "" : status);
        Context context = textView.getContext();
        int backgroundRes;
        int colorRes;
        switch (priority) {
            case 1:
                backgroundRes = DrawableIds.bgStatusLevel1;
                colorRes = ColorIds.textStatusLevel1;
                break;
            case 2:
                backgroundRes = DrawableIds.bgStatusLevel2;
                colorRes = ColorIds.textStatusLevel2;
                break;
            case 3:
                backgroundRes = DrawableIds.bgStatusLevel3;
                colorRes = ColorIds.textStatusLevel3;
                break;
            default:
                backgroundRes = DrawableIds.bgStatusDefault;
                colorRes = ColorIds.textStatusDefault;
                break;
        }
        // Both resources come from the same switch case, so background and text color always
        // match. The color is resolved through the view's own context.
        textView.setBackgroundResource(backgroundRes);
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * One key maps to its own value and two other keys collapse into a single shared value. Null
     * and unmatched input give an empty string.
     */
    public static String normalizeCategory(String status) {
        if (status == null) {
            return "";
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)) {
            return StringDecoder._se_v1("").intern();
        }
        return "";
    }

    /**
     * The checks run in the order 1, 2, 3, so a status matching keys in more than one group gets
     * the lowest level. Null and unmatched statuses give 0.
     */
    public static int getStatusPriority(String status) {
        if (status == null) {
            return 0;
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return 1;
        }
        if (StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)) {
            return 2;
        }
        if (StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)) {
            return 3;
        }
        return 0;
    }

    /**
     * The absolute value is split into whole units and a remainder below 100, and a sign key is
     * prefixed when the input is negative.
     */
    public static String formatAmountCents(long amountCents) {
        boolean negative = amountCents < 0;
        long absoluteCents = Math.abs(amountCents);
        // For -12345, absoluteCents is 12345, the whole part is 123 and the remainder is 45,
        // joined by a separator key. String.format uses Locale.US so the remainder's digits do not
        // follow the device locale.
        String amount = absoluteCents / 100 + StringDecoder._se_v1("").intern() + String.format(Locale.US, "", absoluteCents % 100);
        return negative ? StringDecoder._se_v1("").intern() + amount : amount;
    }

    // Returns -1 when the text is not a valid positive amount.
    public static long parseAmountToCents(String amountText) {
        // Null, blank and regex-rejected text and non-positive results all give the same -1, so
        // callers only need one check.
        if (amountText == null) {
            return -1;
        }
        // Whitespace around the number is trimmed, so a padded input such as " 12.50 " is
        // accepted.
        String cleaned = amountText.trim();
        // The pattern from StringDecoder is the only gate on the text's shape before the parsing
        // below.
        if (cleaned.isEmpty() || !cleaned.matches(StringDecoder._se_v1("").intern())) {
            return -1;
        }
        try {
            // Only the first dot splits the text into parts. With no dot the whole string is the
            // unit part and the fraction stays 0.
            int dotIndex = cleaned.indexOf('.');
            long wholePart = Long.parseLong(dotIndex >= 0 ? cleaned.substring(0, dotIndex) : cleaned);
            long fractionPart = 0;
            if (dotIndex >= 0) {
                String fraction = cleaned.substring(dotIndex + 1);
                // A one-digit fraction gets a key appended before it is parsed. Fractions of any
                // other length are parsed as they stand, so the regex alone decides what they can
                // mean.
                if (fraction.length() == 1) {
                    fraction += StringDecoder._se_v1("").intern();
                }
                fractionPart = Long.parseLong(fraction);
            }
            // Example: "12.50" gives wholePart 12 and fractionPart 50, so 12 * 100 + 50 = 1250
            // cents.
            long amountCents = wholePart * 100 + fractionPart;
            // A zero total such as "0" or "0.00" is rejected with -1, just like malformed text.
            return amountCents > 0 ? amountCents : -1;
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    /**
     * The input is in seconds, and zero or negative values give an empty string.
     */
    public static String formatTimestamp(long createdAtSeconds) {
        if (createdAtSeconds <= 0) {
            return "";
        }
        // A new formatter is built on every call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads. It uses the device's default locale.
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault());
        // Seconds are multiplied by 1000 because Date takes milliseconds.
        return formatter.format(new Date(createdAtSeconds * 1000));
    }

    /**
     * Strings of 19 or more characters are cut to their first 19, so a 25-character value keeps
     * 19. Shorter strings are returned whole, and null gives an empty string.
     */
    public static String truncateToSeconds(String value) {
        if (value == null) {
            return "";
        }
        return value.length() >= 19 ? value.substring(0, 19) : value;
    }

    /**
     * The value is trimmed first, so outer whitespace never counts as a character. For example, "
     * 123456 " gives "3456" and "12" gives "12".
     */
    public static String getLastFourChars(String value) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        return trimmed.length() >= 4 ? trimmed.substring(trimmed.length() - 4) : trimmed;
    }

    /**
     * Three keys give level 1 and two keys give level 3, and level 3 is checked before the single
     * key that gives level 2. Null and unmatched statuses give 0.
     */
    public static int getPayStatusLevel(String status) {
        if (status == null) {
            return 0;
        }
        if (StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)) {
            return 1;
        }
        if (StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)) {
            return 3;
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return 2;
        }
        return 0;
    }

    /**
     * The context is only used when a key matches, so it must be non-null in those cases. Other
     * statuses go to translateLabel, which hands back the raw status when it has no mapping.
     */
    public static String getPayStatusText(Context context, String status) {
        if (status == null) {
            return "";
        }
        if (StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)) {
            return context.getString(StringIds2.labelStatusCommon);
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return context.getString(StringIds2.labelStatusAlternate);
        }
        return translateLabel(status);
    }

    /**
     * Same order of checks as getPayStatusLevel: three keys give 1, then two keys give 3, then one
     * key gives 2, and everything else gives 0.
     */
    public static int getStatusLevel(String status) {
        if (status == null) {
            return 0;
        }
        if (StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)) {
            return 1;
        }
        if (StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)) {
            return 3;
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return 2;
        }
        return 0;
    }

    /**
     * Only three keys get a resource string here, and every other status goes through
     * translateLabel.
     */
    public static String getStatusText(Context context, String status) {
        if (status == null) {
            return "";
        }
        if (StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)) {
            return context.getString(StringIds2.labelStatusCommon);
        }
        return translateLabel(status);
    }

    /**
     * Four outcomes come from resources, two of the keys share the grouped label, and anything
     * unmatched falls back to translateLabel.
     */
    public static String getStatusLabel(Context context, String status) {
        if (status == null) {
            return "";
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return context.getString(StringIds2.labelStatusCommon);
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return context.getString(StringIds2.labelStatusAlternate);
        }
        if (StringDecoder._se_v1("").intern().equals(status)
                || StringDecoder._se_v1("").intern().equals(status)) {
            return context.getString(StringIds2.labelStatusGrouped);
        }
        if (StringDecoder._se_v1("").intern().equals(status)) {
            return context.getString(StringIds2.labelStatusFinal);
        }
        return translateLabel(status);
    }

    /**
     * Sixteen keys are checked in turn. A null input gives an empty string, but an unmatched one
     * gets the fixed fallback value returned at the end rather than being passed through.
     */
    public static String normalizeBizType(String bizType) {
        if (bizType == null) {
            return "";
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return StringDecoder._se_v1("").intern();
        }
        return StringDecoder._se_v1("").intern();
    }

    /**
     * The checks run in this order: a prefix on biz_type, then an exact biz_type key, then the
     * direction, then the default. So a prefixed biz type wins over any direction. The null guard
     * keeps startsWith from being called on a missing biz_type.
     */
    public static int getLedgerIconRes(WalletLedgerItem item) {
        if (item == null) {
            return DrawableIds.icLedgerDefault;
        }
        String bizType = item.biz_type;
        if (bizType != null && bizType.startsWith(StringDecoder._se_v1("").intern())) {
            return DrawableIds.icLedgerPrefixed;
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return DrawableIds.icEntryCommon;
        }
        if (StringDecoder._se_v1("").intern().equals(item.direction)) {
            return DrawableIds.icLedgerDirection;
        }
        return DrawableIds.icLedgerDefault;
    }

    /**
     * A null item or a direction matching the key gives 0. Every other direction, null included,
     * gives 1.
     */
    public static int getLedgerDirectionIndex(WalletLedgerItem item) {
        if (item == null) {
            return 0;
        }
        return StringDecoder._se_v1("").intern().equals(item.direction) ? 0 : 1;
    }

    /**
     * Checks run top to bottom and the first match returns. A null item gives an empty string
     * before the context is touched.
     */
    public static String getLedgerTitle(Context context, WalletLedgerItem item) {
        if (item == null) {
            return "";
        }
        String bizType = item.biz_type;
        if (StringDecoder._se_v1("").intern().equals(bizType)
                || StringDecoder._se_v1("").intern().equals(bizType)) {
            return context.getString(StringIds2.ledgerTitleLeading);
        }
        boolean isDirectional = StringDecoder._se_v1("").intern().equals(bizType);
        // Same key is compared against the direction here and against the biz type at the end.
        String matchKey = StringDecoder._se_v1("").intern();
        // For the directional biz type, the title depends only on the direction and never reaches
        // the biz type checks below.
        if (isDirectional) {
            return matchKey.equals(item.direction)
                    ? context.getString(StringIds2.ledgerTitleMatched)
                    : context.getString(StringIds2.ledgerTitleOther);
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)
                || StringDecoder._se_v1("").intern().equals(bizType)) {
            return context.getString(StringIds2.labelStatusCommon);
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)
                || StringDecoder._se_v1("").intern().equals(bizType)) {
            return context.getString(StringIds2.ledgerTitlePaired);
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)
                || StringDecoder._se_v1("").intern().equals(bizType)) {
            // A key is passed to translateLabel instead of using a resource, so this title comes
            // from translateLabel's table.
            return translateLabel(StringDecoder._se_v1("").intern());
        }
        if (StringDecoder._se_v1("").intern().equals(bizType)) {
            return context.getString(StringIds2.ledgerTitleSpecial);
        }
        // Every biz type not matched above ends here and is compared with matchKey itself, so
        // unknown biz types get ledgerTitleOther.
        return matchKey.equals(bizType)
                ? context.getString(StringIds2.ledgerTitleMatched)
                : context.getString(StringIds2.ledgerTitleOther);
    }

    /**
     * Two flags choose between two values depending on hasCustomCode, two map to fixed values, and
     * the rest go through translateLabel.
     */
    public static String getLabelByFlag(String flag, boolean hasCustomCode) {
        if (flag == null) {
            return "";
        }
        if (StringDecoder._se_v1("").intern().equals(flag)) {
            return hasCustomCode ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(flag)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(flag)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(flag)) {
            return hasCustomCode ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern();
        }
        return translateLabel(flag);
    }

    /**
     * Eighteen keys are mapped. Null gives an empty string and any unmatched label is returned
     * unchanged, which is what the fallbacks of the status, flag and ledger title methods rely on.
     */
    public static String translateLabel(String label) {
        if (label == null) {
            return "";
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        if (StringDecoder._se_v1("").intern().equals(label)) {
            return StringDecoder._se_v1("").intern();
        }
        return label;
    }
}
