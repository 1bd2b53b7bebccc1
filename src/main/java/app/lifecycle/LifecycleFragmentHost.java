/*
 * Abstraction over the lifecycle fragment for registering and looking up named callbacks, reaching
 * the host Activity and starting activities for a result.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragmentHost {
    void addCallback(String key, LifecycleCallback callback);
    LifecycleCallback getCallback(String name, Class cls);
    Activity getActivity2();

    void startActivityForResult(Intent intent, int requestCode);
}
