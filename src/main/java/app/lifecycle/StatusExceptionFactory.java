/*
 * Contract for turning a failed Status into an Exception.
 */
package app.lifecycle;

import com.google.android.gms.common.api.Status;

public interface StatusExceptionFactory {
    public abstract Exception getException(Status status);
}
