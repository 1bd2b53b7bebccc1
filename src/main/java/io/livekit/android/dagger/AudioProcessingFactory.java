/*
 * Turns the CustomAudioProcessingFactory into the WebRTC AudioProcessingFactory type that the peer
 * connection factory binding consumes.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.livekit.android.webrtc.CustomAudioProcessingFactory;

import javax.inject.Provider;

/**
 * Derives WebRTC's audio processing factory from the shared CustomAudioProcessingFactory; unscoped, so RTCModule is called
 * again on each get().
 */
public final class AudioProcessingFactory implements Factory<livekit.org.webrtc.AudioProcessingFactory> {
  private final Provider<CustomAudioProcessingFactory> factoryProvider;

  public AudioProcessingFactory(Provider<CustomAudioProcessingFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public livekit.org.webrtc.AudioProcessingFactory get() {
    return provideWebrtcAudioProcessing(factoryProvider.get());
  }

  public static AudioProcessingFactory create(
      Provider<CustomAudioProcessingFactory> factoryProvider) {
    return new AudioProcessingFactory(factoryProvider);
  }

  /**
   * Returns the WebRTC type by its full name because the simple name AudioProcessingFactory inside
   * this class refers to the class itself.
   */
  public static livekit.org.webrtc.AudioProcessingFactory provideWebrtcAudioProcessing(
      CustomAudioProcessingFactory factory) {
    // Throws NullPointerException if RTCModule returns null.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.webrtcAudioProcessing(factory));
  }
}
