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
