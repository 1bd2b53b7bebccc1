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
        if (LifecycleFragment.getState(fragment) > 0) {
            callback.f(LifecycleFragment.getSavedBundle(fragment) != null ? LifecycleFragment.getSavedBundle(fragment).getBundle(tag) : null);
        }

        if (LifecycleFragment.getState(fragment) >= 2) {
            callback.j();
        }

        if (LifecycleFragment.getState(fragment) >= 3) {
            callback.h();
        }

        if (LifecycleFragment.getState(fragment) >= 4) {
            callback.k();
        }

        if (LifecycleFragment.getState(fragment) >= 5) {
            callback.g();
        }
    }
}
