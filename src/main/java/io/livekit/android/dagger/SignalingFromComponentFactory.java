package io.livekit.android.dagger;

import dagger.internal.Factory;
import signaling.ObjectFunction;

/**
 * Takes the ObjectFunction straight from the component. Unlike SignalingFactory, nothing here
 * rejects null.
 */
public final class SignalingFromComponentFactory implements Factory<ObjectFunction> {
    private final AppComponent component;

    public SignalingFromComponentFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public ObjectFunction get() {
        return provideSignaling(component);
    }

    public static SignalingFromComponentFactory create(AppComponent component) {
        return new SignalingFromComponentFactory((component));
    }

    public static ObjectFunction provideSignaling(AppComponent component) {
        return component.signaling();
    }
}
