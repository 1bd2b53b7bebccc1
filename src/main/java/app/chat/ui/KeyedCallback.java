/*
 * Associates a string key with a callback that takes a string value and a byte type code.
 */
package app.chat.ui;

public class KeyedCallback{
    public String key;
    public ValueCallback callback;

    public KeyedCallback(String key, ValueCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    public interface ValueCallback {
        void onValue(String value, byte type);
    }
}
