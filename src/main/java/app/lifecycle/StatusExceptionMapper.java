/*
 * Maps a Status to an exception through ApiExceptionUtil.fromStatus, the same conversion
 * ResultCallbacks uses for failures.
 */
package app.lifecycle;

import com.google.android.gms.common.api.Status;

public class StatusExceptionMapper implements StatusExceptionFactory {
    @Override
    public final Exception getException(Status status) {
        return com.google.android.gms.common.internal.ApiExceptionUtil.fromStatus(status);
    }
}
