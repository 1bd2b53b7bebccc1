/*
 * Builds a VideoDecoderFactory from four provider-supplied inputs. On each get all four are
 * resolved, the Boolean is unboxed, and the values go to RTCModule.provideVideoDecoderFactory,
 * whose result is null-checked.
 */
package io.livekit.android.dagger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.VideoDecoderFactory;

/**
 * Produces a VideoDecoderFactory from the config holder, a flag, an EGL context and another
 * VideoDecoderFactory.
 */
public final class VideoDecoderFactoryProvider2 implements Factory<VideoDecoderFactory> {
  private final Provider<ConfigHolder> configHolderProvider;

  /**
   * Its value is unboxed to a primitive before RTCModule is called, so a null here throws
   * NullPointerException before any decoder factory is built.
   */
  private final Provider<Boolean> booleanProvider;

  private final Provider<EglBase.Context> eglContextProvider;

  /**
   * Supplies a VideoDecoderFactory that becomes the overrideFactory argument, so this class both
   * consumes and produces the same type.
   */
  private final Provider<VideoDecoderFactory> factoryProvider;

  public VideoDecoderFactoryProvider2(Provider<ConfigHolder> configHolderProvider,
      Provider<Boolean> booleanProvider, Provider<EglBase.Context> eglContextProvider,
      Provider<VideoDecoderFactory> factoryProvider) {
    this.configHolderProvider = configHolderProvider;
    this.booleanProvider = booleanProvider;
    this.eglContextProvider = eglContextProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VideoDecoderFactory get() {
    // Providers are resolved left to right, so the config holder comes first, then the flag, then
    // the EGL context, then the inner decoder factory; nothing is cached, so each get repeats all
    // four lookups.
    return provideVideoDecoderFactory(configHolderProvider.get(), booleanProvider.get(), eglContextProvider.get(), factoryProvider.get());
  }

  public static VideoDecoderFactoryProvider2 create(Provider<ConfigHolder> configHolderProvider,
      Provider<Boolean> booleanProvider, Provider<EglBase.Context> eglContextProvider,
      Provider<VideoDecoderFactory> factoryProvider) {
    return new VideoDecoderFactoryProvider2(configHolderProvider, booleanProvider, eglContextProvider, factoryProvider);
  }

  /**
   * The parameter order matches RTCModule.provideVideoDecoderFactory exactly: config holder, flag,
   * EGL context, override factory.
   */
  public static VideoDecoderFactory provideVideoDecoderFactory(ConfigHolder configHolder,
      boolean b, EglBase.Context eglBaseContext, VideoDecoderFactory overrideFactory) {
    // A null result is turned into a NullPointerException rather than injected.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.provideVideoDecoderFactory(configHolder, b, eglBaseContext, overrideFactory));
  }
}
