package io.livekit.android.dagger;

import roomconfig.AudioConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.livekit.android.audio.AudioHandler;

import javax.inject.Provider;

public final class AudioHandlerFactory implements Factory<AudioHandler> {
  /**
   * Raw Provider, kept unresolved so that nothing is created from it when this factory's get()
   * runs.
   */
  private final Provider paramsProvider;

  private final Provider<AudioHandler> audioHandlerProvider;

  private final Provider<AudioConfig> trackProvider;

  public AudioHandlerFactory(Provider paramsProvider,
      Provider<AudioHandler> audioHandlerProvider,
      Provider<AudioConfig> trackProvider) {
    this.paramsProvider = paramsProvider;
    this.audioHandlerProvider = audioHandlerProvider;
    this.trackProvider = trackProvider;
  }

  @Override
  public AudioHandler get() {
    // The first provider is passed as the provider itself, not through get(); the other two are
    // resolved now.
    return provideAudioHandler(paramsProvider, audioHandlerProvider.get(), trackProvider.get());
  }

  public static AudioHandlerFactory create(Provider paramsProvider,
      Provider<AudioHandler> audioHandlerProvider,
      Provider<AudioConfig> trackProvider) {
    return new AudioHandlerFactory(paramsProvider, audioHandlerProvider, trackProvider);
  }

  /**
   * Throws NullPointerException if AudioModule returns null.
   */
  public static AudioHandler provideAudioHandler(Provider audioFocusManager,
      AudioHandler networkRepository, AudioConfig audioPolicy) {
    return Preconditions.checkNotNullFromProvides(AudioModule.INSTANCE.audioHandler(audioFocusManager, networkRepository, audioPolicy));
  }
}
