/*
 * Produces the AudioDeviceModuleWrapper by handing a boolean flag, an AudioConfig, the
 * CloseableRegistry and one further provider to AudioModule.audioDeviceModule. get() resolves the
 * first three providers on every call and caches nothing; the room component wraps this factory in
 * DoubleCheck to keep one wrapper.
 */
package io.livekit.android.dagger;

import javax.inject.Provider;

import roomconfig.AudioConfig;
import closeables.CloseableRegistry;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.livekit.android.audio.AudioDeviceModuleWrapper;

public final class AudioDeviceModuleFactory implements Factory<AudioDeviceModuleWrapper> {
  private final Provider<Boolean> provider;

  private final Provider<AudioConfig> audioConfigProvider;

  private final Provider<CloseableRegistry> closeableRegistryProvider;

  /**
   * Raw Provider, so the type of what it yields is not checked at compile time.
   */
  private final Provider audioContextProvider;

  public AudioDeviceModuleFactory(Provider<Boolean> provider,
      Provider<AudioConfig> audioConfigProvider,
      Provider<CloseableRegistry> closeableRegistryProvider,
      Provider audioContextProvider) {
    this.provider = provider;
    this.audioConfigProvider = audioConfigProvider;
    this.closeableRegistryProvider = closeableRegistryProvider;
    this.audioContextProvider = audioContextProvider;
  }

  @Override
  public AudioDeviceModuleWrapper get() {
    // The fourth argument is the provider itself, not its value, leaving AudioModule to decide
    // whether and when to call get() on it.
    return provideAudioDeviceModule(provider.get(), audioConfigProvider.get(), closeableRegistryProvider.get(), audioContextProvider);
  }

  public static AudioDeviceModuleFactory create(Provider<Boolean> provider,
      Provider<AudioConfig> audioConfigProvider,
      Provider<CloseableRegistry> closeableRegistryProvider,
      Provider audioContextProvider) {
    return new AudioDeviceModuleFactory(provider, audioConfigProvider, closeableRegistryProvider, audioContextProvider);
  }

  /**
   * Takes a primitive boolean, so the Boolean from the flag provider is unboxed in get(); a null
   * there throws NullPointerException before AudioModule is reached.
   */
  public static AudioDeviceModuleWrapper provideAudioDeviceModule(boolean flag,
      AudioConfig audioConfig, CloseableRegistry closeableRegistry,
      Provider audioContextProvider) {
    return Preconditions.checkNotNullFromProvides(AudioModule.INSTANCE.audioDeviceModule(flag, audioConfig, closeableRegistry, audioContextProvider));
  }
}
