/*
 * Lets Dagger obtain an EglBase from the AppComponent by forwarding every get to the component's
 * eglBase accessor.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import livekit.org.webrtc.EglBase;

public final class EglBaseFactory implements Factory<EglBase> {
    private final AppComponent component;

    public EglBaseFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public EglBase get() {
        // The EglBase is fetched anew from the component per call and is not null-checked in this
        // class.
        return provideEglBase(component);
    }

    public static EglBaseFactory create(AppComponent component) {
        return new EglBaseFactory((component));
    }

    public static EglBase provideEglBase(AppComponent component) {
        return component.eglBase();
    }
}
