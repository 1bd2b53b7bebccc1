/*
 * Obtains a Function1 by resolving a PeerConnectionFactory and passing it to
 * RTCModule.provideSignaling.
 */
package io.livekit.android.dagger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import livekit.org.webrtc.PeerConnectionFactory;
import kotlin.jvm.functions.Function1;

/**
 * Produces the Function1 from a PeerConnectionFactory. Unlike SignalingFromComponentFactory,
 * this path rejects a null result.
 */
public final class SignalingFactory implements Factory<Function1> {
  private final Provider<PeerConnectionFactory> provider;

  public SignalingFactory(Provider<PeerConnectionFactory> provider) {
    this.provider = provider;
  }

  @Override
  public Function1 get() {
    // The PeerConnectionFactory is fetched from its provider on each call, so a provider that
    // builds new instances yields a new input every time.
    return provideSignaling(provider.get());
  }

  /**
   * Used by generated component code to wire the PeerConnectionFactory provider into this factory.
   */
  public static SignalingFactory create(Provider<PeerConnectionFactory> provider) {
    return new SignalingFactory(provider);
  }

  public static Function1 provideSignaling(PeerConnectionFactory peerConnectionFactory) {
    // checkNotNullFromProvides throws NullPointerException when RTCModule.provideSignaling returns
    // null.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.provideSignaling(peerConnectionFactory));
  }
}
