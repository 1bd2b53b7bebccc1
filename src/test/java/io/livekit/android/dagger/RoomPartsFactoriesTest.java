package io.livekit.android.dagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioAttributes;

import closeables.CloseableRegistry;

import kotlinx.coroutines.Dispatchers;

import livekit.org.webrtc.EglBase;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roomconfig.AudioConfig;

/** The room's parts built by the factories from their providers: audio, video, network and the dispatchers. */
@RunWith(RobolectricTestRunner.class)
public class RoomPartsFactoriesTest {
    @Test
    public void factoriesBuildTheRoomsPartsAndTheRegistryReleasesTheEglBase() throws Exception {
        AudioAttributes attributes = AudioAttributesFactory.create(AudioPolicyFactory.create(AudioConfig.DefaultConfig::new)).get();
        assertEquals(AudioAttributes.USAGE_VOICE_COMMUNICATION, attributes.getUsage());

        EglBase eglBase = EglBase.create();
        CloseableRegistry registry = new CloseableRegistry();
        RTCModuleEglBaseFactory eglFactory = RTCModuleEglBaseFactory.create(() -> eglBase, () -> registry);
        assertSame(eglBase.getEglBaseContext(), RTCModuleEglContextFactory.create(eglFactory).get());
        assertFalse(eglBase.getReleased());
        registry.close();
        assertTrue(eglBase.getReleased());

        OkHttpClient client = new OkHttpClient();
        assertSame(client, WebSocketFactoryProvider.create(WebOkHttpClientFactory.create(() -> client)).get());
        ConnectivityManagerFactory.create(RuntimeEnvironment::getApplication).get().getActiveNetwork();
        assertSame(Dispatchers.getIO(), IoDispatcherFactory.create().get());
        assertSame(Dispatchers.getDefault(), DefaultDispatcherFactory.create().get());
    }
}
