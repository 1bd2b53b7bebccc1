/*
 * Holds popup text, the view it anchors to and a listener, and keeps the context only weakly.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

public class AnchoredPopup {
    public String text;
    public View anchor;
    /**
     * Weak so this holder doesn't keep the context alive; get() returns null once the context is
     * collected.
     */
    public final WeakReference contextRef;
    public PopupListener listener;

    public AnchoredPopup(
            Context context,
            String text,
            View anchor,
            PopupListener listener) {

        this.text = text;
        this.anchor = anchor;
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    public interface PopupListener {
    }
}
