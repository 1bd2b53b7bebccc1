/*
 * Contract for a chat text-input bar: it exposes its EditText, send-click and focus hooks, enable
 * and layout switches that take a top-bar flag, and a reset.
 */
package app.chat.input;

import android.view.View;
import android.widget.EditText;

public interface InputAction {

    void setSendClickListener(View.OnClickListener listener);

    void setInputEnabled(boolean enabled, boolean showTopBar);

    void applyLayout(boolean showTopBar, int top, int bottom);

    EditText getEditText();

    void setFocusListener(View.OnFocusChangeListener listener);

    void requestInputFocus();

    void reset();

    boolean isEnabled();
}
