/*
 * Runs one group audio/video call on a LiveKit room. It covers an optional pre-call camera
 * preview, connecting, publishing microphone and camera, and passing remote participant and video
 * track changes to a listener. prepareLocalPreview may create the room and a capturing camera
 * track ahead of time; connect reuses both and publishes that track instead of opening the camera
 * again. Remote video tracks are kept in a map keyed by participant identity and updated from the
 * room's event stream. All asynchronous work runs in one main-dispatcher scope, and disconnect
 * tears down the tracks, the scope and the room, after which the preview calls return early and
 * coroutines launched in the cancelled scope do not run.
 */
package com.chat.uikit.rtc

import android.content.Context
import android.util.Log

import apkmanager.stringen.v1.StringDecoder

import io.livekit.android.room.ProtocolVersion
import io.livekit.android.room.Room
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.participant.VideoTrackPublishDefaults
import io.livekit.android.room.participant.VideoTrackPublishOptions
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoPreset169
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.events.RoomEvent

import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import livekit.org.webrtc.PeerConnection

import roomconfig.ConnectOptions
import roomconfig.RoomFactory
import roomconfig.RoomOptions

class GroupRtcRoomController(
    private val context: Context
) {
    /**
     * Callbacks for call state and remote media, invoked from coroutines on the main dispatcher,
     * with participants named by the string from participantIdentity.
     */
    interface RoomListener {
        fun onConnected()
        fun onDisconnected()
        fun onError(throwable: Throwable)
        fun onParticipantJoined(identity: String)
        fun onParticipantLeft(identity: String)
        fun onTrackSubscribed(identity: String, track: RemoteVideoTrack)
        fun onTrackUnsubscribed(identity: String)
    }

    var listener: RoomListener? = null

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings, such as the event
     * collector; the scope is cancelled only by disconnect and is never recreated.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Shared by prepareLocalPreview and connect: whichever runs first creates it and the other
     * reuses it.
     */
    private var room: Room? = null
    /**
     * Camera track created by prepareLocalPreview; connect publishes it when present, and
     * disconnect or restartLocalPreview stop it and clear this reference.
     */
    private var localVideoTrack: LocalVideoTrack? = null
    /**
     * One video track per participant identity; a later subscription for the same identity
     * replaces the earlier entry, and iteration follows first-insertion order.
     */
    private val remoteVideoTracks = LinkedHashMap<String, RemoteVideoTrack>()

    // Whether the last connect() requested video.
    private var videoEnabled: Boolean = false

    // Pre-warm guards: a single warm-up may run at a time, and nothing may be
    // created/retained once the call has finished.
    @Volatile
    private var previewStarting: Boolean = false

    /**
     * Set only by disconnect and never cleared, so preview calls stay no-ops for the rest of this
     * instance's life.
     */
    @Volatile
    private var closed: Boolean = false

    // Last error raised while preparing the local preview.
    var previewError: Throwable? = null
        /**
         * Written from the warm-up coroutine's catch block and cleared only by disconnect.
         */
        private set

    /**
     * Returns at once. The launched coroutine connects, turns on the microphone, optionally starts
     * video, reports participants already present, starts event forwarding and then calls
     * onConnected. Any non-cancellation failure in these steps is logged and sent to onError, and
     * onConnected is then not called.
     */
    fun connect(url: String, token: String, isVideo: Boolean) {
        videoEnabled = isVideo
        scope.launch {
            try {
                // Reuses a room created by prepareLocalPreview so that its preview track belongs
                // to the same local participant.
                val r = room ?: createLiveKitRoom().also { room = it }
                r.connect(
                    url = url,
                    token = token,
                    options = buildRtcConfiguration()
                )

                val local = r.localParticipant
                local.setMicrophoneEnabled(true)

                // With a warmed-up preview, that already-capturing track is published at 720p
                // encoding; otherwise the camera is opened using the room's capture and publish
                // defaults.
                if (isVideo) {
                    val preview = localVideoTrack
                    if (preview != null) {
                        local.publishVideoTrack(
                            track = preview,
                            options = VideoTrackPublishOptions(
                                videoEncoding = VideoPreset169.H720.encoding
                            )
                        )
                    } else {
                        local.setCameraEnabled(true)
                    }
                }

                // Reports participants already in the room at connect time; the event collector
                // below starts only after this, so this snapshot is how they are picked up.
                r.remoteParticipants.values.forEach { participant ->
                    handleParticipantJoined(participant)
                }

                // Runs as a separate coroutine because collect suspends for as long as the room
                // emits events; collecting inline would keep onConnected from ever being reached.
                scope.launch {
                    r.events.events.collect { event ->
                        when (event) {
                            is RoomEvent.ParticipantConnected -> {
                                listener?.onParticipantJoined(participantIdentity(event.participant))
                                subscribeRemoteTracks(event.participant)
                            }
                            is RoomEvent.ParticipantDisconnected -> {
                                // Drops the stored track and sends onTrackUnsubscribed before
                                // onParticipantLeft, even when no track was stored for that
                                // identity.
                                val identity = participantIdentity(event.participant)
                                remoteVideoTracks.remove(identity)
                                listener?.onTrackUnsubscribed(identity)
                                listener?.onParticipantLeft(identity)
                            }
                            is RoomEvent.TrackSubscribed -> {
                                val subscribedTrack = event.track
                                // Audio and other non-video tracks fail this cast and are ignored.
                                val track = subscribedTrack as? RemoteVideoTrack
                                if (track != null) {
                                    val identity = participantIdentity(event.participant)
                                    // Replaces any track already stored for this identity, for
                                    // example one registered by subscribeRemoteTracks at join
                                    // time.
                                    remoteVideoTracks[identity] = track
                                    listener?.onTrackSubscribed(identity, track)
                                }
                            }
                            is RoomEvent.TrackUnsubscribed -> {
                                // Removal is by identity, not by track, so unsubscribing any video
                                // track of a participant clears whichever track is stored for
                                // them.
                                val track = event.track as? RemoteVideoTrack
                                if (track != null) {
                                    val identity = participantIdentity(event.participant)
                                    remoteVideoTracks.remove(identity)
                                    listener?.onTrackUnsubscribed(identity)
                                }
                            }
                            is RoomEvent.Disconnected -> {
                                listener?.onDisconnected()
                            }
                            is RoomEvent.FailedToConnect -> {
                                listener?.onError(event.error)
                            }
                            else -> Unit
                        }
                    }
                }
                listener?.onConnected()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope in disconnect ends this coroutine without
                // a report to onError.
                throw e
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
                listener?.onError(e)
            }
        }
    }

    /**
     * The microphone state is the inverse of muted; this does nothing while no room exists, and
     * failures are only logged.
     */
    fun setMuted(muted: Boolean) {
        scope.launch {
            try {
                room?.localParticipant?.setMicrophoneEnabled(!muted)
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            }
        }
    }

    fun setCameraEnabled(enabled: Boolean) {
        scope.launch {
            try {
                room?.localParticipant?.setCameraEnabled(enabled)
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread, using the preview track or else the published
     * camera track, and does nothing if neither exists.
     */
    fun switchCamera() {
        try {
            findLocalVideoTrack()?.switchCamera()
        } catch (e: Exception) {
            Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
        }
    }

    /**
     * Teardown order: mark closed, stop local video tracks, cancel the scope (ending the event
     * collector and any pending warm-up), clear state, then disconnect and release the room. Each
     * external call has its own try block, so one failure does not skip the later steps.
     */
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
            // When the preview was published, this is the same object as localVideoTrack;
            // otherwise it is a camera opened through setCameraEnabled.
            val camera = activeRoom?.localParticipant?.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack
            if (camera != null) {
                tracks.add(camera)
            }
        } catch (e: Exception) {
            Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
        }
        localVideoTrack = null
        tracks.forEach { track ->
            try {
                track.stop()
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            }
        }

        // After this, coroutines launched by connect, setMuted or setCameraEnabled do not run, so
        // this instance cannot join another call.
        scope.cancel()
        room = null
        remoteVideoTracks.clear()
        // Reset now rather than waiting for a cancelled warm-up's finally block to run.
        previewStarting = false
        previewError = null

        // The room is shut down through the local copy, because the field was already nulled
        // above.
        if (activeRoom != null) {
            try {
                activeRoom.disconnect()
            } catch (e: Exception) {
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            }
            try {
                activeRoom.release()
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
        return localVideoTrack ?: room?.localParticipant?.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack
    }

    /**
     * Creates the room if needed and starts a local camera track so the self-preview can
     * attach before the call connects. Returns immediately; the work runs in the scope.
     * No-op once disconnected or if a preview already exists / is in flight.
     */
    fun prepareLocalPreview() {
        // Checked on the caller's thread; previewStarting stops a second call from launching
        // another warm-up while one is pending.
        if (closed || localVideoTrack != null || previewStarting) return
        previewStarting = true
        scope.launch {
            try {
                // Rechecked inside the coroutine, and again after room creation, in case a track
                // was stored after the caller-side check.
                if (localVideoTrack != null) return@launch
                val r = room ?: createLiveKitRoom().also { room = it }
                if (localVideoTrack != null) return@launch
                // Capture uses the same 720p preset as the room's capture defaults.
                val track = r.localParticipant.createVideoTrack(
                    options = LocalVideoTrackOptions(
                        captureParams = VideoPreset169.H720.capture
                    )
                )
                // Start camera capture now so the preview has frames before publishing.
                track.startCapture()
                // closed is read after startCapture, so a disconnect that happened during camera
                // start-up leads to the track being stopped rather than stored.
                if (closed) {
                    // The call finished while the camera was opening; abandon and
                    // release so we never leak a live capture session.
                    try {
                        track.stop()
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
                // Failures are kept for callers to inspect rather than sent to the listener;
                // localVideoTrack stays null, so connect falls back to setCameraEnabled.
                previewError = e
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e)
            } finally {
                // Cleared on every outcome, including cancellation, so a later call can try again.
                previewStarting = false
            }
        }
    }

    /**
     * Stops the existing local preview track (if any) and calls prepareLocalPreview()
     * again. No-op once the call has finished.
     */
    fun restartLocalPreview() {
        // If a warm-up is already in flight, the old track is still stopped, but the
        // prepareLocalPreview call below returns without starting another warm-up.
        if (closed) return
        // Detach + null the reference first so a concurrent disconnect() cannot
        // double-release, then release the stale capture session.
        val stale = localVideoTrack
        localVideoTrack = null
        if (stale != null) {
            try {
                stale.stop()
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
        // Only the first entry whose track is a RemoteVideoTrack is stored and reported; a
        // participant with no such track produces no callback here.
        for ((_, track) in participant.videoTrackPublications) {
            if (track !is RemoteVideoTrack) continue
            remoteVideoTracks[participantIdentity(participant)] = track
            listener?.onTrackSubscribed(participantIdentity(participant), track)
            break
        }
    }

    /**
     * Room defaults: adaptive stream for received video, and 720p capture with simulcast encoding
     * for cameras the room opens through setCameraEnabled.
     */
    private fun createLiveKitRoom(): Room {
        return RoomFactory.createRoom(
            context,
            RoomOptions(
                adaptiveStream = true,
                videoTrackCaptureDefaults = LocalVideoTrackOptions(
                    captureParams = VideoPreset169.H720.capture
                ),
                videoTrackPublishDefaults = VideoTrackPublishDefaults(
                    videoEncoding = VideoPreset169.H720.encoding,
                    simulcast = true
                )
            )
        )
    }

    private fun participantIdentity(participant: RemoteParticipant): String {
        // A null identity becomes the empty string, so all such participants share one key in
        // remoteVideoTracks and one identity in listener callbacks.
        return participant.identity ?: ""
    }

    /**
     * Passes an empty ICE server list and limits ICE to relay candidates, with unified-plan SDP
     * and continual candidate gathering; connect is the only caller.
     */
    private fun buildRtcConfiguration(): ConnectOptions {
        val pcConfig = PeerConnection.RTCConfiguration(emptyList())
        pcConfig.iceTransportsType = PeerConnection.IceTransportsType.RELAY
        pcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        pcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        return ConnectOptions(
            rtcConfig = pcConfig,
            protocolVersion = ProtocolVersion.v12,
        )
    }
}
