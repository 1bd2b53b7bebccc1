/*
 * Builds a PeerConnectionFactory for Dagger from a WebRtcContext. Each get resolves the context
 * through its provider, then hands it to RTCModule.providePeerConnectionFactory and checks the
 * result for null.
 */
package io.livekit.android.dagger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.livekit.android.webrtc.WebRtcContext;
import livekit.org.webrtc.PeerConnectionFactory;

public final class PeerConnectionFactoryFactory implements Factory<PeerConnectionFactory> {
  private final Provider<WebRtcContext> provider;

  public PeerConnectionFactoryFactory(Provider<WebRtcContext> provider) {
    this.provider = provider;
  }

  @Override
  public PeerConnectionFactory get() {
    // The provider is resolved on every get, so there is no reuse here unless the provider itself
    // returns a shared context.
    return providePeerConnectionFactory(provider.get());
  }

  public static PeerConnectionFactoryFactory create(Provider<WebRtcContext> provider) {
    return new PeerConnectionFactoryFactory(provider);
  }

  public static PeerConnectionFactory providePeerConnectionFactory(WebRtcContext webRtcContext) {
    // A null from RTCModule becomes a NullPointerException here rather than an injected null.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.providePeerConnectionFactory(webRtcContext));
  }
}
