/*
 * Turns LiveKit room events into RtcRoomController state and listener calls. Remote video
 * subscriptions set or clear remoteVideoTrack before the listener is told, and connection loss or
 * a failed connect is passed on. Every other event is ignored.
 */
package com.chat.uikit.rtc

import io.livekit.android.events.RoomEvent
import io.livekit.android.room.track.RemoteVideoTrack

import kotlinx.coroutines.flow.FlowCollector

internal class RoomEventCollector(private val controller: RtcRoomController) : FlowCollector<RoomEvent> {

    override suspend fun emit(value: RoomEvent) {
        when (value) {
            is RoomEvent.TrackSubscribed -> {
                val track = value.track
                if (track is RemoteVideoTrack) {
                    controller.remoteVideoTrack = track
                    // State is updated even when no listener is set; the listener is only
                    // notified.
                    controller.listener?.onRemoteVideoTrack(track)
                }
            }
            is RoomEvent.TrackUnsubscribed -> {
                if (value.track is RemoteVideoTrack) {
                    controller.remoteVideoTrack = null
                    controller.listener?.onCameraTrackLost()
                }
            }
            is RoomEvent.ParticipantDisconnected -> {
                // Any remote participant leaving clears the track and reports the room as closed,
                // whoever owned that track.
                controller.remoteVideoTrack = null
                controller.listener?.onRoomClosed()
            }
            is RoomEvent.Disconnected -> controller.listener?.onDisconnected()
            is RoomEvent.FailedToConnect -> controller.listener?.onError(value.error)
            else -> {}
        }
    }
}
