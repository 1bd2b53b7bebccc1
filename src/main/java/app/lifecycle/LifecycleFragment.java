/*
 * Headless fragment, one per Activity, that passes that Activity's lifecycle events on to named
 * LifecycleCallback objects. getOrCreate checks a weak per-activity cache, then the fragment
 * manager by tag, and only then adds a new fragment. Each lifecycle override stores a numeric
 * state before notifying every callback: 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed.
 * Saved state is split into one sub-bundle per callback tag. A callback added after creation is
 * brought up to the current state by a LifecycleRunnable posted to the main looper.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.collection.ArrayMap;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class LifecycleFragment extends Fragment implements LifecycleFragmentHost {
    /**
     * Maps each Activity to a weak reference to its fragment, so this cache keeps neither the
     * activity nor the fragment alive.
     */
    private static final WeakHashMap fragments = new WeakHashMap();
    /**
     * The bundle from onCreate is kept so that callbacks added later can still read their own
     * sub-bundle.
     */
    private Bundle savedBundle;
    /**
     * Keyed by callback tag; each tag is also the key of that callback's sub-bundle in saved
     * state.
     */
    private final Map callbacks = Collections.synchronizedMap(new ArrayMap());
    /**
     * Starts at 0 before onCreate and then takes the values 1 to 5. LifecycleRunnable reads it to
     * decide which events to replay.
     */
    private int state = 0;

    /**
     * Package-level accessors used by LifecycleRunnable.
     */
    static int getState(LifecycleFragment fragment) {
        return fragment.state;
    }

    static Bundle getSavedBundle(LifecycleFragment fragment) {
        return fragment.savedBundle;
    }

    public static LifecycleFragment getOrCreate(Activity activity) {
        String tag = StringDecoder._se_v1("").intern();

        WeakHashMap fragmentMap = fragments;
        LifecycleFragment fragment;
        // A live cached fragment is returned directly; a cleared reference falls through to the
        // tag lookup.
        WeakReference<LifecycleFragment> weakRef = (WeakReference<LifecycleFragment>) fragmentMap.get(activity);
        if (weakRef != null) {
            fragment = weakRef.get();
            if (fragment != null) {
                return fragment;
            }
        }

        // A fragment with this tag that is of another class makes the cast fail, and that failure
        // is reported as IllegalStateException.
        try {
            fragment = (LifecycleFragment) activity.getFragmentManager().findFragmentByTag(tag);
        } catch (ClassCastException e) {
            throw new IllegalStateException(StringDecoder._se_v1("").intern(), e);
        }

        // A fragment that is being removed is not reused. commitAllowingStateLoss lets the add go
        // through even after the activity has saved its state.
        if (fragment == null || fragment.isRemoving()) {
            fragment = new LifecycleFragment();
            activity.getFragmentManager().beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }

        // The cache is refreshed on every path that misses it, whether the fragment was found or
        // newly added.
        fragmentMap.put(activity, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public final void addCallback(String tag, LifecycleCallback callback) {
        // Tags must be unique per fragment; a duplicate throws and leaves the existing callback in
        // place.
        if (this.callbacks.containsKey(tag)) {
            StringBuilder message = new StringBuilder(StringDecoder._se_v1("").intern());
            message.append(tag);
            message.append(StringDecoder._se_v1("").intern());
            throw new IllegalArgumentException(message.toString());
        }

        this.callbacks.put(tag, callback);
        // If onCreate has already run, the new callback missed those events, so a catch-up is
        // posted to the main thread instead of running inline.
        if (this.state > 0) {
            Looper mainLooper = Looper.getMainLooper();
            new com.google.android.gms.internal.common.zzh(mainLooper).post(new LifecycleRunnable(this, callback, tag));
        }
    }

    @Override
    public final LifecycleCallback getCallback(String tag, Class type) {
        // Returns null for an unknown tag; a stored callback of another type makes the cast throw
        // ClassCastException.
        return (LifecycleCallback) type.cast(this.callbacks.get(tag));
    }

    @Override
    public final Activity getActivity2() {
        return this.getActivity();
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] strings) {
        super.dump(prefix, fd, writer, strings);
        Iterator<LifecycleCallback> iterator = ((Collection<LifecycleCallback>) this.callbacks.values()).iterator();
        while (iterator.hasNext()) {
            iterator.next().dump(prefix, fd, writer, strings);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Iterator<LifecycleCallback> iterator = ((Collection<LifecycleCallback>) this.callbacks.values()).iterator();
        while (iterator.hasNext()) {
            iterator.next().onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The state is set before the callbacks are notified. Each callback gets only the
        // sub-bundle saved under its own tag, or null on a fresh start.
        this.state = 1;
        this.savedBundle = savedInstanceState;
        Iterator iterator = this.callbacks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ((LifecycleCallback) entry.getValue()).onCreate(savedInstanceState != null ? savedInstanceState.getBundle((String) entry.getKey()) : null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.state = 5;
        Iterator<LifecycleCallback> iterator = ((Collection<LifecycleCallback>) this.callbacks.values()).iterator();
        while (iterator.hasNext()) {
            iterator.next().onDestroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.state = 3;
        Iterator<LifecycleCallback> iterator = ((Collection<LifecycleCallback>) this.callbacks.values()).iterator();
        while (iterator.hasNext()) {
            iterator.next().onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each callback writes into a fresh Bundle that is stored under its tag, matching how
        // onCreate and LifecycleRunnable read it back.
        if (outState != null) {
            Iterator iterator = this.callbacks.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Bundle callbackBundle = new Bundle();
                ((LifecycleCallback) entry.getValue()).onSaveInstanceState(callbackBundle);
                outState.putBundle((String) entry.getKey(), callbackBundle);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.state = 2;
        Iterator<LifecycleCallback> iterator = ((Collection<LifecycleCallback>) this.callbacks.values()).iterator();
        while (iterator.hasNext()) {
            iterator.next().onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stopped (4) ranks above resumed, so a callback added now is replayed through onStop as
        // well.
        this.state = 4;
        Iterator<LifecycleCallback> iterator = ((Collection<LifecycleCallback>) this.callbacks.values()).iterator();
        while (iterator.hasNext()) {
            iterator.next().onStop();
        }
    }
}
