package io.livekit.android.dagger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.livekit.android.audio.AudioSwitchHandler;
import livekit.org.webrtc.audio.AudioDeviceModule;

/**
 * Unscoped: each get() resolves both inputs and calls RTCModule again.
 */
public final class AudioSwitchHandlerFactory implements Factory<AudioSwitchHandler> {
  private final Provider<Boolean> flagProvider;

  private final Provider<AudioDeviceModule> sourceProvider;

  public AudioSwitchHandlerFactory(Provider<Boolean> flagProvider,
      Provider<AudioDeviceModule> sourceProvider) {
    this.flagProvider = flagProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AudioSwitchHandler get() {
    // flagProvider.get() is unboxed into the boolean parameter, so a null Boolean throws
    // NullPointerException.
    return provideAudioSwitchHandler(flagProvider.get(), sourceProvider.get());
  }

  public static AudioSwitchHandlerFactory create(Provider<Boolean> flagProvider,
      Provider<AudioDeviceModule> sourceProvider) {
    return new AudioSwitchHandlerFactory(flagProvider, sourceProvider);
  }

  /**
   * Throws NullPointerException if RTCModule returns null.
   */
  public static AudioSwitchHandler provideAudioSwitchHandler(boolean audioHandlerProvider,
      AudioDeviceModule audioDeviceModule) {
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.audioSwitchHandler(audioHandlerProvider, audioDeviceModule));
  }
}
