package app.listener;

import android.view.View;

/** Told about a view being shown. */
public interface ViewListener {
    void onView(View view);
}
