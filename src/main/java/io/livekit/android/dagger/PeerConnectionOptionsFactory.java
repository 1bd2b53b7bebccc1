/*
 * Reads PeerConnectionFactory.Options from AppComponent on every get(), with no null check, so
 * whatever AppComponent returns, null included, is passed on to the peer connection factory
 * binding.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import livekit.org.webrtc.PeerConnectionFactory;

public final class PeerConnectionOptionsFactory implements Factory<PeerConnectionFactory.Options> {
  private final AppComponent module;

  public PeerConnectionOptionsFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public PeerConnectionFactory.Options get() {
    return provideOptions(module);
  }

  public static PeerConnectionOptionsFactory create(AppComponent module) {
    return new PeerConnectionOptionsFactory(module);
  }

  public static PeerConnectionFactory.Options provideOptions(AppComponent instance) {
    return instance.peerConnectionOptions();
  }
}
