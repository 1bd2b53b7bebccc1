/*
 * Adds a fixed offset to another corner size's result and floors the sum at 0. Nested sums
 * collapse at construction, so equality and hashing see one inner size and the total offset. The
 * inner size must be non-null, because getCornerSize and equals call it.
 */
package shape.corner;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class SumCornerSize implements CornerSize {
    private final CornerSize first;
    private final float offset;

    /**
     * For example, SumCornerSize(3, SumCornerSize(2, x)) stores x with offset 5.
     */
    public SumCornerSize(float offset, CornerSize first) {
        float newOffset = offset;
        CornerSize newFirst = first;
        // Flatten nested sums into a single offset on the innermost size
        while (newFirst instanceof SumCornerSize) {
            newOffset += ((SumCornerSize) newFirst).offset;
            newFirst = ((SumCornerSize) newFirst).first;
        }
        this.first = newFirst;
        this.offset = newOffset;
    }

    @Override // shape.corner.CornerSize
    public float getCornerSize(RectF bounds) {
        // Clamped so a negative offset can't produce a negative radius; an inner 4 with offset -6
        // yields 0.
        return Math.max(0.0f, this.first.getCornerSize(bounds) + this.offset);
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SumCornerSize)) {
            return false;
        }
        SumCornerSize that = (SumCornerSize) o;
        // After flattening, differently nested sums over the same inner size and the same total
        // offset compare equal.
        return this.first.equals(that.first) && this.offset == that.offset;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.first, Float.valueOf(this.offset)});
    }
}
