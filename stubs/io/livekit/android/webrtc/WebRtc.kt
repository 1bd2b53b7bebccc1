// Stand-in for livekit's WebRTC glue (io.livekit:livekit-android is not served): the engine's context and the
// custom audio processing. No engine runs.
package io.livekit.android.webrtc

import io.livekit.android.audio.AudioProcessor
import io.livekit.android.audio.AudioProcessorHolder
import livekit.org.webrtc.AudioProcessingFactory
import livekit.org.webrtc.PeerConnectionFactory

/** The processors given, as WebRTC's audio processing factory; with none, audio passes unchanged. */
class CustomAudioProcessingFactory(val processors: AudioProcessorHolder) {
    val audioProcessingFactory = AudioProcessingFactory(processors.capture, processors.render)
    val audioProcessor: AudioProcessor = processors.capture ?: AudioProcessor()
}

/** The engine made for a room: its peer connection factory. */
class WebRtcContext(val peerConnectionFactory: PeerConnectionFactory)
