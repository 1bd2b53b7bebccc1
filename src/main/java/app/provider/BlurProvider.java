/*
 * Holds one process-wide BlurStrategy, a RenderScriptBlur created in the static initializer and
 * shared by every caller of getBlur.
 */
package app.provider;

import app.blur.BlurStrategy;
import app.blur.RenderScriptBlur;

public final class BlurProvider {
    public static final BlurProvider instance;
    private static BlurStrategy blur;

    static {
        BlurProvider provider = new BlurProvider();
        instance = provider;
        blur = new RenderScriptBlur();
    }

    private BlurProvider() {
    }

    public static final BlurStrategy getBlur() {
        return blur;
    }
}
