// Stand-in for livekit-android's Room (io.livekit:livekit-android is not served): there is no media server or
// WebRTC engine here. Rooms connected in this process to the same URL and room name meet in MediaServer, which
// hands each one the others as remote participants, their published camera tracks and their comings and goings.
package io.livekit.android.room

import android.content.Context
import android.net.ConnectivityManager
import android.util.Base64
import closeables.CloseableRegistry
import io.livekit.android.events.EventListenable
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.RemoteParticipant
import kotlinx.coroutines.CoroutineDispatcher
import livekit.org.webrtc.EglBase
import livekit.org.webrtc.audio.AudioDeviceModule
import org.json.JSONObject
import roomconfig.ConnectOptions
import roomconfig.RoomOptions

enum class ProtocolVersion { v12, v13 }

enum class ClientProtocolVersion { DATA_STREAM_RPC }

/** The parts a room is made with by RoomFactory (none when made directly); its registry is closed on release. */
class Room(
    val context: Context,
    val engine: Part? = null,
    val eglBase: EglBase? = null,
    val audioDeviceModule: AudioDeviceModule? = null,
    val ioDispatcher: CoroutineDispatcher? = null,
    val networkWatcher: ((ConnectivityManager.NetworkCallback) -> Unit)? = null,
    private val closeableRegistry: CloseableRegistry? = null,
) {
    fun interface Factory {
        fun create(context: Context): Room
    }

    var options = RoomOptions()
        private set
    val localParticipant = LocalParticipant(this)
    internal val remotes = LinkedHashMap<String, RemoteParticipant>()
    val remoteParticipants: Map<String, RemoteParticipant> get() = synchronized(MediaServer) { LinkedHashMap(remotes) }
    val events = EventListenable<RoomEvent>()
    var name: String? = null
        private set
    internal var key: String? = null

    fun setRoomOptions(options: RoomOptions) {
        this.options = options
    }

    /** Reads the room and identity from the token's claims (`video.room`, `sub`) and joins the others in it. */
    suspend fun connect(url: String, token: String, options: ConnectOptions = ConnectOptions()) {
        val claims = try {
            JSONObject(String(Base64.decode(token.split('.')[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
        } catch (e: Exception) {
            throw IllegalArgumentException("invalid token", e)
        }
        val room = claims.optJSONObject("video")?.optString("room").orEmpty()
        val identity = claims.optString("sub")
        require(room.isNotEmpty() && identity.isNotEmpty()) { "token without room or identity" }
        name = room
        localParticipant.identity = identity
        MediaServer.join(this, "$url|$room")
        options.isConnected = true
    }

    fun disconnect() {
        if (MediaServer.leave(this)) events.emit(RoomEvent.Disconnected(this, null))
    }

    fun release() {
        disconnect()
        closeableRegistry?.close()
    }
}

/** The media server's part: who is in which room, and what each one publishes. */
internal object MediaServer {
    private val rooms = HashMap<String, MutableList<Room>>()

    @Synchronized
    fun join(room: Room, key: String) {
        val members = rooms.getOrPut(key) { ArrayList() }
        room.key = key
        for (other in members) {
            meet(room, other)
            meet(other, room)
        }
        members.add(room)
    }

    private fun meet(room: Room, other: Room) {
        val participant = RemoteParticipant(other.localParticipant.identity)
        room.remotes[participant.identity!!] = participant
        room.events.emit(RoomEvent.ParticipantConnected(room, participant))
        other.localParticipant.publishedVideo()?.let { participant.subscribe(room, it) }
    }

    @Synchronized
    fun leave(room: Room): Boolean {
        val key = room.key ?: return false
        room.key = null
        val members = rooms[key] ?: return false
        members.remove(room)
        room.remotes.clear()
        for (other in members) {
            val participant = other.remotes.remove(room.localParticipant.identity) ?: continue
            other.events.emit(RoomEvent.ParticipantDisconnected(other, participant))
        }
        return true
    }

    /** Tells the others in the room that [room]'s camera track is now published, or gone when null. */
    @Synchronized
    fun published(room: Room, video: Boolean) {
        val key = room.key ?: return
        for (other in rooms[key].orEmpty()) {
            val participant = other.remotes[room.localParticipant.identity] ?: continue
            if (video) participant.subscribe(other, "video") else participant.unsubscribe(other)
        }
    }
}
