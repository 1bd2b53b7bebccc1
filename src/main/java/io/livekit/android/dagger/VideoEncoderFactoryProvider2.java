/*
 * Builds a VideoEncoderFactory from the config holder, a Boolean flag, an EGL context and another
 * encoder factory, all resolved through providers on each get. The values are passed to
 * RTCModule.provideVideoEncoderFactory and the result is null-checked.
 */
package io.livekit.android.dagger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.VideoEncoderFactory;

/**
 * Produces a VideoEncoderFactory from the config holder, a flag, an EGL context and another
 * VideoEncoderFactory.
 */
public final class VideoEncoderFactoryProvider2 implements Factory<VideoEncoderFactory> {
  private final Provider<ConfigHolder> configHolderProvider;

  /**
   * Unboxed when handed to provideVideoEncoderFactory, so a null Boolean fails with
   * NullPointerException before RTCModule runs.
   */
  private final Provider<Boolean> booleanProvider;

  private final Provider<EglBase.Context> eglContextProvider;

  /**
   * Supplies the inner VideoEncoderFactory passed as overrideFactory; it must come from a
   * different binding than this factory, which returns the same type.
   */
  private final Provider<VideoEncoderFactory> factoryProvider;

  public VideoEncoderFactoryProvider2(Provider<ConfigHolder> configHolderProvider,
      Provider<Boolean> booleanProvider, Provider<EglBase.Context> eglContextProvider,
      Provider<VideoEncoderFactory> factoryProvider) {
    this.configHolderProvider = configHolderProvider;
    this.booleanProvider = booleanProvider;
    this.eglContextProvider = eglContextProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VideoEncoderFactory get() {
    // The four providers are asked in argument order, config holder, flag, EGL context, then
    // encoder factory, and they are asked again on every call because nothing is stored.
    return provideVideoEncoderFactory(configHolderProvider.get(), booleanProvider.get(), eglContextProvider.get(), factoryProvider.get());
  }

  public static VideoEncoderFactoryProvider2 create(Provider<ConfigHolder> configHolderProvider,
      Provider<Boolean> booleanProvider, Provider<EglBase.Context> eglContextProvider,
      Provider<VideoEncoderFactory> factoryProvider) {
    return new VideoEncoderFactoryProvider2(configHolderProvider, booleanProvider, eglContextProvider, factoryProvider);
  }

  /**
   * The argument order mirrors RTCModule.provideVideoEncoderFactory, so callers of this static
   * method must keep the flag second and the inner factory last.
   */
  public static VideoEncoderFactory provideVideoEncoderFactory(ConfigHolder configHolder, boolean b,
      EglBase.Context eglBaseContext, VideoEncoderFactory overrideFactory) {
    // checkNotNullFromProvides throws NullPointerException if RTCModule yields null.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.provideVideoEncoderFactory(configHolder, b, eglBaseContext, overrideFactory));
  }
}
