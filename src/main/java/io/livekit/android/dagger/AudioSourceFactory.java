package io.livekit.android.dagger;

import javax.inject.Provider;

import closeables.CloseableRegistry;
import livekit.org.webrtc.NetworkMonitor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.jvm.functions.Function1;

/**
 * Builds an Function1 from the CloseableRegistry and a NetworkMonitor; the room component
 * wraps this in SingleCheck, so later calls reuse the cached value.
 */
public final class AudioSourceFactory implements Factory<Function1> {
  private final Provider<CloseableRegistry> paramsProvider;

  private final Provider<NetworkMonitor> trackProvider;

  public AudioSourceFactory(Provider<CloseableRegistry> paramsProvider,
      Provider<NetworkMonitor> trackProvider) {
    this.paramsProvider = paramsProvider;
    this.trackProvider = trackProvider;
  }

  @Override
  public Function1 get() {
    return provideAudioSource(paramsProvider.get(), trackProvider.get());
  }

  public static AudioSourceFactory create(Provider<CloseableRegistry> paramsProvider,
      Provider<NetworkMonitor> trackProvider) {
    return new AudioSourceFactory(paramsProvider, trackProvider);
  }

  /**
   * Throws NullPointerException if WebModule returns null.
   */
  public static Function1 provideAudioSource(CloseableRegistry closeables,
      NetworkMonitor networkMonitor) {
    return Preconditions.checkNotNullFromProvides(WebModule.INSTANCE.objectFunction(closeables, networkMonitor));
  }
}
