/*
 * Describes a toggle row: title, icon resource, style, view, and a listener that is given the new
 * checked state with a chat callback.
 */
package app.chat.ui;

import android.view.View;

import chatcallback.ChatViewCallback;

public class ToggleRow {
    public String title;
    public int iconRes;
    public boolean checked;
    public int style;
    public View view;
    public ToggleListener listener;
    /**
     * The constructor does not set this, so rows start with both enabled and checked false.
     */
    public boolean enabled;

    public ToggleRow(String title, int iconRes, int style, View view, ToggleListener listener) {
        this.title = title;
        this.iconRes = iconRes;
        this.style = style;
        this.view = view;
        this.listener = listener;
    }

   public interface ToggleListener {
        void onToggle(boolean checked, ChatViewCallback item);
    }

}
