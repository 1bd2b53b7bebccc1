/*
 * Passes the AudioConfig from its provider through AudioModule.audioPolicy and returns the result;
 * it is unscoped, so each get() runs both steps again.
 */
package io.livekit.android.dagger;

import javax.inject.Provider;

import roomconfig.AudioConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudioPolicyFactory implements Factory<AudioConfig> {
  private final Provider<AudioConfig> provider;

  public AudioPolicyFactory(Provider<AudioConfig> provider) {
    this.provider = provider;
  }

  @Override
  public AudioConfig get() {
    return provideAudioPolicy(provider.get());
  }

  public static AudioPolicyFactory create(Provider<AudioConfig> provider) {
    return new AudioPolicyFactory(provider);
  }

  public static AudioConfig provideAudioPolicy(AudioConfig audioConfig) {
    // A null from AudioModule.audioPolicy surfaces here as a NullPointerException rather than
    // reaching the factories that consume AudioConfig.
    return Preconditions.checkNotNullFromProvides(AudioModule.INSTANCE.audioPolicy(audioConfig));
  }
}
