/*
 * Completes a task source from a Status: on success it sets the given result, and on any other
 * status it sets an ApiException built from that status.
 */
package app.lifecycle;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class ResultCallbacks {
    public static void notifyResult(Status status, Object obj, TaskCompletionSource tcs) {
        if (status.isSuccess()) {
            tcs.setResult(obj);
        } else {
            tcs.setException(com.google.android.gms.common.internal.ApiExceptionUtil.fromStatus(status));
        }
    }

    /**
     * The void variant completes with a null result on success.
     */
    public static void notifyVoidResult(Status status, TaskCompletionSource tcs) {
        notifyResult(status, null, tcs);
    }
}
