/*
 * Menu entry with a name and a selection listener that receives a chat callback; it leaves the
 * inherited title and click listener unset.
 */
package app.chat.ui;

import chatcallback.ChatViewCallback;

public class SelectableItem extends MenuItem{
    public String name;
     public SelectionListener listener;


    public SelectableItem(String name, int type, String subTitle, SelectionListener listener) {
        this.name = name;
        this.type = type;
        this.subtitle = subTitle;
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelect(ChatViewCallback item);
    }
}
