/*
 * Produces a DisposableHandle for Dagger by resolving a WebRtcContext and passing it to
 * RTCModule.provideWrapper.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.livekit.android.webrtc.WebRtcContext;
import io.livekit.android.webrtc.peerconnection.DisposableHandle;

import javax.inject.Provider;

public final class PeerConnectionWrapperFactory implements Factory<DisposableHandle> {
  private final Provider<WebRtcContext> provider;

  public PeerConnectionWrapperFactory(Provider<WebRtcContext> provider) {
    this.provider = provider;
  }

  @Override
  public DisposableHandle get() {
    // The WebRtcContext is obtained fresh from the provider on each call before the wrapper is
    // requested.
    return provideWrapper(provider.get());
  }

  public static PeerConnectionWrapperFactory create(Provider<WebRtcContext> provider) {
    return new PeerConnectionWrapperFactory(provider);
  }

  public static DisposableHandle provideWrapper(WebRtcContext webRtcContext) {
    // Any null returned by RTCModule.provideWrapper is turned into a NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.provideWrapper(webRtcContext));
  }
}
