/*
 * Shows a six-box password entry backed by one EditText limited to six characters. Each text
 * change repaints the boxes, and the first time the text reaches six characters it is handed to
 * the CompleteListener. The completed flag blocks repeat calls until clear resets it. Box or row
 * clicks, clear and scheduleFocus all post focusAndShowKeyboard, which asks for focus and the soft
 * keyboard.
 */
package com.chat.uikit.wallet;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

public class TxPwdInputView extends LinearLayout {

    public interface CompleteListener {
        void onComplete(String password);
    }

    private final TextView[] digitViews = new TextView[6];
    private EditText input;
    /**
     * Set once the listener has received the current text, and reset only by clear.
     */
    private boolean completed;
    private CompleteListener listener;

    public TxPwdInputView(Context context) {
        super(context);
        init(context);
    }

    public TxPwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(LayoutIds.view_tx_pwd_input, this, true);
        int[] ids = {
                ViewIds.tx_pwd_digit_1,
                ViewIds.tx_pwd_digit_2,
                ViewIds.tx_pwd_digit_3,
                ViewIds.tx_pwd_digit_4,
                ViewIds.tx_pwd_digit_5,
                ViewIds.tx_pwd_digit_6
        };
        for (int i = 0; i < 6; i++) {
            digitViews[i] = findViewById(ids[i]);
            // Tapping a box routes focus to the EditText, since the boxes only display state.
            digitViews[i].setOnClickListener(this::onDigitClick);
        }
        input = findViewById(ViewIds.tx_pwd_edit);
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.setShowSoftInputOnFocus(true);
        // Because the text is capped at six, the length check below can only match exactly six.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits(s.toString());
                // Fires once per filled entry. For example, typing the sixth digit calls the
                // listener, but deleting one and retyping does not. With no listener set,
                // completed stays false.
                if (!completed && s.length() == 6 && listener != null) {
                    completed = true;
                    listener.onComplete(s.toString());
                }
            }
        });
        setOnClickListener(this::onRootClick);
        showDigits("");
    }

    private void onDigitClick(View v) {
        scheduleFocus();
    }

    private void onRootClick(View v) {
        scheduleFocus();
    }

    public void setOnCompleteListener(CompleteListener listener) {
        this.listener = listener;
    }

    public void clear() {
        completed = false;
        String service = StringDecoder.decode("").intern();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(service);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        // Empty text runs afterTextChanged with length 0, which repaints the boxes but cannot fire
        // the listener.
        input.setText("");
        showDigits("");
        imm = (InputMethodManager) getContext().getSystemService(service);
        if (imm != null) {
            // Makes the input method drop state kept for the old text and reconnect to the now
            // empty field.
            imm.restartInput(input);
        }
        scheduleFocus();
    }

    public void scheduleFocus() {
        // Runs the focus attempt from the view's message queue after current work, not during
        // layout or inflation.
        input.post(this::focusAndShowKeyboard);
    }

    // Retries focus and keyboard a little later, as the first attempt may come before the window is ready.
    private void focusAndShowKeyboard() {
        requestInputFocus();
        showSoftKeyboard();
        // Each retry is posted separately, so all three attempts run even when an earlier one
        // succeeded.
        input.postDelayed(this::focusInput, 150);
        input.postDelayed(this::showKeyboard, 400);
    }

    private void focusInput() {
        requestInputFocus();
        showSoftKeyboard();
    }

    private void showKeyboard() {
        requestInputFocus();
        showSoftKeyboard();
    }

    private void showDigits(String value) {
        for (int i = 0; i < 6; i++) {
            // Filled positions show the same fixed text, and the next free box is selected. For
            // "12", boxes 0 and 1 get text and box 2 is selected. For six characters, no box is
            // selected.
            digitViews[i].setText(i < value.length() ? StringDecoder.decode("").intern() : "");
            digitViews[i].setSelected(i == value.length() && value.length() < 6);
        }
    }

    private boolean requestInputFocus() {
        // Touch-mode focus is tried first, and plain requestFocus decides the result if it is
        // refused.
        if (input.requestFocusFromTouch()) {
            return true;
        }
        return input.requestFocus();
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(StringDecoder.decode("").intern());
        if (imm != null) {
            imm.showSoftInput(input, 0);
        }
    }
}
