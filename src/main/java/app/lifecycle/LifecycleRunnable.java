/*
 * Replays, in order, the lifecycle events a late-registered callback missed, up to the fragment's
 * state at the moment it runs.
 */
package app.lifecycle;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

final class LifecycleRunnable implements Runnable {
    final LifecycleFragment fragment;
    final LifecycleCallback callback;
    final String tag;

    LifecycleRunnable(LifecycleFragment fragment, LifecycleCallback callback, String tag) {
        this.fragment = fragment;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // The state is read again before each step. At state 3, for example, the callback gets
        // onCreate with its saved sub-bundle, then onStart and onResume, but not onStop or
        // onDestroy.
        if (LifecycleFragment.getState(fragment) > 0) {
            callback.onCreate(LifecycleFragment.getSavedBundle(fragment) != null ? LifecycleFragment.getSavedBundle(fragment).getBundle(tag) : null);
        }

        if (LifecycleFragment.getState(fragment) >= 2) {
            callback.onStart();
        }

        if (LifecycleFragment.getState(fragment) >= 3) {
            callback.onResume();
        }

        if (LifecycleFragment.getState(fragment) >= 4) {
            callback.onStop();
        }

        if (LifecycleFragment.getState(fragment) >= 5) {
            callback.onDestroy();
        }
    }
}
