/*
 * A corner size that returns its stored value whatever the bounds; 12 stays 12 in any rectangle.
 * equals and hashCode both use that float value.
 */
package shape.corner;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSize {
    private final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override // shape.corner.CornerSize
    public float getCornerSize(RectF bounds) {
        return this.size;
    }

    /**
     * Raw value, read by ClampedCornerSize.fromFixed.
     */
    public float getSize() {
        return this.size;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FixedCornerSize)) {
            return false;
        }
        FixedCornerSize that = (FixedCornerSize) o;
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
