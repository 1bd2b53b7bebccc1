/*
 * Derives an EglBase.Context for Dagger by resolving an EglBase and handing it to
 * RTCModule.provideEglContext.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import livekit.org.webrtc.EglBase;

public final class RTCModuleEglContextFactory implements Factory<EglBase.Context> {
  private final Provider<EglBase> provider;

  public RTCModuleEglContextFactory(Provider<EglBase> provider) {
    this.provider = provider;
  }

  @Override
  public EglBase.Context get() {
    // The EglBase provider is queried on every call, so the returned context follows whichever
    // EglBase that provider yields.
    return provideEglContext(provider.get());
  }

  public static RTCModuleEglContextFactory create(Provider<EglBase> provider) {
    return new RTCModuleEglContextFactory(provider);
  }

  public static EglBase.Context provideEglContext(EglBase eglBase) {
    // A null context from RTCModule is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.provideEglContext(eglBase));
  }
}
