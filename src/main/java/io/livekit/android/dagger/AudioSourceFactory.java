/*
 * Hands a CloseableRegistry and a NetworkMonitor to WebModule.objectFunction and returns the
 * Function1 it yields, typed raw so its argument and result types go unchecked.
 */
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
  private final Provider<CloseableRegistry> closeablesProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public AudioSourceFactory(Provider<CloseableRegistry> closeablesProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.closeablesProvider = closeablesProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public Function1 get() {
    // Each uncached get() resolves the NetworkMonitor provider, which in the room component is
    // unscoped and calls WebModule.networkMonitor again.
    return provideAudioSource(closeablesProvider.get(), networkMonitorProvider.get());
  }

  public static AudioSourceFactory create(Provider<CloseableRegistry> closeablesProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new AudioSourceFactory(closeablesProvider, networkMonitorProvider);
  }

  public static Function1 provideAudioSource(CloseableRegistry closeables,
      NetworkMonitor networkMonitor) {
    // A null from WebModule throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(WebModule.INSTANCE.objectFunction(closeables, networkMonitor));
  }
}
