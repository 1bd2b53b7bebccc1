package app.listener;

import android.view.View;

/** Told when a view gains or loses the focus. */
public interface FocusListener {
    void onFocusChange(View receiver, boolean hasFocus);
}
