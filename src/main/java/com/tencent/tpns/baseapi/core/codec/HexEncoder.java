/*
 * Turns a byte array into text, two characters per byte, taken from a fixed sixteen-entry digit
 * table.
 */
package com.tencent.tpns.baseapi.core.codec;

import apkmanager.stringen.v1.StringDecoder;

public class HexEncoder {

    private static final char[] hexDigits = StringDecoder._se_v1("").intern().toCharArray();

    public static String toHex(byte[] data) {
        StringBuilder r = new StringBuilder(data.length << 1);
        for (byte b : data) {
            // High nibble first; the 0xF mask drops sign extension, so byte -1 gives indexes 15
            // and 15.
            r.append(hexDigits[(b >> 4) & 0xF]).append(hexDigits[b & 0xF]);
        }
        return r.toString();
    }

}
