/*
 * Turns a signed amount in cents into display text. Fractional digits appear only when present, a
 * trailing zero is dropped, and negatives get a prefix.
 */
package app.money;

import apkmanager.stringen.v1.StringDecoder;

/**
 * 金额格式化：以分为单位的 long 转为显示字串。
 */
public abstract class AmountFormatter {

    public static String formatCents(long cents) {
        boolean neg = cents < 0;
        // The absolute value is formatted and the sign is added back at the end.
        long abs = Math.abs(cents);
        long yuan = abs / 100;
        long fen = abs % 100;
        String body;
        if (fen == 0) {
            body = String.valueOf(yuan);
        } else {
            // jiao is the last digit of fen. 150 gives fen 50 and jiao 0, so only 5 follows sep.
            // 105 gives fen 5, which is below 10 and gets a prefix string before it. 123 keeps 23.
            long jiao = fen % 10;
            String sep = StringDecoder._se_v1("").intern();
            if (jiao == 0) {
                body = yuan + sep + (fen / 10);
            } else {
                body = yuan + sep + (fen < 10 ? StringDecoder._se_v1("").intern() + fen : String.valueOf(fen));
            }
        }
        return neg ? StringDecoder._se_v1("").intern() + body : body;
    }
}
