/*
 * Implements BlurStrategy with empty bodies: prepare always returns false, blur leaves output as
 * it was, release frees nothing.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;

public class NoOpBlur implements BlurStrategy {
    @Override
    public void blur(Bitmap input, Bitmap output) {
    }

    @Override
    public boolean prepare(Context context, Bitmap buffer, float radius) {
        return false;
    }

    @Override
    public void release() {
    }
}
