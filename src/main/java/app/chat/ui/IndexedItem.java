/*
 * Pairs a chat callback with an int index; neither is validated.
 */
package app.chat.ui;

import chatcallback.ChatViewCallback;

public class IndexedItem {
    public ChatViewCallback item;
    public int index;

    public IndexedItem(ChatViewCallback item, int index) {
        this.item = item;
        this.index = index;
    }
}
