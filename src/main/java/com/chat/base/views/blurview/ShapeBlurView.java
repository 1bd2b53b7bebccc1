package com.chat.base.views.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A shaped view behind which the content shows blurred.
 */
public class ShapeBlurView extends ImageView {
    public ShapeBlurView(Context context) {
        super(context);
    }

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
