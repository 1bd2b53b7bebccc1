/*
 * Builds the per-room dependency graph whose only output is a Room.Factory. The builder rejects a
 * null Context or AppComponent, then the implementation wires every provider in a single
 * initialize pass, taking overrides, the OkHttpClient and the peer connection options from
 * AppComponent. Bindings wrapped in DoubleCheck or SingleCheck are cached per component and shared
 * by everything that depends on them; the rest produce a value on each request. initialize itself
 * calls get() on no provider, so values appear only when getRoom() pulls through the graph.
 */
package io.livekit.android.dagger;

import android.content.Context;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import engine.EngineComponentFactory;
import engine.EngineComponentFactoryImpl;
import io.livekit.android.audio.AudioDeviceHelperFactory;
import io.livekit.android.audio.AudioFocusManagerFactory;
import io.livekit.android.room.DefaultsManagerFactory;
import io.livekit.android.room.HttpApiClientFactory;
import io.livekit.android.room.HttpApiClientFactoryImpl;
import io.livekit.android.room.Room;
import io.livekit.android.room.RoomFactory;
import io.livekit.android.room.RoomFactoryImpl;
import io.livekit.android.room.RtcEngineFactory;
import io.livekit.android.room.SignalClientFactory;
import io.livekit.android.room.TransportFactory;
import io.livekit.android.room.TransportFactoryImpl;
import io.livekit.android.room.datastream.incoming.IncomingDataStreamManagerFactory;
import io.livekit.android.room.datastream.outgoing.OutgoingDataStreamManagerFactory;
import io.livekit.android.room.participant.LocalParticipantFactory;
import io.livekit.android.room.participant.LocalParticipantFactoryImpl;
import io.livekit.android.room.participant.RemoteParticipantFactory;
import io.livekit.android.room.participant.RemoteParticipantFactoryImpl;
import io.livekit.android.room.rpc.RpcHandlerFactory;
import io.livekit.android.room.rpc.RpcManagerFactory;
import io.livekit.android.room.track.LocalAudioTrackFactory;
import io.livekit.android.room.track.LocalAudioTrackFactoryImpl;
import io.livekit.android.room.track.LocalScreencastVideoTrackFactory;
import io.livekit.android.room.track.LocalScreencastVideoTrackFactoryImpl;
import io.livekit.android.room.track.LocalVideoTrackFactory;
import io.livekit.android.room.track.LocalVideoTrackFactoryImpl;
import io.livekit.android.room.track.RemoteAudioTrackFactory;
import io.livekit.android.room.track.RemoteAudioTrackFactoryImpl;
import io.livekit.android.room.track.RemoteVideoTrackFactory;
import io.livekit.android.room.track.RemoteVideoTrackFactoryImpl;
import io.livekit.android.room.util.HttpUtilFactory;
import media.MediaCaptureFactory;

import javax.inject.Provider;

/**
 * Factory for creating the [RoomComponent], which requires injecting the Android [Context] object.
 */
public abstract class RoomComponentFactory {
  /**
   * Returns a new builder each time; the builder holds no state, so it could be reused for several
   * components.
   */
  public static RoomComponent.Builder builder() {
    return new RoomComponentBuilder();
  }

  private static final class RoomComponentBuilder implements RoomComponent.Builder {
    @Override
    public RoomComponent create(Context context, AppComponent appComponent) {
      // Both arguments are checked before wiring, so a null fails with NullPointerException here
      // rather than on first use deep in the graph.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(appComponent);
      return new RoomComponentImpl(appComponent, context);
    }
  }

  /**
   * One instance per create() call; its scoped providers are built fresh in initialize, so two
   * components never share a DoubleCheck or SingleCheck value.
   */
  private static final class RoomComponentImpl implements RoomComponent {
    /**
     * Fields are raw Provider, so get() returns Object and results need a cast, as getRoom() does;
     * all are assigned only in initialize.
     */
    private Provider httpClientProvider;

    private Provider okHttpClientProvider;

    private Provider webSocketFactoryProvider;

    private Provider jsonProvider;

    private Provider contextProvider;

    private Provider dataStoreProvider;

    private Provider signalClientProvider;

    private Provider configHolderProvider;

    private Provider overrideAudioDeviceModuleProvider;

    private Provider overrideObjectFunctionProvider;

    private Provider overrideAudioConfigProvider;

    private Provider audioConfigProvider;

    private Provider audioAttributesProvider;

    private Provider closeableRegistryProvider;

    private Provider overrideAudioFlagProvider;

    private Provider audioDeviceHelperProvider;

