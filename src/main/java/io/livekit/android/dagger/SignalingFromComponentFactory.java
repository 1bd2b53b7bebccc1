/*
 * Forwards every get to the component's signaling accessor, giving Dagger a Function1 without
 * building one here.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import kotlin.jvm.functions.Function1;

/**
 * Takes the Function1 straight from the component. Unlike SignalingFactory, nothing here
 * rejects null.
 */
public final class SignalingFromComponentFactory implements Factory<Function1> {
    private final AppComponent component;

    public SignalingFromComponentFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Function1 get() {
        // The component is queried again on each get, so whether the same Function1 comes back
        // each time depends on it.
        return provideSignaling(component);
    }

    public static SignalingFromComponentFactory create(AppComponent component) {
        return new SignalingFromComponentFactory((component));
    }

    /**
     * Static form used where the component is already at hand and no factory object is needed.
     */
    public static Function1 provideSignaling(AppComponent component) {
        return component.signaling();
    }
}
