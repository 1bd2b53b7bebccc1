/*
 * Pairs a name string with a chat callback; neither is validated.
 */
package app.chat.ui;

import chatcallback.ChatViewCallback;

public class NamedItem {
    public String name;
    public ChatViewCallback item;

    public NamedItem(String name, ChatViewCallback item) {
        this.name = name;
        this.item = item;
    }
}
