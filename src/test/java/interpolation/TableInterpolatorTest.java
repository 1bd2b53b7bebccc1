/*
 * Checks that TableInterpolator spreads its table values evenly over 0 to 1, interpolates linearly
 * between them and clamps inputs outside that range to the end values.
 */
package interpolation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TableInterpolatorTest {

    private static TableInterpolator table(float... values) {
        return new TableInterpolator(values) {
        };
    }

    @Test
    public void interpolatesBetweenTableValuesAndClampsTheEnds() {
        TableInterpolator curve = table(0f, 0.8f, 1f);
        // The three values sit at 0, 0.5 and 1: an input of 0.25 lands halfway between 0 and 0.8,
        // giving 0.4; 0.75 lands halfway between 0.8 and 1, giving 0.9.
        assertEquals(0.4f, curve.getInterpolation(0.25f), 1e-5f);
        assertEquals(0.9f, curve.getInterpolation(0.75f), 1e-5f);
        assertEquals(0f, curve.getInterpolation(-0.5f), 0f);
        assertEquals(1f, curve.getInterpolation(1.5f), 0f);
    }
}
