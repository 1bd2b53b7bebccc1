/*
 * Checks each corner size against 100 by 40 bounds: fixed sizes ignore the bounds, relative sizes
 * scale with them, clamped sizes are capped, and sum sizes add an offset but never go below zero.
 * Equality depends on the kind and the value, and nested sums compare as one flattened sum. An
 * edge treatment receives the size its corner size measures.
 */
package shape.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.RectF;

import com.google.android.material.shape.ShapePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CornerSizesTest {
    private final RectF bounds = new RectF(0, 0, 100, 40);

    @Test
    public void eachSizeMeasuresItsCornerOnTheBounds() {
        assertEquals(12f, new FixedCornerSize(12).getCornerSize(bounds), 0f);
        // 0.25 of 40 gives 10; with these bounds 40 is both the height and the shorter side.
        assertEquals(10f, new RelativeCornerSize(0.25f).getCornerSize(bounds), 0f);
        // 30 is capped at 20, half of the 40 high bounds.
        assertEquals(20f, new ClampedCornerSize(30).getCornerSize(bounds), 0f);
        assertEquals(8f, ClampedCornerSize.fromFixed(new FixedCornerSize(8)).getCornerSize(bounds), 0f);
        // Nested sums add up: 5 + 3 + 10 = 18.
        assertEquals(18f, new SumCornerSize(5, new SumCornerSize(3, new FixedCornerSize(10))).getCornerSize(bounds), 0f);
        // -50 + 10 = -40 is floored at 0.
        assertEquals(0f, new SumCornerSize(-50, new FixedCornerSize(10)).getCornerSize(bounds), 0f);
    }

    @Test
    public void sizesCompareByKindAndValueAndNestedSumsFlatten() {
        assertEquals(new FixedCornerSize(4), new FixedCornerSize(4));
        assertEquals(new FixedCornerSize(4).hashCode(), new FixedCornerSize(4).hashCode());
        assertNotEquals(new FixedCornerSize(4), new ClampedCornerSize(4));
        assertNotEquals(new RelativeCornerSize(0.5f), new RelativeCornerSize(0.25f));
        // 5 + 3 around a fixed 1 equals a single 8 around the same fixed 1.
        assertEquals(new SumCornerSize(8, new FixedCornerSize(1)), new SumCornerSize(5, new SumCornerSize(3, new FixedCornerSize(1))));
    }

    @Test
    public void anEdgeIsDrawnForTheSizeOfItsCorner() {
        float[] drawn = new float[1];
        EdgeTreatment edge = new EdgeTreatment() {
            @Override
            public void getEdgePath(ShapePath shapePath, float first, float second, float size) {
                drawn[0] = size;
            }
        };
        // The edge is handed the measured size, 0.5 of 40 = 20, not the relative factor.
        edge.getEdgePathForSize(new ShapePath(), 0, 1, bounds, new RelativeCornerSize(0.5f));
        assertEquals(20f, drawn[0], 0f);
    }
}
