// Stand-in for livekit's dagger modules (io.livekit:livekit-android is not served): the members of AudioModule,
// WebModule and RTCModule that the app's factories in io.livekit.android.dagger call. No media engine: the EGL base
// is the WebRTC stand-in's.
package io.livekit.android.dagger

import android.content.Context
import android.media.AudioAttributes
import android.net.ConnectivityManager
import closeables.CloseableRegistry
import java.io.Closeable
import livekit.org.webrtc.EglBase
import okhttp3.OkHttpClient
import okhttp3.WebSocket
import roomconfig.AudioConfig

/** The room's audio settings: the config in force, and the attributes its audio plays with. */
object AudioModule {
    fun audioPolicy(config: AudioConfig): AudioConfig = config

    fun audioAttributes(config: AudioConfig): AudioAttributes = config.attributes
}

/** The room's network: the system's connectivity service, the HTTP client and the web sockets it opens. */
object WebModule {
    fun connectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(ConnectivityManager::class.java)!!

    fun webOkHttpClient(client: OkHttpClient): OkHttpClient = client

    fun webSocketFactory(client: OkHttpClient): WebSocket.Factory = client
}

/** The room's video parts: the EGL base, released when the room's registry closes, and its context. */
object RTCModule {
    fun provideEglBase(eglBase: EglBase, registry: CloseableRegistry): EglBase {
        registry.register(Closeable { eglBase.release() })
        return eglBase
    }

    fun provideEglContext(eglBase: EglBase): EglBase.Context = eglBase.eglBaseContext

    fun provideConfigHolder(context: Context): ConfigHolder = ConfigHolder.INSTANCE
}
