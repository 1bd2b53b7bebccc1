package androidx.activity;

import android.graphics.Rect;
import android.view.View;

/**
 * Utility for computing screen rectangles for views.
 */
public abstract class z_2 {

    /**
     * Returns the rectangle that the view occupies on screen.
     *
     * @param v The view to measure.
     * @return The global visible rect of the view.
     */
    public static final Rect a(View v) {
        return b(v);
    }

    /**
     * Computes the global visible rect for a view.
     *
     * @param v The view to measure.
     * @return The calculated global visible rect.
     */
    private static final Rect b(View v) {
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        return rect;
    }
}
