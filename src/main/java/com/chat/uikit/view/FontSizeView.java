/*
 * Draws a horizontal step slider for choosing a font size. It shows a line with stepCount + 1 tick
 * marks, labels over the first, second and last tick, and a round shadowed thumb. init reads the
 * XML attributes and builds the paints, onSizeChanged computes the tick positions from the
 * measured size, and onDraw renders the ticks with the thumb at thumbX. Touches move thumbX
 * freely. On release the thumb snaps to the nearest tick, and that tick's index is passed to the
 * registered OnValueChangeListener.
 */
package com.chat.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import app.util.DisplayUtils;
import resources.ColorIds;
import app.res.ids2.StyleableIds;
import app.res.ids2.StringIds2;

import java.util.ArrayList;
import java.util.List;

/**
 * 字体大小View
 */
public class FontSizeView extends View {
    /**
     * Fallback line colour, used when the stroke colour attribute cannot be resolved.
     */
    private final int defaultColor = Color.rgb(0x21, 0x21, 0x21);

    public FontSizeView(Context context) {
        this(context, null);
    }

    private Paint linePaint, startTextPaint, endTextPaint, middleTextPaint;

    private float startLabelWidth, endLabelWidth, middleLabelWidth;
    private int lineColor = Color.BLACK;
    // 滑块
    private int thumbColor = Color.WHITE;
    /**
     * thumbX is the thumb centre in view pixels. onSizeChanged, touch handling and the clamping in
     * onDraw all write it.
     */
    private float centerY, thumbX = 0;

    /**
     * Text sizes are in sp and are converted with DisplayUtils.spToPx when init builds the paints.
     */
    private int textColor = Color.BLACK, startTextSize = 14, middleTextSize = 16, endTextSize = 28;
    /**
     * stepCount counts the gaps, so there are stepCount + 1 ticks. defaultPosition and
     * selectedIndex are indices into points.
     */
    private int defaultPadding, // 默认横向padding
            strokeWidth, stepWidth, viewHeight, viewWidth, defaultPosition = 1, horizontalPadding, defaultStrokeWidth, stepCount = 7, selectedIndex;
    /**
     * Rebuilt on every size change and empty before the first layout. onDraw and touch handling
     * index into it, so they depend on onSizeChanged having filled it.
     */
    private final List<Point> points = new ArrayList<>();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label is centred on its tick by subtracting half the width measured in init, and
        // sits 50px above the line.
        canvas.drawText(StringDecoder._se_v1("").intern(), points.get(0).x - startLabelWidth / 2, viewHeight / 2 - 50, startTextPaint);
        canvas.drawText(getContext().getString(StringIds2.fontSizeMiddleText), points.get(1).x - middleLabelWidth / 2, viewHeight / 2 - 50, middleTextPaint);
        canvas.drawText(StringDecoder._se_v1("").intern(), points.get(points.size() - 1).x - endLabelWidth / 2, viewHeight / 2 - 50, endTextPaint);

        // The base line runs from the first tick to the last. The tick marks drawn below it extend
        // 20px above and below it.
        canvas.drawLine(points.get(0).x, viewHeight / 2, points.get(points.size() - 1).x, viewHeight / 2, linePaint);

        // 画线
        for (Point point : points) {
            // 画线
            canvas.drawLine(point.x + 1, viewHeight / 2 - 20, point.x + 1, viewHeight / 2 + 20, linePaint);
        }

