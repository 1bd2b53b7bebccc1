// Stand-in for livekit's handle on a WebRTC object that may be disposed (io.livekit:livekit-android is not served).
package io.livekit.android.webrtc.peerconnection

fun interface DisposableHandle {
    fun isDisposed(): Boolean
}
