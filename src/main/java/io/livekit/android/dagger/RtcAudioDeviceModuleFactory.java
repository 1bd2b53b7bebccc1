package io.livekit.android.dagger;

import android.content.Context;
import android.media.AudioAttributes;

import javax.inject.Provider;

import closeables.CloseableRegistry;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import functions.ObjectFunction;
import io.livekit.android.audio.AudioContext;
import io.livekit.android.audio.AudioDeviceListener;
import io.livekit.android.audio.AudioDeviceModuleWrapper;
import livekit.org.webrtc.audio.a_2;

/**
 * Assembles an a_2 from eight inputs through RTCModule. Every provider is resolved on each get(),
 * so unscoped inputs are produced again on every call.
 */
public final class RtcAudioDeviceModuleFactory implements Factory<a_2> {
  private final Provider<a_2> javaAudioDeviceModuleProvider;

  private final Provider<ObjectFunction> objectFunctionProvider;

  private final Provider<AudioAttributes> attributesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CloseableRegistry> closeableRegistryProvider;

  private final Provider<AudioDeviceModuleWrapper> audioDeviceModuleWrapperProvider;

  private final Provider<AudioDeviceListener> audioDeviceListenerProvider;

  private final Provider<AudioContext> audioContextProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public RtcAudioDeviceModuleFactory(
      Provider<a_2> javaAudioDeviceModuleProvider,
      Provider<ObjectFunction> objectFunctionProvider,
      Provider<AudioAttributes> attributesProvider, Provider<Context> contextProvider,
      Provider<CloseableRegistry> closeableRegistryProvider,
      Provider<AudioDeviceModuleWrapper> audioDeviceModuleWrapperProvider,
      Provider<AudioDeviceListener> audioDeviceListenerProvider,
      Provider<AudioContext> audioContextProvider) {
    this.javaAudioDeviceModuleProvider = javaAudioDeviceModuleProvider;
    this.objectFunctionProvider = objectFunctionProvider;
    this.attributesProvider = attributesProvider;
    this.contextProvider = contextProvider;
    this.closeableRegistryProvider = closeableRegistryProvider;
    this.audioDeviceModuleWrapperProvider = audioDeviceModuleWrapperProvider;
    this.audioDeviceListenerProvider = audioDeviceListenerProvider;
    this.audioContextProvider = audioContextProvider;
  }

  @Override
  public a_2 get() {
    // All eight providers are resolved left to right before RTCModule runs; if any of them throws,
    // the call fails and RTCModule is never reached.
    return provideRtcAudioDeviceModule(javaAudioDeviceModuleProvider.get(), objectFunctionProvider.get(), attributesProvider.get(), contextProvider.get(), closeableRegistryProvider.get(), audioDeviceModuleWrapperProvider.get(), audioDeviceListenerProvider.get(), audioContextProvider.get());
  }

  public static RtcAudioDeviceModuleFactory create(
      Provider<a_2> javaAudioDeviceModuleProvider,
      Provider<ObjectFunction> objectFunctionProvider,
      Provider<AudioAttributes> attributesProvider, Provider<Context> contextProvider,
      Provider<CloseableRegistry> closeableRegistryProvider,
      Provider<AudioDeviceModuleWrapper> audioDeviceModuleWrapperProvider,
      Provider<AudioDeviceListener> audioDeviceListenerProvider,
      Provider<AudioContext> audioContextProvider) {
    return new RtcAudioDeviceModuleFactory(javaAudioDeviceModuleProvider, objectFunctionProvider, attributesProvider, contextProvider, closeableRegistryProvider, audioDeviceModuleWrapperProvider, audioDeviceListenerProvider, audioContextProvider);
  }

  /**
   * Only the returned value is null-checked; a NullPointerException follows if RTCModule returns
   * null. The arguments themselves are not checked here.
   */
  public static a_2 provideRtcAudioDeviceModule(
      a_2 javaAudioDeviceModuleProvider, ObjectFunction objectFunctionProvider,
      AudioAttributes attributesProvider, Context contextProvider,
      CloseableRegistry closeableRegistryProvider,
      AudioDeviceModuleWrapper audioDeviceModuleWrapperProvider,
      AudioDeviceListener audioDeviceListenerProvider, AudioContext audioContextProvider) {
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.rtcAudioDeviceModule(javaAudioDeviceModuleProvider, objectFunctionProvider, attributesProvider, contextProvider, closeableRegistryProvider, audioDeviceModuleWrapperProvider, audioDeviceListenerProvider, audioContextProvider));
  }
}
