// Stand-in for livekit-android's participants (not served): the local one turns its microphone and camera on and
// off and publishes its camera track through the media server stand-in; a remote one holds what it subscribed to.
package io.livekit.android.room.participant

import io.livekit.android.room.FactoryImpl
import io.livekit.android.room.Part
import javax.inject.Provider
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.MediaServer
import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.room.track.VideoEncoding

data class VideoTrackPublishDefaults(val videoEncoding: VideoEncoding? = null, val simulcast: Boolean = true)

data class VideoTrackPublishOptions(val videoEncoding: VideoEncoding? = null)

abstract class Participant(identity: String?) {
    var identity: String? = identity
        internal set
    protected val publications = LinkedHashMap<Track.Source, TrackPublication>()

    val videoTrackPublications: List<Pair<TrackPublication, Track?>>
        get() = synchronized(publications) { publications.values.filter { it.track?.kind == Track.Kind.VIDEO }.map { it to it.track } }

    fun getTrackPublication(source: Track.Source): TrackPublication? = synchronized(publications) { publications[source] }
}

class RemoteParticipant(identity: String?) : Participant(identity) {
    internal fun subscribe(room: Room, name: String) {
        val track = RemoteVideoTrack(name)
        synchronized(publications) { publications[Track.Source.CAMERA] = TrackPublication(track) }
        room.events.emit(RoomEvent.TrackSubscribed(room, track, this))
    }

    internal fun unsubscribe(room: Room) {
        val track = synchronized(publications) { publications.remove(Track.Source.CAMERA) }?.track ?: return
        room.events.emit(RoomEvent.TrackUnsubscribed(room, track, this))
    }
}

class LocalParticipant(private val room: Room) : Participant(null) {
    var isMicrophoneEnabled = false
        private set
    val isCameraEnabled: Boolean get() = publishedVideo() != null

    internal fun publishedVideo(): String? = synchronized(publications) { publications[Track.Source.CAMERA]?.track?.name }

    fun createVideoTrack(name: String = "camera", options: LocalVideoTrackOptions = room.options.videoTrackCaptureDefaults): LocalVideoTrack =
        LocalVideoTrack(name, options)

    /**
     * Only records the flag; no microphone track is made or published here, unlike
     * livekit-android, which captures and publishes an audio track when the microphone is enabled.
     */
    suspend fun setMicrophoneEnabled(enabled: Boolean) {
        isMicrophoneEnabled = enabled
    }

    suspend fun setCameraEnabled(enabled: Boolean) {
        if (enabled == isCameraEnabled) return
        if (enabled) {
            publishVideoTrack(createVideoTrack().also { it.startCapture() })
        } else {
            val track = synchronized(publications) { publications.remove(Track.Source.CAMERA) }?.track as? LocalVideoTrack
            track?.stop()
            MediaServer.published(room, false)
        }
    }

    /**
     * The options are ignored and the track is only stored and announced to the other rooms in
     * this process through MediaServer, whereas livekit-android publishes it to the server with
     * the given encoding.
     */
    suspend fun publishVideoTrack(track: LocalVideoTrack, options: VideoTrackPublishOptions = VideoTrackPublishOptions()) {
        synchronized(publications) { publications[Track.Source.CAMERA] = TrackPublication(track) }
        MediaServer.published(room, true)
    }
}

// The participant factories RoomComponentFactory joins: they keep the providers they are made from.

class LocalParticipantFactory(vararg parts: Provider<*>) : Part(*parts) {
    companion object { @JvmStatic fun create(vararg parts: Provider<*>) = LocalParticipantFactory(*parts) }
}

class LocalParticipantFactoryImpl : FactoryImpl()

class RemoteParticipantFactory(vararg parts: Provider<*>) : Part(*parts) {
    companion object { @JvmStatic fun create(vararg parts: Provider<*>) = RemoteParticipantFactory(*parts) }
}

class RemoteParticipantFactoryImpl : FactoryImpl()
