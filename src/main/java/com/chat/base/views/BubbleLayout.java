package com.chat.base.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.chat.base.msgitem.WKChatIteMsgFromType;

/**
 * A chat bubble that holds a message's content, drawn in its style: its colours (normal and selected), border and
 * shadow, and corners after where the message stands among its sender's messages.
 */
public class BubbleLayout extends FrameLayout {
    private int bgType;
    private boolean sent;
    private int normalColor = android.R.color.white;
    private int selectedColor = android.R.color.darker_gray;
    private int borderSize;
    private float shadowRadius;

    public BubbleLayout(Context context) {
        super(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgType(int bgType, WKChatIteMsgFromType fromType, int msgType) {
        this.bgType = bgType;
        this.sent = fromType == WKChatIteMsgFromType.SEND;
    }

    public void setBubbleNormalColor(int colorRes) {
        normalColor = colorRes;
    }

    public void setBubbleSelectedColor(int colorRes) {
        selectedColor = colorRes;
    }

    public void setBubbleBorderSize(int size) {
        borderSize = size;
    }

    public void setShadowRadius(float radius) {
        shadowRadius = radius;
    }

    /** Draws the bubble in its style; the corner on the sender's side is small where the run goes on. */
    public void applyStyle() {
        float round = 12 * getResources().getDisplayMetrics().density;
        float top = bgType == 2 || bgType == 3 ? round / 3 : round;
        float bottom = bgType == 1 || bgType == 2 ? round / 3 : round;
        float[] radii = sent ? new float[]{round, round, top, top, bottom, bottom, round, round}
                : new float[]{top, top, round, round, round, round, bottom, bottom};
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadii(radii);
        shape.setColor(ContextCompat.getColor(getContext(), isSelected() ? selectedColor : normalColor));
        shape.setStroke(borderSize, Color.LTGRAY);
        setBackground(shape);
        setElevation(shadowRadius);
    }
}
