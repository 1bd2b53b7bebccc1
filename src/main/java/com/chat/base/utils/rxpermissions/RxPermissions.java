/*
 * Requests runtime permissions as an Observable. Permissions already granted are filtered out
 * first. If any remain, a fragment with no view is found by its tag or added to the activity. That
 * fragment asks the system and keeps the emitter until the answer comes back. It then emits one
 * boolean and completes.
 */
package com.chat.base.utils.rxpermissions;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * Asks for runtime permissions through a fragment without a view that it adds to the activity; that fragment
 * receives the system's answer.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits once: true when every permission is granted, at once if they already are, else after the user's answer. */
    public Observable<Boolean> request(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        // The fragment is looked up and the request made only when the Observable is subscribed,
        // not when request is called.
        return Observable.create(emitter -> requestFragment().request(missing.toArray(new String[0]), emitter));
    }

    private RequestFragment requestFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment before it returns, so requestPermissions can be
            // called on it at once; it must run on the main thread.
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;

        /**
         * Holds one waiting emitter at a time; a newer request replaces the stored one.
         */
        private ObservableEmitter<Boolean> pending;

        void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
            pending = emitter;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Answers to other request codes, or arriving when nothing is waiting, are ignored.
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            // An empty result array, as when the request is interrupted, counts as not granted;
            // otherwise every single result must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            ObservableEmitter<Boolean> emitter = pending;
            // The field is cleared before emitting, so a repeated callback finds nothing waiting
            // and returns.
            pending = null;
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}
