package com.chat.uikit.rtc

import android.content.Context
import android.util.Log

import apkmanager.stringen.v1.StringDecoder

import io.livekit.android.room.ProtocolVersion
import io.livekit.android.room.Room
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.participant.p
import io.livekit.android.room.participant.q_2
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoPreset169
import io.livekit.android.room.track.k_2
import io.livekit.android.room.track.y_2

import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import livekit.org.webrtc.PeerConnection

import roomconfig.c_2
import roomconfig.d_2
import roomconfig.f_2

class GroupRtcRoomController(
    private val context: Context
) {
    interface RoomListener {
        fun onConnected()
        fun onDisconnected()
        fun onError(throwable: Throwable)
        fun onParticipantJoined(identity: String)
        fun onParticipantLeft(identity: String)
        fun onTrackSubscribed(identity: String, track: y_2)
        fun onTrackUnsubscribed(identity: String)
    }

    var listener: RoomListener? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var room: Room? = null
    private var localVideoTrack: LocalVideoTrack? = null
    private val remoteVideoTracks = LinkedHashMap<String, y_2>()

    // Whether the last connect() requested video.
    private var videoEnabled: Boolean = false

    // Pre-warm guards: a single warm-up may run at a time, and nothing may be
    // created/retained once the call has finished.
    @Volatile
    private var previewStarting: Boolean = false

    @Volatile
    private var closed: Boolean = false

    // Last error raised while preparing the local preview.
    var previewError: Throwable? = null
        private set

    fun connect(url: String, token: String, isVideo: Boolean) {
        videoEnabled = isVideo
        scope.launch {
            try {
                val r = room ?: createLiveKitRoom().also { room = it }
                r.u0(
                    url = url,
                    token = token,
                    options = buildRtcConfiguration()
                )

                val local = app.camera.H0()
                local.U0(true)

                if (isVideo) {
                    val preview = localVideoTrack
                    if (preview != null) {
                        local.O0(
                            track = preview,
                            options = q_2(
                                videoEncoding = VideoPreset169.H720.encoding
                            )
                        )
                    } else {
                        local.R0(true)
                    }
                }

                app.camera.R0().values.forEach { participant ->
                    handleParticipantJoined(participant)
                }

                scope.launch {
                    app.camera.G0().a().collect { event ->
                        when (event) {
                            is io.livekit.android.events.d_2.i_2 -> {
                                listener?.onParticipantJoined(participantIdentity(event.a()))
                                subscribeRemoteTracks(event.a())
                            }
                            is io.livekit.android.events.d_2.j_2 -> {
                                val identity = participantIdentity(event.a())
                                remoteVideoTracks.remove(identity)
                                listener?.onTrackUnsubscribed(identity)
                                listener?.onParticipantLeft(identity)
                            }
                            is io.livekit.android.events.d_2.w -> {
                                val subscribedTrack = event.b()
                                val track = subscribedTrack as? y_2
                                if (track != null) {
                                    val identity = participantIdentity(event.a())
                                    remoteVideoTracks[identity] = track
                                    listener?.onTrackSubscribed(identity, track)
                                }
                            }
                            is io.livekit.android.events.d_2.b0_2 -> {
                                val track = event.b() as? y_2
                                if (track != null) {
                                    val identity = participantIdentity(event.a())
                                    remoteVideoTracks.remove(identity)
                                    listener?.onTrackUnsubscribed(identity)
                                }
                            }
                            is io.livekit.android.events.d_2.e_2 -> {
                                listener?.onDisconnected()
                            }
                            is io.livekit.android.events.d_2.f_2 -> {
                                listener?.onError(event.a())
                            }
                            else -> Unit
                        }
                    }
                }
                listener?.onConnected()
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
                listener?.onError(e)
            }
        }
    }

    fun setMuted(muted: Boolean) {
        scope.launch {
            try {
                room?.H0()?.U0(!muted)
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            }
        }
    }

    fun setCameraEnabled(enabled: Boolean) {
        scope.launch {
            try {
                room?.H0()?.R0(enabled)
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            }
        }
    }

    fun switchCamera() {
        try {
            findLocalVideoTrack()?.M()
        } catch (e: Exception) {
            Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
        }
    }

    fun disconnect() {
        // Flag first so an in-flight pre-warm cannot publish/re-create anything
        // into a torn-down room.
        closed = true

        val activeRoom = room
        // Collect the preview track and the camera track published in the room;
        // the set keeps the same track only once so it is never stopped twice.
        val tracks = LinkedHashSet<LocalVideoTrack>()
        localVideoTrack?.let { tracks.add(it) }
        try {
            val camera = activeRoom?.H0()?.r0(Track.Source.CAMERA)?.h() as? LocalVideoTrack
            if (camera != null) {
                tracks.add(camera)
            }
        } catch (e: Exception) {
            Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
        }
        localVideoTrack = null
        tracks.forEach { track ->
            try {
                track.q()
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            }
        }

        scope.cancel()
        room = null
        remoteVideoTracks.clear()
        previewStarting = false
        previewError = null

        if (activeRoom != null) {
            try {
                activeRoom.v0()
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            }
            try {
                activeRoom.i1()
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            }
        }
    }

    /**
     * Returns the local preview track, or else the camera track published in the room,
     * or null if neither exists. Never starts a fresh camera session.
     */
    fun findLocalVideoTrack(): LocalVideoTrack? {
        return localVideoTrack ?: room?.H0()?.r0(Track.Source.CAMERA)?.h() as? LocalVideoTrack
    }

    /**
     * Creates the room if needed and starts a local camera track so the self-preview can
     * attach before the call connects. Returns immediately; the work runs in the scope.
     * No-op once disconnected or if a preview already exists / is in flight.
     */
    fun prepareLocalPreview() {
        if (closed || localVideoTrack != null || previewStarting) return
        previewStarting = true
        scope.launch {
            try {
                if (localVideoTrack != null) return@launch
                val r = room ?: createLiveKitRoom().also { room = it }
                if (localVideoTrack != null) return@launch
                val track = app.camera.H0().i0(
                    options = k_2(
                        videoCaptureParameter = VideoPreset169.H720.capture
                    )
                )
                // Start camera capture now so the preview has frames before publishing.
                track.J()
                if (closed) {
                    // The call finished while the camera was opening; abandon and
                    // release so we never leak a live capture session.
                    try {
                        track.q()
                    } catch (e: Exception) {
                        Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
                    }
                } else {
                    localVideoTrack = track
                    Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + track)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                previewError = e
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            } finally {
                previewStarting = false
            }
        }
    }

    /**
     * Stops the existing local preview track (if any) and calls prepareLocalPreview()
     * again. No-op once the call has finished.
     */
    fun restartLocalPreview() {
        if (closed) return
        // Detach + null the reference first so a concurrent disconnect() cannot
        // double-release, then release the stale capture session.
        val stale = localVideoTrack
        localVideoTrack = null
        if (stale != null) {
            try {
                stale.q()
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            }
            Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
        }
        prepareLocalPreview()
    }

    private fun handleParticipantJoined(participant: RemoteParticipant) {
        listener?.onParticipantJoined(participantIdentity(participant))
        subscribeRemoteTracks(participant)
    }

    // Registers the participant's first video track only.
    private fun subscribeRemoteTracks(participant: RemoteParticipant) {
        for ((_, track) in participant.t()) {
            if (track !is y_2) continue
            remoteVideoTracks[participantIdentity(participant)] = track
            listener?.onTrackSubscribed(participantIdentity(participant), track)
            break
        }
    }

    private fun createLiveKitRoom(): Room {
        return d_2.b(
            context,
            f_2(
                adaptiveStream = true,
                videoTrackCaptureDefaults = k_2(
                    videoCaptureParameter = VideoPreset169.H720.capture
                ),
                videoTrackPublishDefaults = p(
                    videoEncoding = VideoPreset169.H720.encoding,
                    simulcast = true
                )
            )
        )
    }

    private fun participantIdentity(participant: RemoteParticipant): String {
        return participant.k() ?: ""
    }

    private fun buildRtcConfiguration(): c_2 {
        val pcConfig = PeerConnection.RTCConfiguration(emptyList())
        pcConfig.a = PeerConnection.IceTransportsType.RELAY
        pcConfig.G = PeerConnection.SdpSemantics.UNIFIED_PLAN
        pcConfig.m = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        return c_2(
            rtcConfig = pcConfig,
            protocolVersion = ProtocolVersion.v12,
        )
    }
}
