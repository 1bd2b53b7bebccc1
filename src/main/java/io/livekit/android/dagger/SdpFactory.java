/*
 * Supplies an android.javax.sdp.SdpFactory from RTCModule through one lazily created factory
 * instance.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The library type is written fully qualified because this class is also named SdpFactory and
 * would otherwise shadow it.
 */
public final class SdpFactory implements Factory<android.javax.sdp.SdpFactory> {
  @Override
  public android.javax.sdp.SdpFactory get() {
    return provideSdp();
  }

  public static SdpFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static android.javax.sdp.SdpFactory provideSdp() {
    // A null from RTCModule.provideSdp ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.provideSdp());
  }

  private static final class InstanceHolder {
    private static final SdpFactory INSTANCE = new SdpFactory();
  }
}
