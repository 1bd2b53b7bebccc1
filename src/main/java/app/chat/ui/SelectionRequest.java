/*
 * Describes a selection over a raw item list: single or multiple choice, a position, whether to
 * dismiss on select, and a callback for the selected list.
 */
package app.chat.ui;

import java.util.List;

public class SelectionRequest {
    public List items;
    public boolean multiSelect;
    public SelectionCallback callback;
    public int position;
    public boolean dismissOnSelect;

    public SelectionRequest(int position, boolean dismissOnSelect, boolean multiSelect, List items, SelectionCallback callback) {
        this.items = items;
        this.multiSelect = multiSelect;
        this.callback = callback;
        this.position = position;
        this.dismissOnSelect = dismissOnSelect;
    }

    public interface SelectionCallback {
        void onSelected(List selected);
    }
}
