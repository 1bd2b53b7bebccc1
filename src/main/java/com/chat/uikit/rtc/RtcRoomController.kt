/*
 * Wraps one LiveKit Room for an audio or video call. connect creates or reuses the room, connects
 * with relay-only ICE, turns on the microphone and optionally the camera, then reports the first
 * remote video track and streams room events to RoomEventCollector. A local camera preview can be
 * started before connecting, and connect then publishes that prepared track instead of opening the
 * camera again. All work runs in coroutines under one supervisor scope on the main dispatcher.
 * disconnect cancels that scope and sets closed, so later launches do nothing.
 */
package com.chat.uikit.rtc

import android.content.Context
import android.util.Log

import apkmanager.stringen.v1.StringDecoder

import io.livekit.android.room.ProtocolVersion
import io.livekit.android.room.Room
import io.livekit.android.room.participant.VideoTrackPublishDefaults
import io.livekit.android.room.participant.VideoTrackPublishOptions
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoPreset169
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions

import java.util.LinkedHashSet
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import livekit.org.webrtc.PeerConnection

import roomconfig.ConnectOptions
import roomconfig.RoomFactory
import roomconfig.RoomOptions

class RtcRoomController(private val context: Context) {

    /**
     * Callbacks from this class and from its event collector all run in coroutines of scope, which
     * uses Dispatchers.Main.
     */
    interface RoomListener {
        fun onConnected()
        fun onDisconnected()
        fun onError(error: Throwable)
        fun onRoomClosed()
        fun onRemoteVideoTrack(track: RemoteVideoTrack)
        fun onCameraTrackLost()
    }

    /**
     * SupervisorJob keeps one failing child, such as a connect, from cancelling siblings like
     * event collection; disconnect cancels it and nothing recreates it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var room: Room? = null
    private var cameraTrack: LocalVideoTrack? = null

    var listener: RoomListener? = null
    /**
     * Written by RoomEventCollector and attachRemoteVideo, and cleared on unsubscribe, participant
     * exit and disconnect.
     */
    internal var remoteVideoTrack: RemoteVideoTrack? = null
    private var videoRequested = false
    /**
     * Set only by disconnect and never cleared; connect and the preview code check it to drop
     * results that finish after shutdown.
     */
    @Volatile private var closed = false
    /**
     * Stops startLocalPreview from starting a second track creation while one is running; cleared
     * in its finally block and by disconnect.
     */
    @Volatile private var preparing = false

    /**
     * Holds the last failure of preview track creation; cleared by disconnect.
     */
    var lastError: Throwable? = null
        private set

    /**
     * Capture and publish defaults both use the 720p 16:9 preset, with simulcast and adaptive
     * stream enabled.
     */
    private fun createRoom(): Room {
        val videoPreset = VideoPreset169.H720
        return RoomFactory.createRoom(
            context = context,
            options = RoomOptions(
                adaptiveStream = true,
                videoTrackCaptureDefaults = LocalVideoTrackOptions(
                    captureParams = videoPreset.capture
                ),
                videoTrackPublishDefaults = VideoTrackPublishDefaults(
                    videoEncoding = videoPreset.encoding,
                    simulcast = true
                )
            )
        )
    }

    /**
     * The configuration passes an empty ICE server list to the constructor; here it only sets the
     * transport policy, SDP semantics, gathering policy and protocol version.
     */
    private fun createRoomOptions(): ConnectOptions {
        return ConnectOptions(
            rtcConfig = PeerConnection.RTCConfiguration(
                emptyList()
            ).apply {
                // Media is only sent through TURN relays.
                iceTransportsType = PeerConnection.IceTransportsType.RELAY
                sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
                // Keeps gathering candidates after the first round, so network changes can yield
                // new ones.
                continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            },
            protocolVersion = ProtocolVersion.v12
        )
    }

    /**
     * Returns at once. Success or failure reaches the caller only through listener. A room created
     * earlier by startLocalPreview is reused, so its preview track belongs to the same local
     * participant.
     */
    fun connect(url: String, token: String, isVideo: Boolean) {
        this.videoRequested = isVideo
        scope.launch {
            try {
                val roomInstance = room ?: createRoom()
                room = roomInstance

                val roomOptions = createRoomOptions()
                roomInstance.connect(url, token, roomOptions)

                roomInstance.localParticipant.setMicrophoneEnabled(true)

                if (isVideo) {
                    val existing = cameraTrack
                    // A preview track is published as is with the H720 encoding; otherwise
                    // setCameraEnabled has the SDK create and publish a camera track.
                    if (existing != null) {
                        roomInstance.localParticipant.publishVideoTrack(existing, VideoTrackPublishOptions(videoEncoding = VideoPreset169.H720.encoding))
                    } else {
                        roomInstance.localParticipant.setCameraEnabled(true)
                    }
                }

                // Handles video that is already present at connect time; later subscriptions
                // arrive through the collector launched below.
                attachRemoteVideo(roomInstance)

                // Runs in its own child coroutine because collect does not return while the flow
                // is active, which would otherwise block onConnected.
                scope.launch {
                    roomInstance.events.events.collect(RoomEventCollector(this@RtcRoomController))
                }
                // A disconnect that lands after the last suspension point above still suppresses
                // onConnected.
                if (closed) {
                    return@launch
                }

                listener?.onConnected()
            } catch (e: Exception) {
                // Cancellation from disconnect's scope.cancel is not treated as an error and is
                // not reported.
                if (e is CancellationException) {
                    return@launch
                }
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
                listener?.onError(e)
            }
        }
    }

