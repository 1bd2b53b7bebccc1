/*
 * Exposes the component's AudioDeviceModule as a Dagger Factory by forwarding every get to
 * audioDeviceModule.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import livekit.org.webrtc.audio.AudioDeviceModule;

public final class AudioDeviceModuleFactory2 implements Factory<AudioDeviceModule> {
    private final AppComponent component;

    public AudioDeviceModuleFactory2(AppComponent component) {
        this.component = component;
    }

    @Override
    public AudioDeviceModule get() {
        // Nothing is stored between calls, so repeated gets return whatever the component hands
        // back each time, and a null from the component passes through unchanged.
        return provideAudioDeviceModule(component);
    }

    public static AudioDeviceModuleFactory2 create(AppComponent component) {
        return new AudioDeviceModuleFactory2((component));
    }

    public static AudioDeviceModule provideAudioDeviceModule(AppComponent component) {
        return component.audioDeviceModule();
    }
}
