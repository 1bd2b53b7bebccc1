/*
 * Creates an AudioSwitchHandler from a boolean flag and the WebRTC AudioDeviceModule via
 * RTCModule.audioSwitchHandler; it is unscoped, so each get() calls RTCModule again unless the
 * caller caches.
 */
package io.livekit.android.dagger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.livekit.android.audio.AudioSwitchHandler;
import livekit.org.webrtc.audio.AudioDeviceModule;

public final class AudioSwitchHandlerFactory implements Factory<AudioSwitchHandler> {
  /**
   * Boxed flag; it is unboxed when passed to provideAudioSwitchHandler, so a null Boolean throws
   * NullPointerException in get().
   */
  private final Provider<Boolean> flagProvider;

  private final Provider<AudioDeviceModule> audioDeviceModuleProvider;

  public AudioSwitchHandlerFactory(Provider<Boolean> flagProvider,
      Provider<AudioDeviceModule> audioDeviceModuleProvider) {
    this.flagProvider = flagProvider;
    this.audioDeviceModuleProvider = audioDeviceModuleProvider;
  }

  @Override
  public AudioSwitchHandler get() {
    return provideAudioSwitchHandler(flagProvider.get(), audioDeviceModuleProvider.get());
  }

  public static AudioSwitchHandlerFactory create(Provider<Boolean> flagProvider,
      Provider<AudioDeviceModule> audioDeviceModuleProvider) {
    return new AudioSwitchHandlerFactory(flagProvider, audioDeviceModuleProvider);
  }

  public static AudioSwitchHandler provideAudioSwitchHandler(boolean flag,
      AudioDeviceModule audioDeviceModule) {
    // In the room component the AudioDeviceModule provider is DoubleCheck scoped, so repeated
    // calls receive the same AudioDeviceModule instance.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.audioSwitchHandler(flag, audioDeviceModule));
  }
}
