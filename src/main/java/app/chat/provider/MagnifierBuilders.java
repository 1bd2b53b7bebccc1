package app.chat.provider;

import android.view.View;
import android.widget.Magnifier;

public abstract class MagnifierBuilders {

    /**
     * Creates a Builder for a magnifier.
     *
     * @param view The view with which this magnifier is associated.
     */
    public static Magnifier.Builder createBuilder(View view) {
        return new Magnifier.Builder(view);
    }
}
