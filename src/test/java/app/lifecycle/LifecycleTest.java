/*
 * Covers helpers used around GmsClient. A LifecycleFragment is added to an activity; it keeps
 * named callbacks and replays the activity's current state to callbacks added late.
 * ResultCallbacks and StatusExceptionMapper turn a Status into a task result or an ApiException. A
 * looper-only API call borrows the client's looper but cannot connect. ApiKey equality is also
 * checked. The main looper is idled after creating the fragment and after adding a callback,
 * before either is checked.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import app.gmsclient.GmsClient;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    /**
     * Passes null to the superclass constructor and records each lifecycle call by name, so the
     * order of the calls can be asserted.
     */
    static final class Recorder extends LifecycleCallback {
        final List<String> calls = new ArrayList<>();

        Recorder() {
            super(null);
        }

        @Override public void onCreate(Bundle state) { calls.add("create"); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onDestroy() { calls.add("destroy"); }
    }

    @Test
    public void fragmentKeepsCallbacksAndCatchesLateOnesUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LifecycleFragment fragment = LifecycleFragment.getOrCreate(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // A second getOrCreate for the same activity returns the fragment already there rather
        // than adding another one.
        assertSame(fragment, LifecycleFragment.getOrCreate(activity));

        Recorder late = new Recorder();
        // The activity is already resumed when the callback is added, so it receives create, start
        // and resume in that order.
        fragment.addCallback("late", late);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("create", "start", "resume"), late.calls);
        assertSame(late, fragment.getCallback("late", Recorder.class));
        // Reusing a key that already holds a callback is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> fragment.addCallback("late", new Recorder()));

        // Removing the fragment with commitNow runs its stop and destroy at once, and both reach
        // the callback after the replayed calls.
        activity.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertEquals(List.of("create", "start", "resume", "stop", "destroy"), late.calls);
    }

    @Test
    public void resultCallbacksSetResultOrApiException() throws Exception {
        TaskCompletionSource<Object> ok = new TaskCompletionSource<>();
        // A success status completes the task with the given value, while notifyVoidResult with a
        // failing status fails the task with an ApiException carrying that status's code.
        ResultCallbacks.notifyResult(Status.RESULT_SUCCESS, "value", ok);
        assertEquals("value", ok.getTask().getResult());

        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        ResultCallbacks.notifyVoidResult(Status.RESULT_TIMEOUT, failed);
        assertEquals(Status.RESULT_TIMEOUT.getStatusCode(), ((ApiException) failed.getTask().getException()).getStatusCode());
        // The mapper also turns a status into an ApiException with the same code.
        Exception mapped = new StatusExceptionMapper().getException(Status.RESULT_CANCELED);
        assertEquals(Status.RESULT_CANCELED.getStatusCode(), ((ApiException) mapped).getStatusCode());
    }

    @Test
    public void connectionlessClientGivesItsLooperAndRefusesConnecting() {
        GmsClient client = new GmsClient(RuntimeEnvironment.getApplication(), TelemetryLoggingOptions.builder().build());
        ClientLooperApiCall call = new ClientLooperApiCall(client);
        // Only the looper comes from the client; connect throws UnsupportedOperationException.
        assertSame(client.getLooper(), call.getLooper());
        assertThrows(UnsupportedOperationException.class, call::connect);
    }

    @Test
    public void apiKeysAreEqualByApiOptionsAndAccount() {
        // An anonymous client builder and a fresh ClientKey are enough to build the Api, because
        // no client is created from it in this test.
        Api<Api.ApiOptions.NoOptions> api = new Api<>("api", new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {}, new Api.ClientKey<>());
        ApiKey key = ApiKey.create(api, null, "a");
        // Keys built from the same api, null options and the same third argument are equal and
        // have equal hash codes, and changing that argument from "a" to "b" makes them differ.
        assertEquals(key, ApiKey.create(api, null, "a"));
        assertEquals(key.hashCode(), ApiKey.create(api, null, "a").hashCode());
        assertEquals("api", key.getApiName());
        assertNotEquals(key, ApiKey.create(api, null, "b"));
    }
}
