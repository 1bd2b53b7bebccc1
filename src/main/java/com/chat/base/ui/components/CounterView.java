package com.chat.base.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A count badge, such as a chat's unread messages.
 */
public class CounterView extends TextView {
    public CounterView(Context context) {
        super(context);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours the count and its badge, both colour resources. */
    public void setColors(int textColor, int backgroundColor) {
        setTextColor(ContextCompat.getColor(getContext(), textColor));
        setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    /** Shows the count, at once (there is no animation). */
    public void setCount(int count, boolean animated) {
        setText(String.valueOf(count));
    }
}
