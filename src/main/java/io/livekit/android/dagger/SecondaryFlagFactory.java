/*
 * Exposes the component's secondaryFlag value as a Dagger Factory of Boolean.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;

public final class SecondaryFlagFactory implements Factory<Boolean> {
    private final AppComponent component;

    public SecondaryFlagFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Boolean get() {
        // The primitive flag is autoboxed to Boolean here and re-read from the component on every
        // call, never cached.
        return provideSecondaryFlag(component);
    }

    public static SecondaryFlagFactory create(AppComponent component) {
        return new SecondaryFlagFactory((component));
    }

    public static boolean provideSecondaryFlag(AppComponent component) {
        return component.secondaryFlag();
    }
}
