/*
 * Supplies the AudioBackend chosen by RTCModule through a single, lazily created factory instance.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.livekit.android.audio.AudioBackend;

public final class RTCModuleAudioBackendFactory implements Factory<AudioBackend> {
  @Override
  public AudioBackend get() {
    // No provider inputs are needed; each get calls RTCModule again, so reuse depends on
    // RTCModule.
    return provideAudioBackend();
  }

  public static RTCModuleAudioBackendFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static AudioBackend provideAudioBackend() {
    // checkNotNullFromProvides throws NullPointerException if RTCModule returns null.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.provideAudioBackend());
  }

  private static final class InstanceHolder {
    private static final RTCModuleAudioBackendFactory INSTANCE = new RTCModuleAudioBackendFactory();
  }
}
