/*
 * Builds the AudioHandler from a focus-manager provider, an injected AudioHandler and the
 * AudioConfig through AudioModule.audioHandler. The AudioHandler and AudioConfig providers are
 * resolved on each get(), while the first provider is forwarded unresolved. The room component
 * holds the result in DoubleCheck.
 */
package io.livekit.android.dagger;

import roomconfig.AudioConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.livekit.android.audio.AudioHandler;

import javax.inject.Provider;

public final class AudioHandlerFactory implements Factory<AudioHandler> {
  private final Provider audioFocusManagerProvider;

  /**
   * Yields an AudioHandler that is one input to producing another AudioHandler; in the room
   * component this provider is backed by AppComponent.
   */
  private final Provider<AudioHandler> audioHandlerProvider;

  private final Provider<AudioConfig> audioConfigProvider;

  public AudioHandlerFactory(Provider audioFocusManagerProvider,
      Provider<AudioHandler> audioHandlerProvider,
      Provider<AudioConfig> audioConfigProvider) {
    this.audioFocusManagerProvider = audioFocusManagerProvider;
    this.audioHandlerProvider = audioHandlerProvider;
    this.audioConfigProvider = audioConfigProvider;
  }

  @Override
  public AudioHandler get() {
    return provideAudioHandler(audioFocusManagerProvider, audioHandlerProvider.get(), audioConfigProvider.get());
  }

  public static AudioHandlerFactory create(Provider audioFocusManagerProvider,
      Provider<AudioHandler> audioHandlerProvider,
      Provider<AudioConfig> audioConfigProvider) {
    return new AudioHandlerFactory(audioFocusManagerProvider, audioHandlerProvider, audioConfigProvider);
  }

  public static AudioHandler provideAudioHandler(Provider audioFocusManager,
      AudioHandler audioHandler, AudioConfig audioPolicy) {
    return Preconditions.checkNotNullFromProvides(AudioModule.INSTANCE.audioHandler(audioFocusManager, audioHandler, audioPolicy));
  }
}
