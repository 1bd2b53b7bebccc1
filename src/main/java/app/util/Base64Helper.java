/*
 * Wraps Android's Base64 codec in a lazily created singleton: encodeBase64 turns bytes into text
 * and decodeBase64 turns text back into bytes. Both use NO_WRAP, so the encoded text has no line
 * breaks.
 */
package app.util;

import android.util.Base64;

/**
 * BASE64 helper
 */
public class Base64Helper {

    /**
     * The holder class is loaded only on the first getInstance call, so the JVM's class
     * initialisation builds the instance once and lazily.
     */
    private abstract static class InstanceHolder {
        static final Base64Helper instance = new Base64Helper();
    }

    private Base64Helper() {
        // Singleton pattern: private constructor
    }

    public static Base64Helper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Decode Base64
     */
    public byte[] decodeBase64(String input) {
        return Base64.decode(input, android.util.Base64.NO_WRAP);
    }

    /**
     * Encode Base64
     */
    public String encodeBase64(byte[] input) {
        return Base64.encodeToString(input, android.util.Base64.NO_WRAP);
    }

}
