/*
 * A corner size proportional to the shorter side. The stored value is used directly as a
 * multiplier, so 0.5 in a 100×60 rectangle gives 30. equals and hashCode use that value.
 */
package shape.corner;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class RelativeCornerSize implements CornerSize {
    private final float percent;

    public RelativeCornerSize(float percent) {
        this.percent = percent;
    }

    /**
     * Smaller of width and height, so the size tracks the tighter dimension.
     */
    private static float getShorterSide(RectF bounds) {
        return Math.min(bounds.width(), bounds.height());
    }

    @Override // shape.corner.CornerSize
    public float getCornerSize(RectF bounds) {
        return this.percent * getShorterSide(bounds);
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RelativeCornerSize)) {
            return false;
        }
        RelativeCornerSize that = (RelativeCornerSize) o;
        if (this.percent == that.percent) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.percent)});
    }
}
