package io.livekit.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.livekit.android.webrtc.CustomAudioProcessingFactory;
import livekit.org.webrtc.d_2;

import javax.inject.Provider;

/**
 * Derives a d_2 from the shared CustomAudioProcessingFactory; unscoped, so RTCModule is called
 * again on each get().
 */
public final class AudioProcessingFactory implements Factory<d_2> {
  private final Provider<CustomAudioProcessingFactory> factoryProvider;

  public AudioProcessingFactory(Provider<CustomAudioProcessingFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public d_2 get() {
    return provideWebrtcAudioProcessing(factoryProvider.get());
  }

  public static AudioProcessingFactory create(
      Provider<CustomAudioProcessingFactory> factoryProvider) {
    return new AudioProcessingFactory(factoryProvider);
  }

  /**
   * Throws NullPointerException if RTCModule returns null.
   */
  public static d_2 provideWebrtcAudioProcessing(
      CustomAudioProcessingFactory factory) {
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.webrtcAudioProcessing(factory));
  }
}
