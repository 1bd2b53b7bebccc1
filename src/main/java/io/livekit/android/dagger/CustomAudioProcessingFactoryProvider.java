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
  private final Provider<ConfigHolder> moduleProvider;

  private final Provider<AudioProcessorHolder> paramsProvider;

  public CustomAudioProcessingFactoryProvider(Provider<ConfigHolder> moduleProvider,
      Provider<AudioProcessorHolder> paramsProvider) {
    this.moduleProvider = moduleProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public CustomAudioProcessingFactory get() {
    return provideCustomAudioProcessingFactory(moduleProvider.get(), paramsProvider.get());
  }

  public static CustomAudioProcessingFactoryProvider create(
      Provider<ConfigHolder> moduleProvider, Provider<AudioProcessorHolder> paramsProvider) {
    return new CustomAudioProcessingFactoryProvider(moduleProvider, paramsProvider);
  }

  /**
   * Throws NullPointerException if RTCModule returns null.
   */
  public static CustomAudioProcessingFactory provideCustomAudioProcessingFactory(
      ConfigHolder moduleProvider, AudioProcessorHolder paramsProvider) {
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.customAudioProcessingFactory(moduleProvider, paramsProvider));
  }
}
