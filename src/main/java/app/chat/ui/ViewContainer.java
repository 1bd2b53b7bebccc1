/*
 * Holds a view group with text and hint strings, and keeps the context only through a weak
 * reference.
 */
package app.chat.ui;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class ViewContainer {
    public WeakReference contextRef;
    public String hint;
    public String text;
    public ViewGroup container;


    public ViewContainer(Context context, ViewGroup container, String text, String hint) {
        this.contextRef  = new WeakReference<>(context);
        this.hint  = hint;
        this.text = text;
        this.container = container;
    }
}
