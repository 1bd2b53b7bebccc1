/*
 * Bridges the component's audioProcessor accessor into a Dagger Factory so other bindings can
 * depend on an AudioProcessor.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import io.livekit.android.audio.AudioProcessor;

public final class AudioProcessorFactory implements Factory<AudioProcessor> {
    private final AppComponent component;

    public AudioProcessorFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public AudioProcessor get() {
        // The component is asked again on every call, and its result is returned unchecked, so a
        // null AudioProcessor is passed through as is.
        return provideAudioProcessor(component);
    }

    public static AudioProcessorFactory create(AppComponent component) {
        return new AudioProcessorFactory((component));
    }

    public static AudioProcessor provideAudioProcessor(AppComponent component) {
        return component.audioProcessor();
    }
}
