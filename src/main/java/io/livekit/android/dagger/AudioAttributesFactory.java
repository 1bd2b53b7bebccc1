/*
 * Supplies android.media.AudioAttributes by passing the AudioConfig from its provider to
 * AudioModule.audioAttributes; nothing is cached here, so each get() builds the value again.
 */
package io.livekit.android.dagger;

import android.media.AudioAttributes;

import roomconfig.AudioConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioAttributesFactory implements Factory<AudioAttributes> {
  private final Provider<AudioConfig> policyProvider;

  public AudioAttributesFactory(Provider<AudioConfig> policyProvider) {
    this.policyProvider = policyProvider;
  }

  @Override
  public AudioAttributes get() {
    return provideAudioAttributes(policyProvider.get());
  }

  public static AudioAttributesFactory create(Provider<AudioConfig> policyProvider) {
    return new AudioAttributesFactory(policyProvider);
  }

  public static AudioAttributes provideAudioAttributes(AudioConfig audioPolicy) {
    // checkNotNullFromProvides throws NullPointerException if AudioModule returns null, so callers
    // never receive a null AudioAttributes.
    return Preconditions.checkNotNullFromProvides(AudioModule.INSTANCE.audioAttributes(audioPolicy));
  }
}
