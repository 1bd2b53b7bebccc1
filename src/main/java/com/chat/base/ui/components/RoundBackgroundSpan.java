/*
 * A text span that reserves the text's width plus padding on each side, then fills that width with
 * a rounded rectangle in one colour and draws the text over it.
 */
package com.chat.base.ui.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text on a rounded background of one colour, with room around the text.
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    private final int color;
    private final int radius;
    private final int padding;

    public RoundBackgroundSpan(int color, int radius, int padding) {
        this.color = color;
        this.radius = radius;
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width is the measured text rounded, plus padding twice: text measuring 40.4 px with
        // padding 6 takes 40 + 12 = 52 px.
        return Math.round(paint.measureText(text, start, end)) + 2 * padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the line, so its colour is saved here and restored
        // before the text is drawn.
        int textColor = paint.getColor();
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(x, top, x + getSize(paint, text, start, end, null), bottom), radius, radius, paint);
        paint.setColor(textColor);
        // The text starts one padding in from the background's left edge, on the line's baseline
        // y.
        canvas.drawText(text, start, end, x + padding, y, paint);
    }
}
