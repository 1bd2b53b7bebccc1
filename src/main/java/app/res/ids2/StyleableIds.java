/*
 * Repeats FontSizeView's styleable attribute array and its indexes from uikit's R. The array is
 * what obtainStyledAttributes takes; each int below is an index into the TypedArray it returns,
 * not an attribute id.
 */
package app.res.ids2;

import com.chat.uikit.R;

public abstract class StyleableIds
{
    /**
     * Holds the same array object as R.styleable.FontSizeView, not a copy.
     */
    public static final int[] FontSizeView = R.styleable.FontSizeView;
    /**
     * Index constants such as this one pick the matching entry from a TypedArray obtained with the
     * FontSizeView array, as in getColor(StyleableIds.FontSizeView_thumbColor, fallback).
     */
    public static final int FontSizeView_FontSizeViewStrokeColor = R.styleable.FontSizeView_FontSizeViewStrokeColor;
    public static final int FontSizeView_thumbColor = R.styleable.FontSizeView_thumbColor;
    public static final int FontSizeView_FontSizeViewStrokeWidth = R.styleable.FontSizeView_FontSizeViewStrokeWidth;
    public static final int FontSizeView_FontSizeViewHorizontalPadding = R.styleable.FontSizeView_FontSizeViewHorizontalPadding;
    public static final int FontSizeView_FontSizeViewStepCount = R.styleable.FontSizeView_FontSizeViewStepCount;
    public static final int FontSizeView_FontSizeViewTextColor = R.styleable.FontSizeView_FontSizeViewTextColor;
    public static final int FontSizeView_startTextSize = R.styleable.FontSizeView_startTextSize;
    public static final int FontSizeView_middleTextSize = R.styleable.FontSizeView_middleTextSize;
    public static final int FontSizeView_endTextSize = R.styleable.FontSizeView_endTextSize;
    public static final int FontSizeView_defaultPosition = R.styleable.FontSizeView_defaultPosition;
}
