/*
 * Pairs a string key with a chat callback; neither is validated.
 */
package app.chat.ui;

import chatcallback.ChatViewCallback;

public class KeyedItem {
    public String key;
    public ChatViewCallback item;

    public KeyedItem(String key, ChatViewCallback item) {
        this.key = key;
        this.item = item;
    }
}
