/*
 * Maps animation progress through a precomputed table, clamping inputs outside 0 to 1 and blending
 * linearly between the two neighbouring entries.
 */
package interpolation;

import android.view.animation.Interpolator;

/**
 * Interpolator using linear interpolation between precomputed values.
 */
abstract class TableInterpolator implements Interpolator {

  private final float step;
  private final float[] values;

  public TableInterpolator(float[] values) {
    this.values = values;
    // step is the input width between adjacent entries, so a table of 5 values gives 0.25. The
    // table needs at least two values.
    this.step = 1f / (values.length - 1);
  }

  @Override
  public float getInterpolation(float input) {
    if (input >= 1f) {
      return 1f;
    }
    if (input <= 0f) {
      return 0f;
    }

    // Clamped to length minus 2 so that position plus 1 stays in range. With values {0, 0.5, 0.8,
    // 1} and an input of 0.5, position is 1, the weight is 0.5 and the result is 0.65.
    int position = Math.min((int) (input * (values.length - 1)),
        values.length - 2);
    float quantized = position * step;
    float difference = input - quantized;
    float weight = difference / step;
    return values[position] + weight * (values[position + 1] - values[position]);
  }
}