    /**
     * Stops at the first remote video track found across all participants, so only one is reported
     * even if several exist.
     */
    private fun attachRemoteVideo(room: Room) {
        for (participant in room.remoteParticipants.values) {
            for ((_, track) in participant.videoTrackPublications) {
                if (track is RemoteVideoTrack) {
                    this.remoteVideoTrack = track
                    this.listener?.onRemoteVideoTrack(track)
                    return
                }
            }
        }
    }

    /**
     * Collecting tracks in a set means a preview track that is also the published camera track is
     * stopped only once.
     */
    fun disconnect() {
        closed = true
        val r = room
        val tracksToStop = LinkedHashSet<LocalVideoTrack>()
        cameraTrack?.let { tracksToStop.add(it) }
        val tag = StringDecoder._se_v1("").intern()

        try {
            // A failure while reading the publication is logged so that teardown still continues.
            val pubTrack = r?.localParticipant?.getTrackPublication(Track.Source.CAMERA)?.track
            if (pubTrack is LocalVideoTrack) {
                tracksToStop.add(pubTrack)
            }
        } catch (e: Exception) {
            Log.e(tag, StringDecoder._se_v1("").intern(), e)
        }

        cameraTrack = null
        for (track in tracksToStop) {
            try {
                track.stop()
            } catch (e: Exception) {
                Log.e(tag, StringDecoder._se_v1("").intern(), e)
            }
        }

        // Cancelling here also ends the event collector and any pending connect or preview
        // coroutine.
        scope.cancel()
        room = null
        remoteVideoTrack = null
        preparing = false
        lastError = null
        // disconnect and release are tried separately, so a failing disconnect still lets the room
        // be released.
        if (r != null) {
            try {
                r.disconnect()
            } catch (e: Exception) {
                Log.e(tag, StringDecoder._se_v1("").intern(), e)
            }
            try {
                r.release()
            } catch (e: Exception) {
                Log.e(tag, StringDecoder._se_v1("").intern(), e)
            }
        }
    }

    /**
     * Prefers the preview track; otherwise returns the track published for the CAMERA source, or
     * null if there is none or it is not a LocalVideoTrack.
     */
    fun findCameraTrack(): LocalVideoTrack? {
        cameraTrack?.let { return it }
        val r = room ?: return null
        return r.localParticipant.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack
    }

    fun startLocalPreview() {
        // Skipped after disconnect, while a preview track exists, or while a creation is already
        // in progress.
        if (closed || cameraTrack != null || preparing) {
            return
        }
        // Set before launching, so a second call made before the coroutine runs is rejected.
        preparing = true
        scope.launch {
            val tag = StringDecoder._se_v1("").intern()
            try {
                if (cameraTrack != null) {
                    return@launch
                }

                // The room is created without connecting, so the track belongs to its local
                // participant until connect reuses the room.
                val r = room ?: createRoom().also { room = it }
                if (cameraTrack != null) {
                    return@launch
                }

                val videoPreset = VideoPreset169.H720
                val track = r.localParticipant.createVideoTrack(
                    options = LocalVideoTrackOptions(
                        captureParams = videoPreset.capture
                    )
                )
                track.startCapture()

                // Closed while the track was being created: release it again.
                if (closed) {
                    try { track.stop() } catch (e: Exception) { Log.e(tag, StringDecoder._se_v1("").intern(), e) }
                    return@launch
                }

                cameraTrack = track
                Log.i(tag, StringDecoder._se_v1("").intern() + track)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                lastError = e
                Log.e(tag, StringDecoder._se_v1("").intern(), e)
            } finally {
                preparing = false
            }
        }
    }

    // Releases the current preview track and prepares a new one.
    fun stopLocalPreview() {
        val tag = StringDecoder._se_v1("").intern()
        if (closed) {
            return
        }
        val track = cameraTrack
        cameraTrack = null
        if (track != null) {
            try {
                track.stop()
            } catch (e: Exception) {
                Log.e(tag, StringDecoder._se_v1("").intern(), e)
            }
            Log.i(tag, StringDecoder._se_v1("").intern())
        }
        // cameraTrack is now null, so this creates a fresh track unless a creation is already
        // running or the controller is closed.
        startLocalPreview()
    }

    /**
     * Does nothing before a room exists; errors are only logged and never reach listener.
     */
    fun setCameraEnabled(enabled: Boolean) {
        scope.launch {
            try {
                val r = room ?: return@launch
                val local = r.localParticipant
                local.setCameraEnabled(enabled)
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            }
        }
    }

    /**
     * Muting disables the microphone, so setMuted(true) calls setMicrophoneEnabled(false).
     */
    fun setMuted(muted: Boolean) {
        scope.launch {
            try {
                val r = room ?: return@launch
                val local = r.localParticipant
                local.setMicrophoneEnabled(!muted)
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            }
        }
    }

    /**
     * Runs at once on the caller's thread. cameraTrack keeps its reference, so startLocalPreview
     * will not build a new track until stopLocalPreview clears it.
     */
    fun stopCamera() {
        try {
            findCameraTrack()?.stop()
        } catch (e: Exception) {
            Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
        }
    }
}
