/*
 * Gives callers a public static route to a source's protected failure hook.
 */
package app.async;

public abstract class FastPathUtils {

    public static Throwable getFailure(FastPathSource source) {
        return source.tryInternalFastPathGetFailure();
    }
}