    private Provider audioDeviceModuleWrapperProvider;

    private Provider audioDeviceListenerProvider;

    private Provider audioContextProvider;

    private Provider audioDeviceModuleProvider;

    private Provider overrideEglBaseProvider;

    private Provider eglBaseProvider;

    private Provider eglContextProvider;

    private Provider overrideVideoEncoderFactoryProvider;

    private Provider videoEncoderFactoryProvider;

    private Provider overrideVideoDecoderFactoryProvider;

    private Provider videoDecoderFactoryProvider;

    private Provider peerConnectionOptionsProvider;

    private Provider overrideAudioProcessorHolderProvider;

    private Provider customAudioProcessingFactoryProvider;

    private Provider audioProcessingFactoryProvider;

    private Provider peerConnectionFactoryProvider;

    private Provider peerConnectionFactoryManagerProvider;

    private Provider peerConnectionThreadProvider;

    /**
     * Plain factory objects kept beside their providers, such as this one, are each used only by
     * the Impl.create call in the statement that follows them in initialize.
     */
    private TransportFactory transportFactory;

    private Provider transportFactoryImplProvider;

    private Provider rtcEngineProvider;

    private Provider defaultsManagerProvider;

    private Provider localVideoTrackFactoryProvider;

    private LocalVideoTrackFactory localVideoTrackFactory;

    private LocalScreencastVideoTrackFactory localScreencastVideoTrackFactory;

    private Provider localScreencastVideoTrackFactoryImplProvider;

    private Provider audioProcessorProvider;

    private Provider overrideAudioSwitchFlagProvider;

    private Provider audioSwitchHandlerProvider;

    private LocalAudioTrackFactory localAudioTrackFactory;

    private Provider localAudioTrackFactoryImplProvider;

    private Provider capabilitiesProvider;

    private Provider outgoingDataStreamManagerProvider;

    private Provider rpcManagerProvider;

    private Provider rpcHandlerProvider;

    private LocalParticipantFactory localParticipantFactory;

    private Provider localParticipantFactoryImplProvider;

    private Provider audioFocusManagerProvider;

    private Provider overrideAudioHandlerProvider;

    private Provider audioHandlerProvider;

    private EngineComponentFactory engineComponentFactory;

    private Provider engineComponentFactoryImplProvider;

    private Provider mediaCaptureProvider;

    private Provider connectivityManagerProvider;

    private Provider networkMonitorProvider;

    private Provider objectFunctionProvider;

    private HttpApiClientFactory httpApiClientFactory;

    private Provider httpApiClientFactoryImplProvider;

    private Provider httpUtilProvider;

    private Provider httpUtilFactoryImplProvider;

    private RemoteAudioTrackFactory remoteAudioTrackFactory;

    private Provider remoteAudioTrackFactoryImplProvider;

    private RemoteVideoTrackFactory remoteVideoTrackFactory;

    private Provider remoteVideoTrackFactoryImplProvider;

    private RemoteParticipantFactory remoteParticipantFactory;

    private Provider remoteParticipantFactoryImplProvider;

    private RoomFactory roomFactory;

    private Provider roomFactoryImplProvider;

    private final RoomComponentImpl roomComponentImpl = this;

    private RoomComponentImpl(AppComponent appComponent, Context context) {
      initialize(appComponent, context);
    }

