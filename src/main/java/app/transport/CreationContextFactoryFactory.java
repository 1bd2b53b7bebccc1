/*
 * Dagger-style provider factory that builds a CreationContextFactory from an application context
 * and two clocks taken from injected providers.
 */
package app.transport;

import android.content.Context;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.time.Clock;

public final class CreationContextFactoryFactory implements com.google.android.datatransport.runtime.dagger.internal.Factory {

    private final Provider applicationContextProvider;

    private final Provider monotonicClockProvider;

    private final Provider wallClockProvider;

    public CreationContextFactoryFactory(Provider applicationContextProvider, Provider wallClockProvider, Provider monotonicClockProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.wallClockProvider = wallClockProvider;
        this.monotonicClockProvider = monotonicClockProvider;
    }

    @Override
    public CreationContextFactory get() {
        // The three providers are queried on every call, so each get returns a new
        // CreationContextFactory. Their results are cast, so a provider of the wrong type fails
        // here with ClassCastException.
        return newInstance((Context) applicationContextProvider.get(), (Clock) wallClockProvider.get(), (Clock) monotonicClockProvider.get());
    }

    public static CreationContextFactoryFactory create(Provider applicationContextProvider, Provider wallClockProvider, Provider monotonicClockProvider) {
        return new CreationContextFactoryFactory(applicationContextProvider, wallClockProvider, monotonicClockProvider);
    }

    /**
     * Arguments follow the same order as the constructor: context, wall clock, then monotonic
     * clock.
     */
    public static CreationContextFactory newInstance(Context applicationContext, Clock wallClock, Clock monotonicClock) {
        return new CreationContextFactory(applicationContext, wallClock, monotonicClock);
    }
}
