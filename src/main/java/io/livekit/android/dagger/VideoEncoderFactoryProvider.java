/*
 * Reads the VideoEncoderFactory from AppComponent on every get() and returns it as is, null
 * included; the room component passes this provider with the config holder and EGL context into
 * VideoEncoderFactoryProvider2.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import livekit.org.webrtc.VideoEncoderFactory;

public final class VideoEncoderFactoryProvider implements Factory<VideoEncoderFactory> {
  private final AppComponent module;

  public VideoEncoderFactoryProvider(AppComponent module) {
    this.module = module;
  }

  @Override
  public VideoEncoderFactory get() {
    return provideVideoEncoderFactory(module);
  }

  public static VideoEncoderFactoryProvider create(AppComponent module) {
    return new VideoEncoderFactoryProvider(module);
  }

  public static VideoEncoderFactory provideVideoEncoderFactory(AppComponent instance) {
    return instance.videoEncoderFactory();
  }
}
