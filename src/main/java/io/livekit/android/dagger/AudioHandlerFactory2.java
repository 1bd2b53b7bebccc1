/*
 * Wraps an AppComponent so Dagger can request an AudioHandler. Each get simply calls the
 * component's audioHandler method.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import io.livekit.android.audio.AudioHandler;

public final class AudioHandlerFactory2 implements Factory<AudioHandler> {
    private final AppComponent component;

    public AudioHandlerFactory2(AppComponent component) {
        this.component = component;
    }

    @Override
    public AudioHandler get() {
        // No null check is made here, unlike the factories that go through Preconditions, so a
        // null from the component reaches the caller.
        return provideAudioHandler(component);
    }

    public static AudioHandlerFactory2 create(AppComponent component) {
        return new AudioHandlerFactory2((component));
    }

    public static AudioHandler provideAudioHandler(AppComponent component) {
        return component.audioHandler();
    }
}
