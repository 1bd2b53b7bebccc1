/*
 * Exposes a protected hook that reports a failure, which FastPathUtils reads.
 */
package app.async;

public abstract class FastPathSource {
    protected FastPathSource() {
    }

    protected abstract Throwable tryInternalFastPathGetFailure();
}
