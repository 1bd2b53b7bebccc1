/*
 * Keeps a view's bottom margin equal to the window's system-bar bottom inset by listening for
 * insets on the activity's decor view, writing the margin only when it changes, and requesting an
 * immediate dispatch so the first value arrives without waiting.
 */
package com.chat.uikit.wallet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 根据窗口底部 inset 为 View 设置 bottomMargin；高度未变时跳过 setLayoutParams。
 */
public abstract class BottomInsetHelper {

    public static void bindBottomInset(Activity activity, View view) {
        View decor = activity.getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decor, (v, insets) -> {
            int bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            // The cast requires the view's layout params to be margin params, or the listener
            // throws.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (lp.bottomMargin != bottom) {
                lp.bottomMargin = bottom;
                view.setLayoutParams(lp);
            }
            // Insets are returned unconsumed so the decor view's own handling still sees them.
            return insets;
        });
        ViewCompat.requestApplyInsets(decor);
    }
}
