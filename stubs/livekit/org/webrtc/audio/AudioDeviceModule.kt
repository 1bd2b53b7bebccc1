// Stand-in for WebRTC's audio device module (not served): there is no audio device, so it keeps its settings and
// whether it was released.
package livekit.org.webrtc.audio

import android.media.AudioAttributes

class AudioDeviceModule(val attributes: AudioAttributes, val settings: Any? = null) {
    var released = false
        private set

    fun release() {
        released = true
    }
}
