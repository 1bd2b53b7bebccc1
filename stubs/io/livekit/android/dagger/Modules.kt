// Stand-in for livekit's dagger modules, app and room components (io.livekit:livekit-android is not served): the
// members of AudioModule, WebModule, RTCModule, the JSON module, AppComponent, RoomComponent and the factories that
// the app's factories in io.livekit.android.dagger call. No media engine: the parts are the WebRTC stand-in's.
package io.livekit.android.dagger

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.net.ConnectivityManager
import closeables.CloseableRegistry
import io.livekit.android.audio.AudioBackend
import io.livekit.android.audio.AudioContext
import io.livekit.android.audio.AudioDeviceListener
import io.livekit.android.audio.AudioDeviceModuleWrapper
import io.livekit.android.audio.AudioHandler
import io.livekit.android.audio.AudioProcessor
import io.livekit.android.audio.AudioProcessorHolder
import io.livekit.android.audio.AudioSink
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.room.Room
import io.livekit.android.room.part
import io.livekit.android.room.util.WebModuleConfig
import io.livekit.android.room.util.WebUtil
import io.livekit.android.webrtc.CustomAudioProcessingFactory
import io.livekit.android.webrtc.WebRtcContext
import io.livekit.android.webrtc.peerconnection.DisposableHandle
import java.io.Closeable
import javax.inject.Provider
import kotlinx.serialization.json.Json
import livekit.org.webrtc.AudioProcessingFactory
import livekit.org.webrtc.EglBase
import livekit.org.webrtc.NetworkMonitor
import livekit.org.webrtc.PeerConnectionFactory
import livekit.org.webrtc.VideoDecoderFactory
import livekit.org.webrtc.VideoEncoderFactory
import livekit.org.webrtc.audio.AudioDeviceModule
import okhttp3.OkHttpClient
import okhttp3.WebSocket
import roomconfig.AudioConfig

/** The app-wide settings and overrides a room's parts are made with; an override left null keeps the room's own. */
open class AppComponent(private val client: OkHttpClient = OkHttpClient()) {
    open fun okHttpClient(): OkHttpClient = client
    open fun audioConfig(): AudioConfig = AudioConfig.DefaultConfig()
    open fun audioDeviceModule(): AudioDeviceModule? = null
    open fun audioHandler(): AudioHandler? = null
    open fun audioProcessor(): AudioProcessorHolder? = null
    open fun eglBase(): EglBase = EglBase.create()
    open fun peerConnectionOptions(): PeerConnectionFactory.Options = PeerConnectionFactory.Options()
    open fun primaryFlag(): Boolean = true
    open fun secondaryFlag(): Boolean = true
    open fun signaling(): ((AudioDeviceModule) -> Unit)? = null
    open fun videoDecoderFactory(): VideoDecoderFactory? = null
    open fun videoEncoderFactory(): VideoEncoderFactory? = null
}

/** One room's parts, joined by RoomComponentFactory; [getRoom] makes rooms with them. */
interface RoomComponent {
    fun getRoom(): Room.Factory

    interface Builder {
        fun create(context: Context, appComponent: AppComponent): RoomComponent
    }
}

object AudioDeviceListenerFactory {
    @JvmStatic fun create() = Provider { AudioDeviceListener() }
}

object AudioContextFactory {
    @JvmStatic fun create() = Provider { AudioContext() }
}

/** The defaults the transports and the engine are made with; their use does not tell what they hold. */
object TransportDefaultsFactory {
    @JvmStatic fun create() = part()
}

object EngineDefaultsFactory {
    @JvmStatic fun create() = part()
}

/** The room's audio settings: the config in force, the attributes its audio plays with, its device and handler. */
object AudioModule {
    fun audioPolicy(config: AudioConfig): AudioConfig = config

    fun audioAttributes(config: AudioConfig): AudioAttributes = config.attributes

    fun audioDeviceModule(enabled: Boolean, config: AudioConfig, registry: CloseableRegistry, deviceHelper: Provider<*>) =
        AudioDeviceModuleWrapper(enabled, config, deviceHelper).also { registry.register(it) }

    fun audioHandler(focusManager: Provider<*>, override: AudioHandler?, config: AudioConfig): AudioHandler =
        override ?: AudioHandler(config, focusManager)
}

