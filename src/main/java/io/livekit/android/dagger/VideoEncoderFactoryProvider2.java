package io.livekit.android.dagger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.VideoEncoderFactory;

/**
 * Produces a VideoEncoderFactory from the config holder, a flag, an EGL context and another
 * VideoEncoderFactory. Field names do not follow their types, so go by position.
 */
public final class VideoEncoderFactoryProvider2 implements Factory<VideoEncoderFactory> {
  private final Provider<ConfigHolder> contextProvider;

  private final Provider<Boolean> booleanProvider;

  private final Provider<EglBase.Context> configProvider;

  private final Provider<VideoEncoderFactory> factoryProvider;

  public VideoEncoderFactoryProvider2(Provider<ConfigHolder> contextProvider,
      Provider<Boolean> booleanProvider, Provider<EglBase.Context> configProvider,
      Provider<VideoEncoderFactory> factoryProvider) {
    this.contextProvider = contextProvider;
    this.booleanProvider = booleanProvider;
    this.configProvider = configProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VideoEncoderFactory get() {
    // The Boolean is unboxed into the primitive parameter, so a null flag throws
    // NullPointerException before RTCModule is called.
    return provideVideoEncoderFactory(contextProvider.get(), booleanProvider.get(), configProvider.get(), factoryProvider.get());
  }

  public static VideoEncoderFactoryProvider2 create(Provider<ConfigHolder> contextProvider,
      Provider<Boolean> booleanProvider, Provider<EglBase.Context> configProvider,
      Provider<VideoEncoderFactory> factoryProvider) {
    return new VideoEncoderFactoryProvider2(contextProvider, booleanProvider, configProvider, factoryProvider);
  }

  /**
   * Parameters are positional: ConfigHolder, flag, EglBase.Context, then the incoming
   * VideoEncoderFactory.
   */
  public static VideoEncoderFactory provideVideoEncoderFactory(ConfigHolder context, boolean b,
      EglBase.Context eglBaseContext, VideoEncoderFactory config) {
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.provideVideoEncoderFactory(context, b, eglBaseContext, config));
  }
}
