package com.chat.uikit.rtc

import io.livekit.android.events.RoomEvent
import io.livekit.android.room.track.RemoteVideoTrack

import kotlinx.coroutines.flow.FlowCollector

internal class RoomEventCollector(private val controller: RtcRoomController) : FlowCollector<RoomEvent> {

    override suspend fun emit(value: RoomEvent) {
        when (value) {
            is RoomEvent.w -> {
                val track = value.b()
                if (track is RemoteVideoTrack) {
                    controller.remoteVideoTrack = track
                    controller.listener?.onRemoteVideoTrack(track)
                }
            }
            is RoomEvent.b0_2 -> {
                if (value.b() is RemoteVideoTrack) {
                    controller.remoteVideoTrack = null
                    controller.listener?.onCameraTrackLost()
                }
            }
            is RoomEvent.j_2 -> {
                controller.remoteVideoTrack = null
                controller.listener?.onRoomClosed()
            }
            is RoomEvent.e_2 -> controller.listener?.onDisconnected()
            is RoomEvent.f_2 -> controller.listener?.onError(value.a())
            else -> {}
        }
    }
}
