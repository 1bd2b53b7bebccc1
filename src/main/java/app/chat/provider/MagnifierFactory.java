package app.chat.provider;

import android.view.View;
import android.widget.Magnifier;

public abstract class MagnifierFactory {

    /**
     * Returns a magnifier instance.
     *
     * @param view The view this magnifier is attached to.
     */
    public static Magnifier create(View view) {
        return new Magnifier(view);
    }

}