        // 画滑块
        if (thumbX < horizontalPadding) {
            // Clamping writes back into thumbX, so a drag past either end leaves the stored
            // position at the edge. With viewWidth 1000 and padding 100, the thumb stays between
            // 100 and 900.
            thumbX = horizontalPadding;
        }
        if (thumbX > viewWidth - horizontalPadding) {
            thumbX = viewWidth - horizontalPadding;
        }
        // The radius reuses horizontalPadding, so a thumb at either clamped end just reaches the
        // view edge.
        canvas.drawCircle(thumbX + 1, centerY, horizontalPadding, thumbPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewHeight = h;
        this.viewWidth = w;
        centerY = h / 2;
        // Integer division can leave the last tick short of the right padding. Width 1000 with
        // padding 100 gives stepWidth 800 / 7 = 114, so the ticks fall at 100, 214, … 898.
        stepWidth = (viewWidth - horizontalPadding * 2) / stepCount;
        points.clear();
        for (int i = 0; i <= stepCount; i++) {
            points.add(new Point(horizontalPadding + stepWidth * i, viewHeight / 2));
        }
        // 默认的滑块位置
        thumbX = points.get(defaultPosition).x;
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private Paint thumbPaint;

    /**
     * Sets dp-based defaults first so that XML attributes can override them, then builds the
     * paints from the final values. The paints must be created after attribute parsing, or colours
     * and sizes set in XML would not reach them.
     */
    private void init(Context context, AttributeSet attrs) {
        // 默认字体颜色
        textColor = ContextCompat.getColor(context, ColorIds.defaultTextColor);
        defaultStrokeWidth = DisplayUtils.dpToPx(2);
        defaultPadding = DisplayUtils.dpToPx(35);
        horizontalPadding = defaultPadding;
        strokeWidth = DisplayUtils.dpToPx(1);
        // 解析自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.FontSizeView);
        // Only attributes actually present in the TypedArray are visited, so every other field
        // keeps its default.
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int index = ta.getIndex(i);
            applyAttribute(index, ta);
        }
        ta.recycle();
        // 辅助线
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        // 开始文案
        startTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        startTextPaint.setColor(textColor);
        startTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        startTextPaint.setTextSize(DisplayUtils.spToPx(startTextSize));
        // Label widths are measured once here, and onDraw uses them to centre each label on its
        // tick.
        startLabelWidth = startTextPaint.measureText(StringDecoder._se_v1("").intern());
        // 结束文案
        endTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        endTextPaint.setColor(textColor);
        endTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        endTextPaint.setTextSize(DisplayUtils.spToPx(endTextSize));
        endLabelWidth = endTextPaint.measureText(StringDecoder._se_v1("").intern());
        // 中间文案
        middleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        middleTextPaint.setColor(textColor);
        middleTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        middleTextPaint.setTextSize(DisplayUtils.spToPx(middleTextSize));
        middleLabelWidth = middleTextPaint.measureText(context.getString(StringIds2.fontSizeMiddleMeasureText));
        // 滑块
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);
        //设置阴影的代码
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // This shadow on the thumb circle is why the view switches to a software layer. Before
        // Android 9, hardware rendering draws shadow layers only for text.
        thumbPaint.setShadowLayer(2, 0, 0, Color.rgb(0x21, 0x21, 0x21));
    }

    /**
     * Called only for indices reported by the TypedArray. Each branch copies one attribute into
     * its field.
     */
    private void applyAttribute(int attr, TypedArray a) {
        if (attr == StyleableIds.FontSizeView_FontSizeViewStrokeColor) {
            lineColor = a.getColor(attr, defaultColor);
        } else if (attr == StyleableIds.FontSizeView_thumbColor) {
            thumbColor = a.getColor(attr, Color.WHITE);
        } else if (attr == StyleableIds.FontSizeView_FontSizeViewStrokeWidth) {
            strokeWidth = a.getDimensionPixelSize(attr, defaultStrokeWidth);
        } else if (attr == StyleableIds.FontSizeView_FontSizeViewHorizontalPadding) {
            horizontalPadding = a.getDimensionPixelSize(attr, defaultPadding);
        } else if (attr == StyleableIds.FontSizeView_FontSizeViewStepCount) {
            stepCount = a.getInteger(attr, 5);
        } else if (attr == StyleableIds.FontSizeView_FontSizeViewTextColor) {
            textColor = a.getColor(attr, textColor);
        } else if (attr == StyleableIds.FontSizeView_startTextSize) {
            startTextSize = a.getInteger(attr, startTextSize);
        } else if (attr == StyleableIds.FontSizeView_middleTextSize) {
            middleTextSize = a.getInteger(attr, middleTextSize);
        } else if (attr == StyleableIds.FontSizeView_endTextSize) {
            endTextSize = a.getInteger(attr, endTextSize);
        } else if (attr == StyleableIds.FontSizeView_defaultPosition) {
            defaultPosition = a.getInteger(attr, defaultPosition);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event moves the thumb to the finger's x without snapping. Snapping happens
        // only on release.
        thumbX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A release beyond the end steps counts as on them
                if (findPointNear(Math.max(points.get(0).x, Math.min(thumbX, points.get(points.size() - 1).x))) != null) {
                    // 将滑块移动到改点
                    thumbX = points.get(selectedIndex).x;
                    // Snapping example: with stepWidth 114 the catch range is 57px. A release at x
                    // 260 is 46px from the tick at 214, so index 1 is selected.
                    invalidate();
                }
                // The listener receives the tick index, not a text size.
                if (changeListener != null) {
                    changeListener.onValueChanged(selectedIndex);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Scans the ticks in order and returns the first one within half a step of x. As a side effect
     * it stores that tick's index in selectedIndex. It returns null when no tick is that close.
     */
    private Point findPointNear(float x) {
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            // A point exactly half a step from two ticks goes to the lower index, because the scan
            // stops at the first match.
            if (Math.abs(point.x - x) <= stepWidth / 2f) {
                selectedIndex = i;
                return point;
            }
        }
        return null;
    }

    private OnValueChangeListener changeListener;

    public void setChangeCallbackListener(OnValueChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Notifies the listener at once and redraws. The thumb itself is placed from defaultPosition
     * only in onSizeChanged.
     */
    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
        if (changeListener != null) {
            changeListener.onValueChanged(defaultPosition);
        }
        invalidate();
    }

    /**
     * Receives a zero-based tick index, both from releases and from setDefaultPosition.
     */
    public interface OnValueChangeListener {
        void onValueChanged(int value);
    }
}
