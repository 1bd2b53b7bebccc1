/*
 * A corner size that never exceeds half the shorter side of the bounds, so two corners on that
 * side together span at most its full length. For example, size 40 in a 100×60 rectangle gives
 * min(40, 30) = 30. Equality compares the float with ==, and hashCode hashes the boxed value.
 */
package shape.corner;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class ClampedCornerSize implements CornerSize {
    private final float size;

    public ClampedCornerSize(float size) {
        this.size = size;
    }

    /**
     * Reuses the fixed size's value; the result clamps it against the bounds given later.
     */
    public static ClampedCornerSize fromFixed(FixedCornerSize fixedCornerSize) {
        return new ClampedCornerSize(fixedCornerSize.getSize());
    }

    /**
     * Half of the smaller of width and height; for a 100×60 rectangle that is 30.
     */
    private static float getHalfShorterSide(RectF bounds) {
        return Math.min(bounds.width() / 2.0f, bounds.height() / 2.0f);
    }

    @Override // shape.corner.CornerSize
    public float getCornerSize(RectF bounds) {
        return Math.min(this.size, getHalfShorterSide(bounds));
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClampedCornerSize)) {
            return false;
        }
        ClampedCornerSize that = (ClampedCornerSize) o;
        if (this.size == that.size) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
