/*
 * A ProgressBar subtype adding no behaviour; one constructor serves creation in code, the other
 * inflation from a layout.
 */
package com.chat.base.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A round progress indicator.
 */
public class RadialProgressView extends ProgressBar {
    public RadialProgressView(Context context) {
        super(context);
    }

    public RadialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
