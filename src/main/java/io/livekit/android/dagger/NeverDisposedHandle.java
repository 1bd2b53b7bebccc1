/*
 * Package-private singleton DisposableHandle that reports itself as never disposed.
 */
package io.livekit.android.dagger;

import io.livekit.android.webrtc.peerconnection.DisposableHandle;

final class NeverDisposedHandle implements DisposableHandle {

  public static final NeverDisposedHandle INSTANCE = new NeverDisposedHandle();

  private NeverDisposedHandle() {}

  @Override
  public boolean isDisposed() {
    // No field exists that could change this answer, so isDisposed returns false for its whole
    // lifetime.
    return false;
  }
}
