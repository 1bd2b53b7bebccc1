/*
 * Joins the room's audio pieces into the AudioDeviceModule that WebRTC uses, leaving all
 * construction to RTCModule.rtcAudioDeviceModule. get() reads the eight providers left to right
 * and passes their values straight through, so any input built lazily is built at this point. The
 * room component scopes this factory with DoubleCheck, so those eight reads happen only on the
 * first successful request.
 */
package io.livekit.android.dagger;

import android.content.Context;
import android.media.AudioAttributes;

import javax.inject.Provider;

import closeables.CloseableRegistry;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.jvm.functions.Function1;
import io.livekit.android.audio.AudioContext;
import io.livekit.android.audio.AudioDeviceListener;
import io.livekit.android.audio.AudioDeviceModuleWrapper;
import livekit.org.webrtc.audio.AudioDeviceModule;

/**
 * Assembles an AudioDeviceModule from eight inputs through RTCModule. Every provider is resolved on each get(),
 * so unscoped inputs are produced again on every call.
 */
public final class RtcAudioDeviceModuleFactory implements Factory<AudioDeviceModule> {
  /**
   * In the room component this provider is backed by AppComponent, so the module passed in is
   * whatever AppComponent supplies.
   */
  private final Provider<AudioDeviceModule> javaAudioDeviceModuleProvider;

  /**
   * Raw Function1 provider; in the room component it is also backed by AppComponent, separate from
   * the SingleCheck Function1 built by AudioSourceFactory.
   */
  private final Provider<Function1> objectFunctionProvider;

  /**
   * Unscoped in the room component: each read rebuilds the attributes through AudioModule from the
   * current AudioConfig.
   */
  private final Provider<AudioAttributes> attributesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CloseableRegistry> closeableRegistryProvider;

  /**
   * In the room component this is a DoubleCheck provider that RoomFactory also receives, so both
   * see the same AudioDeviceModuleWrapper.
   */
  private final Provider<AudioDeviceModuleWrapper> audioDeviceModuleWrapperProvider;

  /**
   * The listener and audio context come from DoubleCheck providers in the room component, and the
   * same instances also reach LocalAudioTrackFactory.
   */
  private final Provider<AudioDeviceListener> audioDeviceListenerProvider;

  private final Provider<AudioContext> audioContextProvider;

  public RtcAudioDeviceModuleFactory(
      Provider<AudioDeviceModule> javaAudioDeviceModuleProvider,
      Provider<Function1> objectFunctionProvider,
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
  public AudioDeviceModule get() {
    // Arguments evaluate left to right, so if any provider throws, the ones after it are never
    // read and RTCModule is not called.
    return provideRtcAudioDeviceModule(javaAudioDeviceModuleProvider.get(), objectFunctionProvider.get(), attributesProvider.get(), contextProvider.get(), closeableRegistryProvider.get(), audioDeviceModuleWrapperProvider.get(), audioDeviceListenerProvider.get(), audioContextProvider.get());
  }

  public static RtcAudioDeviceModuleFactory create(
      Provider<AudioDeviceModule> javaAudioDeviceModuleProvider,
      Provider<Function1> objectFunctionProvider,
      Provider<AudioAttributes> attributesProvider, Provider<Context> contextProvider,
      Provider<CloseableRegistry> closeableRegistryProvider,
      Provider<AudioDeviceModuleWrapper> audioDeviceModuleWrapperProvider,
      Provider<AudioDeviceListener> audioDeviceListenerProvider,
      Provider<AudioContext> audioContextProvider) {
    return new RtcAudioDeviceModuleFactory(javaAudioDeviceModuleProvider, objectFunctionProvider, attributesProvider, contextProvider, closeableRegistryProvider, audioDeviceModuleWrapperProvider, audioDeviceListenerProvider, audioContextProvider);
  }

  public static AudioDeviceModule provideRtcAudioDeviceModule(
      AudioDeviceModule javaAudioDeviceModule, Function1 objectFunction,
      AudioAttributes attributes, Context context,
      CloseableRegistry closeableRegistry,
      AudioDeviceModuleWrapper audioDeviceModuleWrapper,
      AudioDeviceListener audioDeviceListener, AudioContext audioContext) {
    // Throws NullPointerException if RTCModule returns null; DoubleCheck then stores no instance
    // and the next get() calls this again.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.rtcAudioDeviceModule(javaAudioDeviceModule, objectFunction, attributes, context, closeableRegistry, audioDeviceModuleWrapper, audioDeviceListener, audioContext));
  }
}
