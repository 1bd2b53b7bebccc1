package io.livekit.android.dagger;

import javax.inject.Provider;

import closeables.CloseableRegistry;
import connectivity.TypefaceBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import functions.ObjectFunction;

/**
 * Builds an ObjectFunction from the CloseableRegistry and a TypefaceBuilder; the room component
 * wraps this in SingleCheck, so later calls reuse the cached value.
 */
public final class AudioSourceFactory implements Factory<ObjectFunction> {
  private final Provider<CloseableRegistry> paramsProvider;

  private final Provider<TypefaceBuilder> trackProvider;

  public AudioSourceFactory(Provider<CloseableRegistry> paramsProvider,
      Provider<TypefaceBuilder> trackProvider) {
    this.paramsProvider = paramsProvider;
    this.trackProvider = trackProvider;
  }

  @Override
  public ObjectFunction get() {
    return provideAudioSource(paramsProvider.get(), trackProvider.get());
  }

  public static AudioSourceFactory create(Provider<CloseableRegistry> paramsProvider,
      Provider<TypefaceBuilder> trackProvider) {
    return new AudioSourceFactory(paramsProvider, trackProvider);
  }

  /**
   * Throws NullPointerException if WebModule returns null.
   */
  public static ObjectFunction provideAudioSource(CloseableRegistry closeables,
      TypefaceBuilder networkMonitor) {
    return Preconditions.checkNotNullFromProvides(WebModule.INSTANCE.objectFunction(closeables, networkMonitor));
  }
}
