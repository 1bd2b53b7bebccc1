package io.livekit.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.javax.sdp.a_2;

/**
 * Has no inputs; one lazily created factory instance serves every request.
 */
public final class SdpFactory implements Factory<a_2> {
  @Override
  public a_2 get() {
    return provideSdp();
  }

  public static SdpFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static a_2 provideSdp() {
    // A null result from RTCModule throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.provideSdp());
  }

  private static final class InstanceHolder {
    private static final SdpFactory INSTANCE = new SdpFactory();
  }
}
