/*
 * Binds a view to its FrameLayout and to a chat callback host that is held weakly.
 */
package app.chat.ui;

import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import chatcallback.ChatViewCallback;

public class ContainerBinding {
    /**
     * Raw type, so get() needs a cast and may return null once the host is collected.
     */
    public WeakReference host;
    public FrameLayout container;
    public View view;

    public ContainerBinding(
            View view,
            ChatViewCallback host,
            FrameLayout container) {
        this.host = new WeakReference<>(host);
        this.container = container;
        this.view = view;
    }
}
