// Stand-in for livekit-android's room events (not served): the events the app's room controllers collect.
package io.livekit.android.events

import io.livekit.android.room.Room
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.Track
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class EventListenable<T> {
    private val flow = MutableSharedFlow<T>(replay = 0, extraBufferCapacity = 64)
    val events: SharedFlow<T> get() = flow

    internal fun emit(event: T) {
        flow.tryEmit(event)
    }
}

sealed class RoomEvent(val room: Room) {
    class ParticipantConnected(room: Room, val participant: RemoteParticipant) : RoomEvent(room)
    class ParticipantDisconnected(room: Room, val participant: RemoteParticipant) : RoomEvent(room)
    class TrackSubscribed(room: Room, val track: Track, val participant: RemoteParticipant) : RoomEvent(room)
    class TrackUnsubscribed(room: Room, val track: Track, val participant: RemoteParticipant) : RoomEvent(room)
    /**
     * Carries no disconnect reason in this stub, unlike livekit-android, whose Disconnected event
     * also holds one.
     */
    class Disconnected(room: Room, val error: Exception?) : RoomEvent(room)
    class FailedToConnect(room: Room, val error: Throwable) : RoomEvent(room)
}
