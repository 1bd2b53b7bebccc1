/*
 * Draws a success mark as a ring that sweeps clockwise from the top, followed by a check stroke
 * that grows along its path. playAnimation drives one progress value from 0 to 1 over 700 ms;
 * onDraw uses the first 60% of it for the ring and the last 40% for the check. onSizeChanged
 * builds the ring bounds and the check path from the view size. Until playAnimation runs, progress
 * is 0 and nothing is drawn.
 */
package com.chat.uikit.wallet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import resources.ColorIds;

/**
 * 自绘对号动画视图。
 */
public class SuccessCheckView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF ringBounds = new RectF();

    private final Path checkPath = new Path();

    private final Path partialCheckPath = new Path();

    private final PathMeasure checkMeasure = new PathMeasure();

    /**
     * Animation position from 0 to 1; onDraw splits it between the ring and the check.
     */
    private float progress;

    public SuccessCheckView(Context context) {
        super(context);
        initPaints(context);
    }

    public SuccessCheckView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Both paints share one colour; the check stroke is 0.5dp thicker than the ring, with round
     * caps and joins.
     */
    private void initPaints(Context context) {
        int color = ContextCompat.getColor(context,
                ColorIds.successCheck);

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dpToPx(3f));
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(color);

        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeWidth(dpToPx(3.5f));
        checkPaint.setStrokeCap(Paint.Cap.ROUND);
        checkPaint.setStrokeJoin(Paint.Join.ROUND);
        checkPaint.setColor(color);
    }

    public void playAnimation() {
        // When animators are disabled system-wide, the view jumps straight to the finished mark.
        if (!ValueAnimator.areAnimatorsEnabled()) {
            progress = 1f;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(700L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0f) return;

        // Example: progress 0.3 draws half the ring; 0.8 draws the full ring and a check of (0.8 -
        // 0.6) / 0.4 = 0.5 of its length.
        float ringPhase = Math.min(1f, progress / 0.6f);
        canvas.drawArc(ringBounds, -90f, 360f * ringPhase, false, ringPaint);

        if (progress > 0.6f) {
            float checkPhase = (progress - 0.6f) / 0.4f;
            checkMeasure.setPath(checkPath, false);
            // The segment path is reset each frame so that earlier segments don't pile up.
            partialCheckPath.reset();
            checkMeasure.getSegment(0, checkMeasure.getLength() * checkPhase,
                    partialCheckPath, true);
            canvas.drawPath(partialCheckPath, checkPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insetting by the 3dp stroke width keeps the whole ring inside the view, since half the
        // stroke falls outside the bounds.
        float p = dpToPx(3f);
        ringBounds.set(p, p, w - p, h - p);
        float cx = w / 2f;
        float cy = h / 2f;
        checkPath.reset();
        // Points are fractions of the size around the centre; for a 100x100 view the check runs
        // (30,52), (45,67), (72,35).
        checkPath.moveTo(cx - w * 0.20f, cy + h * 0.02f);
        checkPath.lineTo(cx - w * 0.05f, cy + h * 0.17f);
        checkPath.lineTo(cx + w * 0.22f, cy - h * 0.15f);
    }
}
