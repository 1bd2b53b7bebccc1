/*
 * Holds a pending flag and an integer offset for a widget's view, packs both into a Bundle when
 * saving, and reads them back when restoring. If the restored flag is set, an enclosing
 * CoordinatorLayout is told that the view changed, so views depending on it can react.
 */
package app.behavior;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import apkmanager.stringen.v1.StringDecoder;

public final class ViewStateHelper {
    private final View view;
    private boolean pending = false;
    private int offset = 0;

    public ViewStateHelper(final StatefulWidget widget) {
        // The widget must also be a View subclass, or this cast throws ClassCastException.
        this.view = (View)widget;
    }

    private void dispatchDependentChange() {
        final ViewParent parent = this.view.getParent();
        // Only a CoordinatorLayout parent is notified; with any other parent, or none, nothing
        // happens.
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout)parent).dispatchDependentViewsChanged(this.view);
        }
    }

    public int getOffset() {
        return this.offset;
    }

    public boolean isPending() {
        return this.pending;
    }

    public void restoreState(final Bundle bundle) {
        // Missing keys default to false and 0, so a Bundle without these entries resets both
        // values.
        this.pending = bundle.getBoolean(StringDecoder.decode("").intern(), false);
        this.offset = bundle.getInt(StringDecoder.decode("").intern(), 0);
        if (this.pending) {
            this.dispatchDependentChange();
        }
    }

    public Bundle saveState() {
        final Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode("").intern(), this.pending);
        bundle.putInt(StringDecoder.decode("").intern(), this.offset);
        return bundle;
    }

    public void setOffset(final int offset) {
        this.offset = offset;
    }
}
