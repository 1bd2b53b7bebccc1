/*
 * Wraps an Activity, which must not be null, and lets callers check whether it is a plain Activity
 * or an androidx FragmentActivity before casting.
 */
package app.lifecycle;

import android.app.Activity;

import apkmanager.stringen.v1.StringDecoder;

public class LifecycleHost {
    private final Object host;

    public LifecycleHost(Activity activity) {
        // A null activity fails here, at construction.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(activity, StringDecoder._se_v1("").intern());
        this.host = activity;
    }

    public final Activity getActivity() {
        return (Activity) this.host;
    }

    public final androidx.fragment.app.FragmentActivity getFragmentActivity() {
        // Check isFragmentActivity first, because a plain Activity makes this cast throw
        // ClassCastException.
        return (androidx.fragment.app.FragmentActivity) this.host;
    }

    public final boolean isActivity() {
        return this.host instanceof Activity;
    }

    public final boolean isFragmentActivity() {
        return this.host instanceof androidx.fragment.app.FragmentActivity;
    }
}
