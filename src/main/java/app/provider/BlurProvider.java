package app.provider;

import app.effect.Blur;
import app.effect.DefaultBlur;

public final class BlurProvider {
    public static final BlurProvider instance;
    private static Blur blur;

    static {
        BlurProvider provider = new BlurProvider();
        instance = provider;
        blur = new DefaultBlur();
    }

    private BlurProvider() {
    }

    public static final Blur getBlur() {
        return blur;
    }
}
