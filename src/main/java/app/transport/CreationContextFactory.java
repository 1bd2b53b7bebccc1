package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

/** Makes the creation context that a backend is built with: the app, its clocks and the backend's name. */
class CreationContextFactory {
    private final Context applicationContext;
    private final Clock wallClock;
    private final Clock monotonicClock;

    CreationContextFactory(Context applicationContext, Clock wallClock, Clock monotonicClock) {
        this.applicationContext = applicationContext;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }

    CreationContext create(String backendName) {
        return new CreationContext(applicationContext, wallClock, monotonicClock, backendName);
    }
}
