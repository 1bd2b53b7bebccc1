// Stand-in for livekit's WebRTC classes (not served): the peer connection settings the app gives, the EGL
// context and the video sink and frame a renderer takes. No engine, GL or codec work is done.
package livekit.org.webrtc

class PeerConnection {
    class IceServer(val urls: List<String>)
    enum class IceTransportsType { NONE, RELAY, NOHOST, ALL }
    enum class SdpSemantics { PLAN_B, UNIFIED_PLAN }
    enum class ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    class RTCConfiguration(@JvmField val iceServers: List<IceServer>) {
        @JvmField var iceTransportsType = IceTransportsType.ALL
        @JvmField var sdpSemantics = SdpSemantics.UNIFIED_PLAN
        @JvmField var continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE
    }
}

class VideoFrame(val width: Int, val height: Int)

fun interface VideoSink {
    fun onFrame(frame: VideoFrame)
}

class EglBase private constructor() {
    interface Context

    val eglBaseContext: Context = object : Context {}
    var released = false
        private set

    fun release() {
        released = true
    }

    companion object {
        @JvmStatic
        fun create(): EglBase = EglBase()
    }
}

/** Processes captured and played audio with the processors given; none passes it unchanged. */
class AudioProcessingFactory(val capture: Any?, val render: Any?)

/** The video codecs a room may send; the frames stay with the renderer stand-in. */
class VideoEncoderFactory(val eglContext: EglBase.Context, val simulcast: Boolean) {
    val supportedCodecs = listOf("VP8", "H264")
}

class VideoDecoderFactory(val eglContext: EglBase.Context)

/** Makes a room's peer connections from its parts; disposed with the room. */
class PeerConnectionFactory(
    val options: Options,
    val audioDeviceModule: Any,
    val encoderFactory: VideoEncoderFactory,
    val decoderFactory: VideoDecoderFactory,
    val audioProcessing: AudioProcessingFactory,
) {
    class Options {
        @JvmField var networkIgnoreMask = 0
        @JvmField var disableEncryption = false
    }

    var disposed = false
        private set

    fun dispose() {
        disposed = true
    }

    fun supportedCodecs(kind: String): List<String> = if (kind == "video") encoderFactory.supportedCodecs else listOf("opus")
}

/** Tells its callbacks of the device's network, through the system's connectivity service. */
class NetworkMonitor(val connectivity: android.net.ConnectivityManager) {
    fun register(callback: android.net.ConnectivityManager.NetworkCallback) = connectivity.registerDefaultNetworkCallback(callback)

    fun unregister(callback: android.net.ConnectivityManager.NetworkCallback) = connectivity.unregisterNetworkCallback(callback)
}
