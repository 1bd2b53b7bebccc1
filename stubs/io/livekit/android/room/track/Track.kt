// Stand-in for livekit-android's tracks (not served): the camera is a device that is not driven here; a local
// video track keeps whether it captures and which camera faces, and hands one blank frame to each renderer added
// while it captures. Remote tracks carry no media.
package io.livekit.android.room.track

import io.livekit.android.room.FactoryImpl
import io.livekit.android.room.Part
import javax.inject.Provider
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink

data class VideoCaptureParameter(val width: Int, val height: Int, val maxFps: Int)

data class VideoEncoding(val maxBitrate: Int, val maxFps: Int)

data class LocalVideoTrackOptions(
    val isScreencast: Boolean = false,
    val deviceId: String? = null,
    val position: CameraPosition? = CameraPosition.FRONT,
    val captureParams: VideoCaptureParameter = VideoPreset169.H720.capture,
)

enum class CameraPosition { FRONT, BACK }

enum class VideoPreset169(val capture: VideoCaptureParameter, val encoding: VideoEncoding) {
    H360(VideoCaptureParameter(640, 360, 30), VideoEncoding(450_000, 30)),
    H720(VideoCaptureParameter(1280, 720, 30), VideoEncoding(1_700_000, 30)),
}

class TrackPublication(val track: Track?)

abstract class Track(val name: String, val kind: Kind) {
    enum class Kind { AUDIO, VIDEO }
    enum class Source { CAMERA, MICROPHONE, SCREEN_SHARE, UNKNOWN }
}

abstract class VideoTrack(name: String) : Track(name, Kind.VIDEO) {
    protected val sinks = LinkedHashSet<VideoSink>()

    open fun addRenderer(renderer: VideoSink) {
        sinks.add(renderer)
    }

    fun removeRenderer(renderer: VideoSink) {
        sinks.remove(renderer)
    }
}

class RemoteVideoTrack(name: String) : VideoTrack(name)

class LocalVideoTrack(name: String, var options: LocalVideoTrackOptions) : VideoTrack(name) {
    var capturing = false
        private set

    /**
     * No camera is driven here: starting only sets the flag and hands each renderer already added
     * one blank frame of the capture size, unlike livekit-android, whose track starts its camera
     * capturer.
     */
    fun startCapture() {
        capturing = true
        sinks.forEach { it.onFrame(VideoFrame(options.captureParams.width, options.captureParams.height)) }
    }

    override fun addRenderer(renderer: VideoSink) {
        super.addRenderer(renderer)
        if (capturing) renderer.onFrame(VideoFrame(options.captureParams.width, options.captureParams.height))
    }

    fun stop() {
        capturing = false
        sinks.clear()
    }

    /**
     * Only the stored position flips (a null position becomes FRONT); no capturer is switched,
     * unlike livekit-android, which moves capture to the other camera.
     */
    fun switchCamera() {
        val back = options.position == CameraPosition.FRONT
        options = options.copy(position = if (back) CameraPosition.BACK else CameraPosition.FRONT)
    }
}

// The track factories RoomComponentFactory joins: they keep the providers they are made from.

class LocalAudioTrackFactory(vararg parts: Provider<*>) : Part(*parts) {
    companion object { @JvmStatic fun create(vararg parts: Provider<*>) = LocalAudioTrackFactory(*parts) }
}

class LocalAudioTrackFactoryImpl : FactoryImpl()

class LocalVideoTrackFactory(vararg parts: Provider<*>) : Part(*parts) {
    companion object { @JvmStatic fun create(vararg parts: Provider<*>) = LocalVideoTrackFactory(*parts) }
}

class LocalVideoTrackFactoryImpl : FactoryImpl()

class LocalScreencastVideoTrackFactory(vararg parts: Provider<*>) : Part(*parts) {
    companion object { @JvmStatic fun create(vararg parts: Provider<*>) = LocalScreencastVideoTrackFactory(*parts) }
}

class LocalScreencastVideoTrackFactoryImpl : FactoryImpl()

class RemoteAudioTrackFactory(vararg parts: Provider<*>) : Part(*parts) {
    companion object { @JvmStatic fun create(vararg parts: Provider<*>) = RemoteAudioTrackFactory(*parts) }
}

class RemoteAudioTrackFactoryImpl : FactoryImpl()

class RemoteVideoTrackFactory(vararg parts: Provider<*>) : Part(*parts) {
    companion object { @JvmStatic fun create(vararg parts: Provider<*>) = RemoteVideoTrackFactory(*parts) }
}

class RemoteVideoTrackFactoryImpl : FactoryImpl()