/** The room's network: the system's connectivity service, the HTTP client and the web sockets it opens. */
object WebModule {
    fun connectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(ConnectivityManager::class.java)!!

    fun webOkHttpClient(client: OkHttpClient): OkHttpClient = client

    fun webSocketFactory(client: OkHttpClient): WebSocket.Factory = client

    fun dataStore(context: Context): SharedPreferences = context.getSharedPreferences("livekit", Context.MODE_PRIVATE)

    fun networkMonitor(connectivity: ConnectivityManager) = NetworkMonitor(connectivity)

    /** Watches the network with a callback until the registry closes. */
    fun objectFunction(registry: CloseableRegistry, monitor: NetworkMonitor): (ConnectivityManager.NetworkCallback) -> Unit =
        { callback -> monitor.register(callback); registry.register(Closeable { monitor.unregister(callback) }) }

    fun provideWebUtil(config: WebModuleConfig) = WebUtil(config)
}

object JsonFormatModule {
    fun jsonFormat(): Json = Json { ignoreUnknownKeys = true }
}

/** The room's media parts: the EGL base, released when the room's registry closes, codecs, audio device, engine. */
object RTCModule {
    fun provideEglBase(eglBase: EglBase, registry: CloseableRegistry): EglBase {
        registry.register(Closeable { eglBase.release() })
        return eglBase
    }

    fun provideEglContext(eglBase: EglBase): EglBase.Context = eglBase.eglBaseContext

    fun provideConfigHolder(context: Context): ConfigHolder = ConfigHolder.INSTANCE

    fun provideDefaultBoolean() = false

    fun provideAudioBackend() = AudioBackend()

    fun provideAudioSink() = AudioSink()

    fun provideSdp(): android.javax.sdp.SdpFactory = android.javax.sdp.SdpFactory.getInstance()

    fun customAudioProcessingFactory(config: ConfigHolder, processors: AudioProcessorHolder?) =
        CustomAudioProcessingFactory(processors ?: AudioProcessorHolder())

    fun webrtcAudioProcessing(factory: CustomAudioProcessingFactory): AudioProcessingFactory = factory.audioProcessingFactory

    fun audioProcessor(factory: CustomAudioProcessingFactory): AudioProcessor = factory.audioProcessor

    fun audioSwitchHandler(enabled: Boolean, audioDeviceModule: AudioDeviceModule) = AudioSwitchHandler(enabled, audioDeviceModule)

    /** The given device module, else a new one playing with the room's attributes, customized and released with the room. */
    fun rtcAudioDeviceModule(
        override: AudioDeviceModule?, customizer: ((AudioDeviceModule) -> Unit)?, attributes: AudioAttributes,
        context: Context, registry: CloseableRegistry, wrapper: AudioDeviceModuleWrapper,
        listener: AudioDeviceListener, audioContext: AudioContext,
    ): AudioDeviceModule = override ?: AudioDeviceModule(attributes, wrapper).also {
        customizer?.invoke(it)
        registry.register(Closeable { it.release() })
    }

    fun provideVideoEncoderFactory(config: ConfigHolder, simulcast: Boolean, eglContext: EglBase.Context, override: VideoEncoderFactory?) =
        override ?: VideoEncoderFactory(eglContext, simulcast)

    fun provideVideoDecoderFactory(config: ConfigHolder, simulcast: Boolean, eglContext: EglBase.Context, override: VideoDecoderFactory?) =
        override ?: VideoDecoderFactory(eglContext)

    fun provideRtcEngine(
        config: ConfigHolder, audio: AudioDeviceModule, encoderFactory: VideoEncoderFactory, decoderFactory: VideoDecoderFactory,
        options: PeerConnectionFactory.Options, registry: CloseableRegistry, audioProcessing: AudioProcessingFactory,
    ) = WebRtcContext(PeerConnectionFactory(options, audio, encoderFactory, decoderFactory, audioProcessing)).also {
        registry.register(Closeable { it.peerConnectionFactory.dispose() })
    }

    fun providePeerConnectionFactory(context: WebRtcContext): PeerConnectionFactory = context.peerConnectionFactory

    fun provideWrapper(context: WebRtcContext) = DisposableHandle { context.peerConnectionFactory.disposed }

    /** The codecs the engine can send, by media kind. */
    fun provideSignaling(factory: PeerConnectionFactory): (String) -> List<String> = factory::supportedCodecs
}
