/*
 * Reads the VideoDecoderFactory from AppComponent on every get() and returns it as is, null
 * included; the room component passes this provider with the config holder and EGL context into
 * VideoDecoderFactoryProvider2.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import livekit.org.webrtc.VideoDecoderFactory;

public final class VideoDecoderFactoryProvider implements Factory<VideoDecoderFactory> {
  private final AppComponent module;

  public VideoDecoderFactoryProvider(AppComponent module) {
    this.module = module;
  }

  @Override
  public VideoDecoderFactory get() {
    return provideVideoDecoderFactory(module);
  }

  public static VideoDecoderFactoryProvider create(AppComponent module) {
    return new VideoDecoderFactoryProvider(module);
  }

  public static VideoDecoderFactory provideVideoDecoderFactory(AppComponent instance) {
    return instance.videoDecoderFactory();
  }
}
