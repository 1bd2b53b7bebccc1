/*
 * Shows an image that can be pinch-zoomed between 1x and 4x, double-tapped to switch between 1x
 * and 2x, and dragged while zoomed in. Every gesture edits one shared Matrix and applies it with
 * setImageMatrix. The scale field keeps the running zoom, which drives the clamps and decides
 * whether a touch pans the image or goes to the base view.
 */
package com.chat.uikit.moments;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class MomentZoomImageView extends AppCompatImageView {
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer for getScaleValue, so reading the matrix does not allocate.
     */
    private final float[] matrixValues = new float[9];

    /**
     * Running zoom applied to matrix. It starts at 1, and the pinch clamp keeps it between 1 and
     * 4.
     */
    private float scale = 1f;
    private final PointF lastTouch = new PointF();
    private boolean isDragging;

    public MomentZoomImageView(Context context) {
        this(context, null);
    }

    public MomentZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float next = scale * factor;
                // The factor is rewritten so the product lands exactly on the bound: at scale 3
                // with a pinch factor of 1.5, next is 4.5, so factor becomes 4/3 and scale ends at
                // 4.
                if (next < 1f) {
                    factor = 1f / scale;
                }
                if (next > 4f) {
                    factor = 4f / scale;
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                scale *= factor;
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1.5x a double tap zooms out to 1x, otherwise it zooms in to 2x around the
                // tap point; at 3x, for example, the factor is 1/3.
                float target = scale > 1.5f ? 1f : 2f;
                float factor = target / scale;
                matrix.postScale(factor, factor, e.getX(), e.getY());
                scale = target;
                // Back at 1x the matrix is cleared, so any pan offset left from dragging is
                // dropped along with the scale.
                if (scale == 1f) {
                    matrix.reset();
                }
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void resetZoom() {
        matrix.reset();
        scale = 1f;
        setImageMatrix(matrix);
    }

    public float getScaleValue() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the scale check, so a pinch or double-tap can
        // still start from 1x.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        // When not zoomed in, touches go to the normal view handling and no panning happens.
        if (scale <= 1f) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                isDragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    // Pans by the finger's movement since the last event, then stores the new
                    // position so the deltas do not build up.
                    float dx = event.getX() - lastTouch.x;
                    float dy = event.getY() - lastTouch.y;
                    matrix.postTranslate(dx, dy);
                    setImageMatrix(matrix);
                    lastTouch.set(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
            default:
                break;
        }
        // While zoomed in, this stops parent views from intercepting the gesture, so the drag
        // stays with the image.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
