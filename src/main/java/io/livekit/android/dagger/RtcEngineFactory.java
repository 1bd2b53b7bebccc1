/*
 * Gathers every input that RTCModule.provideRtcEngine needs into one Dagger Factory for
 * WebRtcContext. The constructor only stores providers, so nothing is built until get runs. Then
 * all seven providers are resolved in turn and their values are handed to RTCModule, whose result
 * is null-checked.
 */
package io.livekit.android.dagger;

import javax.inject.Provider;

import closeables.CloseableRegistry;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.livekit.android.webrtc.WebRtcContext;
import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.VideoDecoderFactory;
import livekit.org.webrtc.VideoEncoderFactory;
import livekit.org.webrtc.audio.AudioDeviceModule;
import livekit.org.webrtc.AudioProcessingFactory;

/**
 * Assembles a WebRtcContext from seven inputs: the config holder, audio device module, encoder and
 * decoder factories, peer connection options, a CloseableRegistry, and a AudioProcessingFactory value.
 */
public final class RtcEngineFactory implements Factory<WebRtcContext> {
  /**
   * Each field holds a provider rather than a value, so its dependency is resolved only when get
   * runs, and again on every get.
   */
  private final Provider<ConfigHolder> configHolderProvider;

  private final Provider<AudioDeviceModule> audioProvider;

  private final Provider<VideoEncoderFactory> encoderFactoryProvider;

  private final Provider<VideoDecoderFactory> decoderFactoryProvider;

  private final Provider<PeerConnectionFactory.Options> optionsProvider;

  private final Provider<CloseableRegistry> registryProvider;

  /**
   * Resolved last on each get, after the registry, because it is the final argument.
   */
  private final Provider<AudioProcessingFactory> audioProcessingProvider;

  public RtcEngineFactory(Provider<ConfigHolder> configHolderProvider,
      Provider<AudioDeviceModule> audioProvider,
      Provider<VideoEncoderFactory> encoderFactoryProvider,
      Provider<VideoDecoderFactory> decoderFactoryProvider,
      Provider<PeerConnectionFactory.Options> optionsProvider,
      Provider<CloseableRegistry> registryProvider,
      Provider<AudioProcessingFactory> audioProcessingProvider) {
    this.configHolderProvider = configHolderProvider;
    this.audioProvider = audioProvider;
    this.encoderFactoryProvider = encoderFactoryProvider;
    this.decoderFactoryProvider = decoderFactoryProvider;
    this.optionsProvider = optionsProvider;
    this.registryProvider = registryProvider;
    this.audioProcessingProvider = audioProcessingProvider;
  }

  @Override
  public WebRtcContext get() {
    // Arguments are evaluated left to right, so the providers are resolved in the order config
    // holder, audio device module, encoder factory, decoder factory, options, registry, audio
    // processing; an exception from one provider stops the later ones from being asked. Nothing is
    // cached, so two gets make fourteen provider calls and two RTCModule calls, and repeat results
    // only if the providers or RTCModule return shared objects.
    return provideRtcEngine(configHolderProvider.get(), audioProvider.get(), encoderFactoryProvider.get(), decoderFactoryProvider.get(), optionsProvider.get(), registryProvider.get(), audioProcessingProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and provideRtcEngine, so swapping two
   * arguments of the same type would go unnoticed; here all seven types differ, which lets the
   * compiler catch a misordering.
   */
  public static RtcEngineFactory create(Provider<ConfigHolder> configHolderProvider,
      Provider<AudioDeviceModule> audioProvider,
      Provider<VideoEncoderFactory> encoderFactoryProvider,
      Provider<VideoDecoderFactory> decoderFactoryProvider,
      Provider<PeerConnectionFactory.Options> optionsProvider,
      Provider<CloseableRegistry> registryProvider,
      Provider<AudioProcessingFactory> audioProcessingProvider) {
    return new RtcEngineFactory(configHolderProvider, audioProvider, encoderFactoryProvider, decoderFactoryProvider, optionsProvider, registryProvider, audioProcessingProvider);
  }

  public static WebRtcContext provideRtcEngine(ConfigHolder configHolder,
      AudioDeviceModule audio, VideoEncoderFactory encoderFactory,
      VideoDecoderFactory decoderFactory, PeerConnectionFactory.Options options,
      CloseableRegistry registry, AudioProcessingFactory audioProcessing) {
    // RTCModule's result must be non-null; otherwise checkNotNullFromProvides throws
    // NullPointerException and no WebRtcContext is injected.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.provideRtcEngine(configHolder, audio, encoderFactory, decoderFactory, options, registry, audioProcessing));
  }
}
