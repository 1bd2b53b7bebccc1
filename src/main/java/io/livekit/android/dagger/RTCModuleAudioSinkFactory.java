/*
 * Gives Dagger the AudioSink from RTCModule.provideAudioSink through one shared, lazily built
 * factory instance.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.livekit.android.audio.AudioSink;

public final class RTCModuleAudioSinkFactory implements Factory<AudioSink> {
  @Override
  public AudioSink get() {
    // RTCModule is consulted on every get, so this factory keeps no reference to earlier sinks.
    return provideAudioSink();
  }

  public static RTCModuleAudioSinkFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static AudioSink provideAudioSink() {
    // A null sink from RTCModule causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.provideAudioSink());
  }

  private static final class InstanceHolder {
    private static final RTCModuleAudioSinkFactory INSTANCE = new RTCModuleAudioSinkFactory();
  }
}
