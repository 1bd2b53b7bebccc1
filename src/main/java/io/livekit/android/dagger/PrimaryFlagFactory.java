/*
 * Exposes the component's primaryFlag value as a Dagger Factory of Boolean.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;

public final class PrimaryFlagFactory implements Factory<Boolean> {
    private final AppComponent component;

    public PrimaryFlagFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Boolean get() {
        // The primitive from providePrimaryFlag is autoboxed here, and the component is asked
        // again on every call, so a changed flag is seen on the next get.
        return providePrimaryFlag(component);
    }

    public static PrimaryFlagFactory create(AppComponent component) {
        return new PrimaryFlagFactory((component));
    }

    public static boolean providePrimaryFlag(AppComponent component) {
        return component.primaryFlag();
    }
}
