/*
 * Exposes the shared CustomAudioProcessingFactory as an AudioProcessor by passing it to
 * RTCModule.audioProcessor on each get(); nothing is cached here.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.livekit.android.audio.AudioProcessor;
import io.livekit.android.webrtc.CustomAudioProcessingFactory;

import javax.inject.Provider;

public final class AudioProcessingModuleFactory implements Factory<AudioProcessor> {
  private final Provider<CustomAudioProcessingFactory> factoryProvider;

  public AudioProcessingModuleFactory(Provider<CustomAudioProcessingFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AudioProcessor get() {
    return provideAudioProcessingModule(factoryProvider.get());
  }

  public static AudioProcessingModuleFactory create(
      Provider<CustomAudioProcessingFactory> factoryProvider) {
    return new AudioProcessingModuleFactory(factoryProvider);
  }

  public static AudioProcessor provideAudioProcessingModule(CustomAudioProcessingFactory factory) {
    // In the room component the input comes from a DoubleCheck provider, so every AudioProcessor
    // built here is derived from the same CustomAudioProcessingFactory instance; a null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.audioProcessor(factory));
  }
}