    /**
     * Order matters: each create call captures the provider objects it is given, so every field
     * must be assigned before a later statement passes it; passing a field that is still null
     * would hand that null to the factory. For example, audioConfigProvider is set before
     * audioAttributesProvider reads it.
     */
    private void initialize(AppComponent appComponent, Context context) {
      httpClientProvider = HttpClientFactory.create(appComponent);
      // DoubleCheck makes the WebSocket factory, signal client and HTTP helpers share one client
      // derived from the AppComponent one.
      okHttpClientProvider = DoubleCheck.provider(WebOkHttpClientFactory.create(httpClientProvider));
      webSocketFactoryProvider = WebSocketFactoryProvider.create(okHttpClientProvider);
      // SingleCheck caches without locking; a race on first use may build Json twice, but
      // afterwards the stored value is reused.
      jsonProvider = SingleCheck.provider(JsonFormatFactory.create());
      // Context is wrapped as a fixed instance, so every consumer sees the Context passed to
      // create().
      contextProvider = InstanceFactory.create(context);
      dataStoreProvider = SingleCheck.provider(DataStoreFactory.create(contextProvider));
      // The signal client is DoubleCheck scoped and shared by the engine and the remote
      // participant factory; it gets the Default dispatcher and the cached SharedPreferences.
      signalClientProvider = DoubleCheck.provider(SignalClientFactory.create(webSocketFactoryProvider, jsonProvider, okHttpClientProvider, DefaultDispatcherFactory.create(), dataStoreProvider));
      configHolderProvider = DoubleCheck.provider(RTCModuleConfigHolderFactory.create(contextProvider));
      // The override providers set below are not wrapped in DoubleCheck or SingleCheck here;
      // caching happens only in the bindings that consume them.
      overrideAudioDeviceModuleProvider = AudioDeviceModuleFactory2.create(appComponent);
      overrideObjectFunctionProvider = SignalingFromComponentFactory.create(appComponent);
      overrideAudioConfigProvider = AudioConfigFactory.create(appComponent);
      // Unscoped: AudioAttributes, the device module wrapper and the audio handler each pull the
      // config through AudioModule.audioPolicy on their own.
      audioConfigProvider = AudioPolicyFactory.create(overrideAudioConfigProvider);
      audioAttributesProvider = AudioAttributesFactory.create(audioConfigProvider);
      // Wrapped in DoubleCheck per component, so the registry passed to the device module wrapper,
      // audio device module, EGL base, peer connection factory, Function1 and RoomFactory is one
      // object within this component.
      closeableRegistryProvider = DoubleCheck.provider(CloseableRegistryFactory.getInstance());
      overrideAudioFlagProvider = PrimaryFlagFactory.create(appComponent);
      // The helper gets the Default dispatcher, and DoubleCheck keeps a single helper per
      // component.
      audioDeviceHelperProvider = DoubleCheck.provider(AudioDeviceHelperFactory.create(contextProvider, DefaultDispatcherFactory.create()));
      // audioDeviceHelperProvider goes into the parameter named audioContextProvider, and
      // AudioDeviceModuleFactory forwards it without resolving it.
      audioDeviceModuleWrapperProvider = DoubleCheck.provider(AudioDeviceModuleFactory.create(overrideAudioFlagProvider, audioConfigProvider, closeableRegistryProvider, audioDeviceHelperProvider));
      audioDeviceListenerProvider = DoubleCheck.provider(AudioDeviceListenerFactory.create());
      audioContextProvider = DoubleCheck.provider(AudioContextFactory.create());
      // Resolving this first builds the wrapper, listener and audio context if they are not yet
      // cached, then DoubleCheck keeps the resulting module.
      audioDeviceModuleProvider = DoubleCheck.provider(RtcAudioDeviceModuleFactory.create(overrideAudioDeviceModuleProvider, overrideObjectFunctionProvider, audioAttributesProvider, contextProvider, closeableRegistryProvider, audioDeviceModuleWrapperProvider, audioDeviceListenerProvider, audioContextProvider));
      overrideEglBaseProvider = EglBaseFactory.create(appComponent);
      // DoubleCheck scoped, so local tracks, the local participant, media capture and RoomFactory
      // all share one EglBase.
      eglBaseProvider = DoubleCheck.provider(RTCModuleEglBaseFactory.create(overrideEglBaseProvider, closeableRegistryProvider));
      eglContextProvider = RTCModuleEglContextFactory.create(eglBaseProvider);
      overrideVideoEncoderFactoryProvider = VideoEncoderFactoryProvider.create(appComponent);
      // The encoder and decoder factory bindings are unscoped, but their only consumer is the
      // DoubleCheck peer connection factory binding.
      videoEncoderFactoryProvider = VideoEncoderFactoryProvider2.create(configHolderProvider, DefaultBooleanFactory.getInstance(), eglContextProvider, overrideVideoEncoderFactoryProvider);
      overrideVideoDecoderFactoryProvider = VideoDecoderFactoryProvider.create(appComponent);
      videoDecoderFactoryProvider = VideoDecoderFactoryProvider2.create(configHolderProvider, DefaultBooleanFactory.getInstance(), eglContextProvider, overrideVideoDecoderFactoryProvider);
      peerConnectionOptionsProvider = PeerConnectionOptionsFactory.create(appComponent);
      overrideAudioProcessorHolderProvider = AudioProcessorFactory.create(appComponent);
      customAudioProcessingFactoryProvider = DoubleCheck.provider(CustomAudioProcessingFactoryProvider.create(configHolderProvider, overrideAudioProcessorHolderProvider));
      audioProcessingFactoryProvider = AudioProcessingFactory.create(customAudioProcessingFactoryProvider);
      // Fully qualified because the import of io.livekit.android.room.RtcEngineFactory takes
      // precedence over the same-package class of that name; the unqualified call further down
      // builds the engine from the room package.
      peerConnectionFactoryProvider = DoubleCheck.provider(io.livekit.android.dagger.RtcEngineFactory.create(configHolderProvider, audioDeviceModuleProvider, videoEncoderFactoryProvider, videoDecoderFactoryProvider, peerConnectionOptionsProvider, closeableRegistryProvider, audioProcessingFactoryProvider));
      // Transport, track, capability, local participant and engine component factories all receive
      // this shared manager.
      peerConnectionFactoryManagerProvider = DoubleCheck.provider(PeerConnectionFactoryFactory.create(peerConnectionFactoryProvider));
      // SingleCheck, not DoubleCheck: the value is cached but concurrent first calls are not
      // serialized. Every track factory, the transport factory and the engine receive this same
      // provider.
      peerConnectionThreadProvider = SingleCheck.provider(PeerConnectionWrapperFactory.create(peerConnectionFactoryProvider));
      transportFactory = TransportFactory.create(DefaultDispatcherFactory.create(), peerConnectionFactoryManagerProvider, TransportDefaultsFactory.create(), peerConnectionThreadProvider);
      transportFactoryImplProvider = TransportFactoryImpl.create(transportFactory);
      rtcEngineProvider = DoubleCheck.provider(RtcEngineFactory.create(signalClientProvider, transportFactoryImplProvider, DefaultDispatcherFactory.create(), peerConnectionThreadProvider, EngineDefaultsFactory.create()));
      defaultsManagerProvider = DoubleCheck.provider(DefaultsManagerFactory.create());
      // The video track factory depends on its own provider, so it is wired through a delegate.
      localVideoTrackFactoryProvider = new DelegateFactory();
      // localVideoTrackFactoryProvider is still an empty DelegateFactory here; calling get() on it
      // before setDelegate below throws IllegalStateException.
      localVideoTrackFactory = LocalVideoTrackFactory.create(peerConnectionFactoryManagerProvider, contextProvider, eglBaseProvider, defaultsManagerProvider, localVideoTrackFactoryProvider, peerConnectionThreadProvider);
      // setDelegate closes the loop and may be called only once; the screencast and local
      // participant factories also receive this delegate, so they resolve to
      // LocalVideoTrackFactoryImpl through it.
      DelegateFactory.setDelegate(localVideoTrackFactoryProvider, LocalVideoTrackFactoryImpl.create(localVideoTrackFactory));
      localScreencastVideoTrackFactory = LocalScreencastVideoTrackFactory.create(peerConnectionFactoryManagerProvider, contextProvider, eglBaseProvider, defaultsManagerProvider, localVideoTrackFactoryProvider, peerConnectionThreadProvider);
      localScreencastVideoTrackFactoryImplProvider = LocalScreencastVideoTrackFactoryImpl.create(localScreencastVideoTrackFactory);
      // Unscoped wrapper over the DoubleCheck processing factory; it reaches both
      // LocalAudioTrackFactory and RoomFactory.
      audioProcessorProvider = AudioProcessingModuleFactory.create(customAudioProcessingFactoryProvider);
      overrideAudioSwitchFlagProvider = SecondaryFlagFactory.create(appComponent);
      // Unscoped, so each get() calls RTCModule again, always with the same cached
      // AudioDeviceModule.
      audioSwitchHandlerProvider = AudioSwitchHandlerFactory.create(overrideAudioSwitchFlagProvider, audioDeviceModuleProvider);
      localAudioTrackFactory = LocalAudioTrackFactory.create(audioProcessorProvider, IoDispatcherFactory.create(), audioDeviceListenerProvider, audioContextProvider, audioSwitchHandlerProvider, peerConnectionThreadProvider);
      localAudioTrackFactoryImplProvider = LocalAudioTrackFactoryImpl.create(localAudioTrackFactory);
      capabilitiesProvider = SignalingFactory.create(peerConnectionFactoryManagerProvider);
      outgoingDataStreamManagerProvider = OutgoingDataStreamManagerFactory.create(rtcEngineProvider);
      // RpcManager and RpcHandler are DoubleCheck scoped, so the local participant and RoomFactory
      // share them, while the outgoing stream manager that feeds them is unscoped.
      rpcManagerProvider = DoubleCheck.provider(RpcManagerFactory.create(rtcEngineProvider, outgoingDataStreamManagerProvider));
      rpcHandlerProvider = DoubleCheck.provider(RpcHandlerFactory.create(rtcEngineProvider, outgoingDataStreamManagerProvider));
      localParticipantFactory = LocalParticipantFactory.create(rtcEngineProvider, peerConnectionFactoryManagerProvider, contextProvider, eglBaseProvider, localScreencastVideoTrackFactoryImplProvider, localVideoTrackFactoryProvider, localAudioTrackFactoryImplProvider, defaultsManagerProvider, IoDispatcherFactory.create(), capabilitiesProvider, outgoingDataStreamManagerProvider, rpcManagerProvider, rpcHandlerProvider);
      localParticipantFactoryImplProvider = LocalParticipantFactoryImpl.create(localParticipantFactory);
      audioFocusManagerProvider = DoubleCheck.provider(AudioFocusManagerFactory.create(contextProvider));
      overrideAudioHandlerProvider = AudioHandlerFactory2.create(appComponent);
      // The handler from AppComponent is passed to AudioModule as one input together with the
      // focus manager and config, and DoubleCheck keeps the result.
      audioHandlerProvider = DoubleCheck.provider(AudioHandlerFactory.create(audioFocusManagerProvider, overrideAudioHandlerProvider, audioConfigProvider));
      engineComponentFactory = EngineComponentFactory.create(peerConnectionFactoryManagerProvider, EngineDefaultsFactory.create());
      engineComponentFactoryImplProvider = EngineComponentFactoryImpl.create(engineComponentFactory);
      mediaCaptureProvider = MediaCaptureFactory.create(eglBaseProvider, audioDeviceModuleProvider);
      connectivityManagerProvider = ConnectivityManagerFactory.create(contextProvider);
      networkMonitorProvider = NetworkMonitorFactory.create(connectivityManagerProvider);
      // This is the only consumer of networkMonitorProvider, so the ConnectivityManager and
      // NetworkMonitor chain is walked only when this SingleCheck has no cached value.
      objectFunctionProvider = SingleCheck.provider(AudioSourceFactory.create(closeableRegistryProvider, networkMonitorProvider));
      httpApiClientFactory = HttpApiClientFactory.create(okHttpClientProvider, jsonProvider);
      httpApiClientFactoryImplProvider = HttpApiClientFactoryImpl.create(httpApiClientFactory);
      httpUtilProvider = HttpUtilFactory.create(okHttpClientProvider);
      httpUtilFactoryImplProvider = WebModuleUtilFactory.create(httpUtilProvider);
      remoteAudioTrackFactory = RemoteAudioTrackFactory.create(peerConnectionThreadProvider);
      remoteAudioTrackFactoryImplProvider = RemoteAudioTrackFactoryImpl.create(remoteAudioTrackFactory);
      remoteVideoTrackFactory = RemoteVideoTrackFactory.create(IoDispatcherFactory.create(), peerConnectionThreadProvider);
      remoteVideoTrackFactoryImplProvider = RemoteVideoTrackFactoryImpl.create(remoteVideoTrackFactory);
      remoteParticipantFactory = RemoteParticipantFactory.create(signalClientProvider, DefaultDispatcherFactory.create(), IoDispatcherFactory.create(), remoteAudioTrackFactoryImplProvider, remoteVideoTrackFactoryImplProvider);
      remoteParticipantFactoryImplProvider = RemoteParticipantFactoryImpl.create(remoteParticipantFactory);
      // The incoming data stream manager factory is created inline and not kept in a field, unlike
      // the outgoing one, which is shared with the RPC bindings.
      roomFactory = RoomFactory.create(rtcEngineProvider, eglBaseProvider, localParticipantFactoryImplProvider, defaultsManagerProvider, IoDispatcherFactory.create(), DefaultDispatcherFactory.create(), audioHandlerProvider, closeableRegistryProvider, engineComponentFactoryImplProvider, audioDeviceModuleWrapperProvider, audioProcessorProvider, mediaCaptureProvider, objectFunctionProvider, audioDeviceModuleProvider, httpApiClientFactoryImplProvider, httpUtilFactoryImplProvider, audioSwitchHandlerProvider, IncomingDataStreamManagerFactory.create(), rpcManagerProvider, rpcHandlerProvider, remoteParticipantFactoryImplProvider);
      roomFactoryImplProvider = RoomFactoryImpl.create(roomFactory);
    }

    @Override
    public Room.Factory getRoom() {
      // The cast is needed because the field is a raw Provider; the provider is not wrapped in
      // DoubleCheck or SingleCheck here, so this component adds no caching to the Room.Factory.
      return (Room.Factory) roomFactoryImplProvider.get();
    }
  }
}
