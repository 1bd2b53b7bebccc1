/*
 * Resolves a ConfigHolder and an AudioProcessorHolder and passes both to
 * RTCModule.customAudioProcessingFactory; get() itself caches nothing, so sharing depends entirely
 * on the caller's scoping. Its product feeds AudioProcessingFactory, which adapts it for WebRTC,
 * and AudioProcessingModuleFactory, which exposes it as an AudioProcessor.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.livekit.android.audio.AudioProcessorHolder;
import io.livekit.android.webrtc.CustomAudioProcessingFactory;

import javax.inject.Provider;

/**
 * Combines ConfigHolder and AudioProcessorHolder. The room component holds the result in
 * DoubleCheck, so the audio processor and audio processing factory bindings share one instance.
 */
public final class CustomAudioProcessingFactoryProvider implements Factory<CustomAudioProcessingFactory> {
  private final Provider<ConfigHolder> configHolderProvider;

  /**
   * In the room component this is the AudioProcessorHolder supplied by AppComponent, resolved
   * again each time get() runs.
   */
  private final Provider<AudioProcessorHolder> audioProcessorHolderProvider;

  public CustomAudioProcessingFactoryProvider(Provider<ConfigHolder> configHolderProvider,
      Provider<AudioProcessorHolder> audioProcessorHolderProvider) {
    this.configHolderProvider = configHolderProvider;
    this.audioProcessorHolderProvider = audioProcessorHolderProvider;
  }

  @Override
  public CustomAudioProcessingFactory get() {
    return provideCustomAudioProcessingFactory(configHolderProvider.get(), audioProcessorHolderProvider.get());
  }

  public static CustomAudioProcessingFactoryProvider create(
      Provider<ConfigHolder> configHolderProvider, Provider<AudioProcessorHolder> audioProcessorHolderProvider) {
    return new CustomAudioProcessingFactoryProvider(configHolderProvider, audioProcessorHolderProvider);
  }

  public static CustomAudioProcessingFactory provideCustomAudioProcessingFactory(
      ConfigHolder configHolder, AudioProcessorHolder audioProcessorHolder) {
    // Throws NullPointerException if RTCModule returns null, and DoubleCheck stores no instance
    // when get() throws.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.customAudioProcessingFactory(configHolder, audioProcessorHolder));
  }
}
