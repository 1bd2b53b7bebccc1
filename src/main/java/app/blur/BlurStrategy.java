/*
 * Defines a blur backend: prepare per buffer, blur repeatedly, then release.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;

public interface BlurStrategy {
    void blur(Bitmap input, Bitmap output);

    boolean prepare(Context context, Bitmap buffer, float radius);

    void release();
}
