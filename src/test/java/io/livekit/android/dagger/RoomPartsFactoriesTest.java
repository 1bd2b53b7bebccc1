package io.livekit.android.dagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;

import closeables.CloseableRegistry;

import dagger.internal.DoubleCheck;

import io.livekit.android.audio.AudioContext;
import io.livekit.android.audio.AudioDeviceListener;
import io.livekit.android.audio.AudioDeviceModuleWrapper;
import io.livekit.android.audio.AudioHandler;
import io.livekit.android.webrtc.CustomAudioProcessingFactory;
import io.livekit.android.webrtc.WebRtcContext;
import io.livekit.android.webrtc.peerconnection.DisposableHandle;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Dispatchers;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.audio.AudioDeviceModule;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roomconfig.AudioConfig;

/** The room's parts built by the factories from their providers, joined as the room component joins them. */
@RunWith(RobolectricTestRunner.class)
public class RoomPartsFactoriesTest {
    private final Provider<Context> context = RuntimeEnvironment::getApplication;
    private final Provider<CloseableRegistry> registry = DoubleCheck.provider(CloseableRegistryFactory.getInstance());

    private Provider<AudioDeviceModule> audioDeviceModule(AppComponent app, Provider<AudioConfig> config) {
        Provider<AudioDeviceModuleWrapper> wrapper = DoubleCheck.provider(AudioDeviceModuleFactory.create(PrimaryFlagFactory.create(app), config, registry, () -> null));
        return DoubleCheck.provider(RtcAudioDeviceModuleFactory.create(AudioDeviceModuleFactory2.create(app), () -> null,
                AudioAttributesFactory.create(config), context, registry, wrapper, AudioDeviceListener::new, AudioContext::new));
    }

    @Test
    public void factoriesBuildTheRoomsPartsAndTheRoomsRegistryReleasesThem() {
        AppComponent app = new AppComponent();
        Provider<AudioConfig> config = AudioPolicyFactory.create(AudioConfigFactory.create(app));
        Provider<AudioDeviceModule> audio = audioDeviceModule(app, config);
        Provider<EglBase> eglBase = DoubleCheck.provider(RTCModuleEglBaseFactory.create(EglBaseFactory.create(app), registry));
        Provider<EglBase.Context> eglContext = RTCModuleEglContextFactory.create(eglBase);
        Provider<ConfigHolder> holder = DoubleCheck.provider(RTCModuleConfigHolderFactory.create(context));
        Provider<CustomAudioProcessingFactory> processing = DoubleCheck.provider(CustomAudioProcessingFactoryProvider.create(holder, () -> null));
        Provider<WebRtcContext> engine = DoubleCheck.provider(RtcEngineFactory.create(holder, audio,
                VideoEncoderFactoryProvider2.create(holder, DefaultBooleanFactory.getInstance(), eglContext, VideoEncoderFactoryProvider.create(app)),
                VideoDecoderFactoryProvider2.create(holder, DefaultBooleanFactory.getInstance(), eglContext, VideoDecoderFactoryProvider.create(app)),
                PeerConnectionOptionsFactory.create(app), registry, AudioProcessingFactory.create(processing)));

        PeerConnectionFactory peerConnections = PeerConnectionFactoryFactory.create(engine).get();
        assertSame(audio.get(), peerConnections.getAudioDeviceModule());
        assertSame(eglContext.get(), peerConnections.getEncoderFactory().getEglContext());
        assertEquals(AudioAttributes.USAGE_VOICE_COMMUNICATION, audio.get().getAttributes().getUsage());
        assertSame(audio.get(), AudioSwitchHandlerFactory.create(SecondaryFlagFactory.create(app), audio).get().getAudioDeviceModule());
        assertSame(app.okHttpClient(), WebSocketFactoryProvider.create(WebOkHttpClientFactory.create(HttpClientFactory.create(app))).get());
        assertSame(Dispatchers.getIO(), IoDispatcherFactory.create().get());
        assertSame(Dispatchers.getDefault(), DefaultDispatcherFactory.create().get());

        ConnectivityManager connectivity = ConnectivityManagerFactory.create(context).get();
        Function1 watch = AudioSourceFactory.create(registry, NetworkMonitorFactory.create(() -> connectivity)).get();
        watch.invoke(new ConnectivityManager.NetworkCallback());
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());
        DisposableHandle handle = PeerConnectionWrapperFactory.create(engine).get();
        assertFalse(handle.isDisposed());

        registry.get().close();
        assertTrue(handle.isDisposed());
        assertTrue(audio.get().getReleased());
        assertTrue(eglBase.get().getReleased());
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void theAppComponentsOverridesWinAndAreLeftToTheirOwner() {
        AudioDeviceModule own = new AudioDeviceModule(new AudioAttributes.Builder().build(), null);
        AudioHandler handler = new AudioHandler(new AudioConfig.DefaultConfig(), () -> null);
        AppComponent app = new AppComponent(new OkHttpClient()) {
            @Override public AudioDeviceModule audioDeviceModule() { return own; }
            @Override public AudioHandler audioHandler() { return handler; }
        };
        Provider<AudioConfig> config = AudioPolicyFactory.create(AudioConfigFactory.create(app));
        assertSame(own, audioDeviceModule(app, config).get());
        assertSame(handler, AudioHandlerFactory.create(() -> null, AudioHandlerFactory2.create(app), config).get());
        registry.get().close();
        assertFalse(own.getReleased());
    }

    @Test
    public void aMissingFlagOrPartFailsWhereItIsRead() {
        Provider<AudioConfig> config = AudioPolicyFactory.create(AudioConfigFactory.create(new AppComponent()));
        assertThrows(NullPointerException.class, () -> AudioDeviceModuleFactory.create(() -> null, config, registry, () -> null).get());
        assertThrows(NullPointerException.class, () -> AudioAttributesFactory.create(() -> null).get());
    }
}
