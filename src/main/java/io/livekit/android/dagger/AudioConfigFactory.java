/*
 * Adapts an AppComponent into a Dagger Factory for AudioConfig. Each request goes straight to the
 * component's audioConfig accessor, with no caching or null check of its own.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import roomconfig.AudioConfig;

public final class AudioConfigFactory implements Factory<AudioConfig> {
    private final AppComponent component;

    public AudioConfigFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public AudioConfig get() {
        // Each get re-enters the component, so whether callers share one AudioConfig is decided by
        // the component.
        return provideAudioConfig(component);
    }

    public static AudioConfigFactory create(AppComponent component) {
        return new AudioConfigFactory((component));
    }

    public static AudioConfig provideAudioConfig(AppComponent component) {
        return component.audioConfig();
    }
}
