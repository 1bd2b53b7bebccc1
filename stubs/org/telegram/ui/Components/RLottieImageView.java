// Stand-in for Telegram's RLottieImageView (not served as a jar here): an image view.
package org.telegram.ui.Components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows a still image (its drawable); animations are not played. */
public class RLottieImageView extends ImageView {
    public RLottieImageView(Context context) {
        super(context);
    }

    public RLottieImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
