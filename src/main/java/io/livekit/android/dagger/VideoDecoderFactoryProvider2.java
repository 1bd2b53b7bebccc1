package io.livekit.android.dagger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.VideoDecoderFactory;

/**
 * Produces a VideoDecoderFactory from the config holder, a flag, an EGL context and another
 * VideoDecoderFactory. Field names do not follow their types, so go by position.
 */
public final class VideoDecoderFactoryProvider2 implements Factory<VideoDecoderFactory> {
  private final Provider<ConfigHolder> contextProvider;

  private final Provider<Boolean> booleanProvider;

  private final Provider<EglBase.Context> configProvider;

  private final Provider<VideoDecoderFactory> factoryProvider;

  public VideoDecoderFactoryProvider2(Provider<ConfigHolder> contextProvider,
      Provider<Boolean> booleanProvider, Provider<EglBase.Context> configProvider,
      Provider<VideoDecoderFactory> factoryProvider) {
    this.contextProvider = contextProvider;
    this.booleanProvider = booleanProvider;
    this.configProvider = configProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VideoDecoderFactory get() {
    // The Boolean is unboxed into the primitive parameter, so a null flag throws
    // NullPointerException before RTCModule is called.
    return provideVideoDecoderFactory(contextProvider.get(), booleanProvider.get(), configProvider.get(), factoryProvider.get());
  }

  public static VideoDecoderFactoryProvider2 create(Provider<ConfigHolder> contextProvider,
      Provider<Boolean> booleanProvider, Provider<EglBase.Context> configProvider,
      Provider<VideoDecoderFactory> factoryProvider) {
    return new VideoDecoderFactoryProvider2(contextProvider, booleanProvider, configProvider, factoryProvider);
  }

  /**
   * Parameters are positional: ConfigHolder, flag, EglBase.Context, then the incoming
   * VideoDecoderFactory.
   */
  public static VideoDecoderFactory provideVideoDecoderFactory(ConfigHolder context,
      boolean b, EglBase.Context eglBaseContext, VideoDecoderFactory config) {
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.provideVideoDecoderFactory(context, b, eglBaseContext, config));
  }
}
