/*
 * Wires the room's parts by hand from the generated factories and DoubleCheck providers, and also
 * through RoomComponentFactory, to check four things: the parts share instances, Room.release
 * frees what the room created, overrides from AppComponent are used as given and left unreleased,
 * and a provider that yields null fails only when get() is called. JUnit makes a new instance for
 * each test, so each test gets its own registry through the registry field.
 */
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
import io.livekit.android.room.Part;
import io.livekit.android.room.Room;

import javax.inject.Provider;

import kotlinx.coroutines.Dispatchers;

import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.audio.AudioDeviceModule;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roomconfig.AudioConfig;

/** The room's parts built by the factories from their providers, joined by the room component. */
@RunWith(RobolectricTestRunner.class)
public class RoomPartsFactoriesTest {
    /**
     * Each get() returns the Robolectric application.
     */
    private final Provider<Context> context = RuntimeEnvironment::getApplication;
    /**
     * DoubleCheck makes the registry a lazy singleton within this test instance, so every part
     * built in audioDeviceModule and the close() in the override test act on one registry.
     */
    private final Provider<CloseableRegistry> registry = DoubleCheck.provider(CloseableRegistryFactory.getInstance());

    private Provider<AudioDeviceModule> audioDeviceModule(AppComponent app, Provider<AudioConfig> config) {
        // Parts this test leaves unset are passed as providers returning null; the wrapper is
        // cached so the device module factory and any later get() see the same wrapper.
        Provider<AudioDeviceModuleWrapper> wrapper = DoubleCheck.provider(AudioDeviceModuleFactory.create(PrimaryFlagFactory.create(app), config, registry, () -> null));
        return DoubleCheck.provider(RtcAudioDeviceModuleFactory.create(AudioDeviceModuleFactory2.create(app), () -> null,
                AudioAttributesFactory.create(config), context, registry, wrapper, AudioDeviceListener::new, AudioContext::new));
    }

    @Test
    public void theRoomComponentBuildsTheRoomFromItsPartsAndTheRoomReleasesThem() {
        // Goes through the full component, so the room's parts come from the same factories this
        // class wires by hand elsewhere.
        Room room = RoomComponentFactory.builder().create(context.get(), new AppComponent()).getRoom().create(context.get());
        PeerConnectionFactory peerConnections = room.getEngine().<Part>get(1).get(1); // the engine's transports'
        // The room and the peer connection factory must share one audio device module and one EGL
        // context.
        assertSame(room.getAudioDeviceModule(), peerConnections.getAudioDeviceModule());
        assertSame(room.getEglBase().getEglBaseContext(), peerConnections.getEncoderFactory().getEglContext());
        // With the default config the attributes factory chooses voice communication usage.
        assertEquals(AudioAttributes.USAGE_VOICE_COMMUNICATION, room.getAudioDeviceModule().getAttributes().getUsage());
        assertSame(Dispatchers.getIO(), room.getIoDispatcher());
        ConnectivityManager connectivity = context.get().getSystemService(ConnectivityManager.class);
        // Invoking the network watcher registers the callback with the connectivity service, which
        // the shadow counts.
        room.getNetworkWatcher().invoke(new ConnectivityManager.NetworkCallback());
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());

        // Release must free the audio module and the EGL base and unregister the network callback.
        room.release();
        assertTrue(room.getAudioDeviceModule().getReleased());
        assertTrue(room.getEglBase().getReleased());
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
        // The factory returns the app's own module rather than building one.
        assertSame(own, audioDeviceModule(app, config).get());
        assertSame(handler, AudioHandlerFactory.create(() -> null, AudioHandlerFactory2.create(app), config).get());
        // Closing the registry leaves the override unreleased; its owner, not the registry, must
        // release it.
        registry.get().close();
        assertFalse(own.getReleased());
    }

    @Test
    public void aMissingFlagOrPartFailsWhereItIsRead() {
        Provider<AudioConfig> config = AudioPolicyFactory.create(AudioConfigFactory.create(new AppComponent()));
        // The factories accept null-returning providers at create(); the NullPointerException only
        // comes at get(), where the flag or config is read.
        assertThrows(NullPointerException.class, () -> AudioDeviceModuleFactory.create(() -> null, config, registry, () -> null).get());
        assertThrows(NullPointerException.class, () -> AudioAttributesFactory.create(() -> null).get());
    }
}
