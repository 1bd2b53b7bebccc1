/*
 * Immutable value holding the application context, wall clock, monotonic clock and backend name
 * that a transport backend is built with. The constructor rejects any null argument with a
 * NullPointerException, so the getters never return null. equals accepts any instance of the base
 * CreationContext type and compares all four values through its getters. hashCode mixes the four
 * hash codes with the multiplier 1000003, so equal instances hash alike.
 */
package app.transport;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.datatransport.runtime.time.Clock;

final class CreationContext extends com.google.android.datatransport.runtime.backends.CreationContext {
    private final Context applicationContext;
    private final String backendName;
    private final Clock monotonicClock;
    private final Clock wallClock;

    /**
     * The parameter order puts the wall clock before the monotonic clock. Swapping them at a call
     * site still compiles but exchanges the two clocks.
     */
    CreationContext(Context applicationContext, Clock wallClock, Clock monotonicClock, String backendName) {
        if (applicationContext == null) {
            throw new NullPointerException(StringDecoder.decode("").intern());
        }
        this.applicationContext = applicationContext;
        if (wallClock == null) {
            throw new NullPointerException(StringDecoder.decode("").intern());
        }
        this.wallClock = wallClock;
        if (monotonicClock == null) {
            throw new NullPointerException(StringDecoder.decode("").intern());
        }
        this.monotonicClock = monotonicClock;
        if (backendName == null) {
            throw new NullPointerException(StringDecoder.decode("").intern());
        }
        this.backendName = backendName;
    }

    @Override
    public Context getApplicationContext() {
        return this.applicationContext;
    }

    @Override
    public String getBackendName() {
        return this.backendName;
    }

    @Override
    public Clock getMonotonicClock() {
        return this.monotonicClock;
    }

    @Override
    public Clock getWallClock() {
        return this.wallClock;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The check uses the base type rather than this class, so an instance of another subclass
        // holding equal values counts as equal.
        if (o instanceof com.google.android.datatransport.runtime.backends.CreationContext) {
            com.google.android.datatransport.runtime.backends.CreationContext that = (com.google.android.datatransport.runtime.backends.CreationContext) o;
            return this.applicationContext.equals(that.getApplicationContext()) && this.wallClock.equals(that.getWallClock()) && this.monotonicClock.equals(that.getMonotonicClock()) && this.backendName.equals(that.getBackendName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step xors in the next field's hash and multiplies by 1000003, the first field being
        // xored with the constant itself. Overflow simply wraps in int arithmetic.
        return ((((((applicationContext.hashCode() ^ 1000003) * 1000003) ^ wallClock.hashCode()) * 1000003) ^ monotonicClock.hashCode()) * 1000003) ^ backendName.hashCode();
    }

    @Override
    public String toString() {
        return StringDecoder.decode("").intern() +
                applicationContext +
                StringDecoder.decode("").intern() +
                wallClock +
                StringDecoder.decode("").intern() +
                monotonicClock +
                StringDecoder.decode("").intern() +
                backendName +
                StringDecoder.decode("").intern();
    }
}
