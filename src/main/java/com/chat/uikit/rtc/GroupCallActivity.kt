/*
 * Runs the screen for a group call. It shows incoming or outgoing controls, keeps one video tile
 * per participant in a grid, and reacts to GroupCallManager events; it registers itself as the
 * manager's listener in onCreate and unregisters in onDestroy. Listener callbacks move onto the UI
 * thread and are ignored once the activity is ending. For outgoing video calls, dialTimeoutTask
 * polls every 500 ms to attach the local camera track to the local tile through a FrameWatchSink.
 * reconnectTask checks 3 s later whether that sink got frames, then either rebuilds the local
 * video once or shows the placeholder.
 */
package com.chat.uikit.rtc

import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import apkmanager.stringen.v1.StringDecoder
import app.user.ChannelInfoLoader
import com.chat.base.config.AccountManager
import app.ui.binding.KeypadBinding
import io.livekit.android.room.track.VideoTrack
import livekit.org.webrtc.EglBase
import livekit.org.webrtc.SurfaceViewRenderer
import java.util.Locale

/**
 * All mutable state here is touched on the main thread: callbacks hop there with runOnUiThread,
 * the three timers run on a main-looper Handler, and click and lifecycle methods already run
 * there.
 */
class GroupCallActivity : AppCompatActivity(), GroupCallManager.GroupCallListener {

    /**
     * One grid cell: a FrameLayout stacking the renderer, a bottom-start name label and, for the
     * local tile only, a placeholder overlay. For remote tiles, track feeds renderer directly. For
     * the local tile, track feeds rendererSink instead, so teardown must detach the right object.
     */
    private class ParticipantTile(
        val layout: FrameLayout,
        val renderer: SurfaceViewRenderer,
        val nameView: TextView,
        val placeholderView: TextView?,
        var track: VideoTrack? = null
    )

    private lateinit var binding: KeypadBinding
    private lateinit var audioManager: AudioManager
    /**
     * Runs durationTask, dialTimeoutTask and reconnectTask; onDestroy clears it so none of them
     * fires after teardown.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Tiles keyed by participant identity; the local tile uses a fixed key.
    private val tiles = LinkedHashMap<String, ParticipantTile>()
    /**
     * Shared EGL context for every tile renderer. It is created in onCreate before any tile is
     * built, and released in onDestroy only after all renderers.
     */
    private var eglBase: EglBase? = null
    /**
     * Wraps the local tile's renderer. The local track feeds this sink rather than the renderer
     * itself, and reconnectTask tests its hasReceivedFrame().
     */
    private var rendererSink: FrameWatchSink? = null
    /**
     * Local track currently feeding rendererSink. While it is non-null, dialTimeoutTask stops
     * polling. attachLocalTrack compares against it by identity to skip re-attaching the same
     * track.
     */
    private var activeTrack: VideoTrack? = null

    private var localIdentity = ""
    /**
     * Runs of dialTimeoutTask since the last resetDialTimeout; polling stops at 60.
     */
    private var dialAttempts = 0
    /**
     * Set once reconnectTask has rebuilt the local video. Only resetDialTimeout(true) clears it,
     * so between such calls there is at most one rebuild before the placeholder is shown.
     */
    private var audioFallback = false
    private var micMuted = false
    private var videoMuted = false
    private var speakerOn = false
    private var callDurationSeconds = 0
    /**
     * Set only by endCall. Callbacks and timers check it, so nothing updates the UI or restarts
     * video once the call is being closed.
     */
    private var finishing = false

    private val durationTask = object : Runnable {
        override fun run() {
            // The runnable reposts itself only past this check, so ticking stops for good once the
            // activity is going away.
            if (isDestroyed || isFinishing) return
            // Counts seconds since onConnected; the label splits the count into minutes and
            // seconds, e.g. 125 gives 2 and 5.
            callDurationSeconds++
            binding.durationText.text = String.format(Locale.getDefault(), StringDecoder._se_v1("").intern(), callDurationSeconds / 60, callDurationSeconds % 60)
            handler.postDelayed(this, 1000)
        }
    }

    private val dialTimeoutTask = object : Runnable {
        override fun run() {
            if (finishing || isFinishing || isDestroyed) return
            // Polling only matters while the call is still dialing; after connecting, onConnected
            // attaches the track itself.
            if (GroupCallManager.getInstance().currentState() != GroupCallManager.State.DIALING) return
            // A track already attached ends polling without rescheduling.
            if (activeTrack != null) return

            // If attaching fails and the manager has no local track yet, it is asked to start one,
            // and the next poll retries the attach.
            val attached = attachLocalTrack()
            if (!attached && GroupCallManager.getInstance().localVideoTrack() == null) {
                GroupCallManager.getInstance().startLocalVideo()
            }
            // The first run comes from handler.post and the next 59 are 500 ms apart. A track that
            // never appears is therefore logged after roughly 29.5 s, and nothing resumes polling
            // except another resetDialTimeout.
            dialAttempts++
            if (activeTrack == null && dialAttempts < 60) {
                handler.postDelayed(this, 500)
            } else if (activeTrack == null) {
                val error = GroupCallManager.getInstance().lastVideoError()
                Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + error)
            }
        }
    }

    // Checks whether the local preview receives frames; rebuilds the local video once, then shows the placeholder.
    private val reconnectTask = object : Runnable {
        override fun run() {
            if (finishing || isFinishing || isDestroyed) return
            val manager = GroupCallManager.getInstance()
            // Rebuilding only applies to a call still dialing; after connecting, missing frames
            // leave the tile as it is.
            val outgoing = manager.currentState() == GroupCallManager.State.DIALING
            // With no sink there is nothing to test. This happens right after a rebuild, until
            // dialTimeoutTask attaches the new track.
            val renderer = rendererSink ?: return
            // Frames arrived, so any placeholder from an earlier check is hidden and no further
            // check is scheduled.
            if (renderer.hasReceivedFrame()) {
                Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                hideLocalPlaceholder()
                return
            }

            if (!outgoing) return
            // First failed check: take the one allowed rebuild.
            if (!audioFallback) {
                audioFallback = true
                val error = manager.lastVideoError()
                Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + error + StringDecoder._se_v1("").intern())
                // The old sink comes off before the fields are cleared; clearing activeTrack is
                // what lets dialTimeoutTask attach again.
                activeTrack?.let {
                    try {
                        it.removeRenderer(renderer)
                    } catch (ignored: Exception) {
                    }
                }
                activeTrack = null
                rendererSink = null
                // resetDialTimeout(false) restarts polling but keeps audioFallback set. When the
                // rebuilt track attaches, attachLocalTrack schedules another check, and if that
                // check is still frameless it reaches the placeholder below.
                manager.restartLocalVideo()
                resetDialTimeout(false)
                return
            }

            // Second failed check after the rebuild: log and show the overlay.
            val error = manager.lastVideoError()
            Log.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + error + StringDecoder._se_v1("").intern())
            showLocalPlaceholder()
        }
    }

    /**
     * Restarts dial polling from zero attempts and runs it at once. Removing pending posts first
     * keeps a single poll chain. Passing true also re-arms the one-time rebuild in reconnectTask.
     */
    private fun resetDialTimeout(resetWatchdogRebuilt: Boolean) {
        dialAttempts = 0
        if (resetWatchdogRebuilt) audioFallback = false
        handler.removeCallbacks(dialTimeoutTask)
        handler.post(dialTimeoutTask)
    }

    /**
     * Replaces any pending check with one 3 s from now, so repeated attaches yield a single check
     * timed from the latest one.
     */
    private fun scheduleReconnectCheck() {
        handler.removeCallbacks(reconnectTask)
        handler.postDelayed(reconnectTask, 3000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KeypadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        audioManager = getSystemService(StringDecoder._se_v1("").intern()) as AudioManager
        localIdentity = AccountManager.getInstance().getUid() ?: ""

        val manager = GroupCallManager.getInstance()
        // Role 1 means an incoming call; any other value, including the default 0 when the extra
        // is missing, is treated as outgoing.
        val role = intent.getIntExtra(StringDecoder._se_v1("").intern(), 0)
        // Falls back to the manager's own type; only 1 counts as video.
        val callType = intent.getIntExtra(StringDecoder._se_v1("").intern(), manager.callType())
        val isVideo = callType == 1

        manager.setListener(this)
        // Created before any tile, so every renderer gets this context.
        eglBase = EglBase.create()
        binding.titleText.text = StringDecoder._se_v1("").intern()
        updateParticipantCount()

        if (role == 1) {
            binding.statusText.text = StringDecoder._se_v1("").intern()
            binding.incomingControls.visibility = View.VISIBLE
            binding.callControls.visibility = View.GONE
        } else {
            binding.statusText.text = StringDecoder._se_v1("").intern()
            binding.incomingControls.visibility = View.GONE
            binding.callControls.visibility = View.VISIBLE
            // An outgoing video call tries to attach at once and starts polling with the rebuild
            // flag cleared, since the track may not exist yet.
            if (isVideo) {
                attachLocalTrack()
                resetDialTimeout(true)
            }
        }

        // Audio calls hide the camera controls, so videoMuted never changes for them.
        if (!isVideo) {
            binding.videoButton.visibility = View.GONE
            binding.switchCameraButton.visibility = View.GONE
        }

        // Switches to in-call controls immediately; onConnected sets the same controls again once
        // connected.
        binding.acceptButton.setOnClickListener {
            binding.incomingControls.visibility = View.GONE
            binding.callControls.visibility = View.VISIBLE
            binding.statusText.text = StringDecoder._se_v1("").intern()
            manager.accept()
        }
        // Reject and hang-up notify the manager first, then close through endCall, which ignores a
        // second close if onCallEnded follows.
        binding.rejectButton.setOnClickListener {
            manager.reject()
            endCall()
        }
        binding.hangupButton.setOnClickListener {
            manager.hangUp()
            endCall()
        }
        binding.muteButton.setOnClickListener {
            micMuted = !micMuted
            manager.setMicMuted(micMuted)
            binding.muteButton.text = if (micMuted) StringDecoder._se_v1("").intern() else StringDecoder._se_v1("").intern()
        }
        binding.videoButton.setOnClickListener {
            videoMuted = !videoMuted
            // the camera is enabled when it was muted before this click
            manager.setCameraEnabled(!videoMuted)
            binding.videoButton.text = if (videoMuted) StringDecoder._se_v1("").intern() else StringDecoder._se_v1("").intern()
            // Muting hides the local renderer and any placeholder; showLocalPlaceholder will not
            // reshow the overlay while muted.
            tiles[StringDecoder._se_v1("").intern()]?.renderer?.visibility = if (videoMuted) View.GONE else View.VISIBLE
            if (videoMuted) hideLocalPlaceholder()
        }
        binding.switchCameraButton.setOnClickListener {
            manager.switchCamera()
        }
        // The speaker state is kept locally; onConnected overwrites it from an intent extra.
        binding.speakerButton.setOnClickListener {
            speakerOn = !speakerOn
            audioManager.isSpeakerphoneOn = speakerOn
            binding.speakerButton.text = if (speakerOn) StringDecoder._se_v1("").intern() else StringDecoder._se_v1("").intern()
        }

        // The result arrives in onRequestPermissionsResult, which may start local video for a
        // dialing call.
        requestCallPermissions(isVideo)
    }

    /**
     * Connects the manager's local video track to the local tile and returns whether a track is
     * attached. It is gated on the manager's call type, not the intent's, and a null or throwing
     * localVideoTrack() counts as not ready. The same track only refreshes visibility. A new track
     * detaches the old sink, gets a fresh FrameWatchSink and schedules a check 3 s later. Any
     * failure while wiring returns false, so dialTimeoutTask retries.
     */
    private fun attachLocalTrack(): Boolean {
        val manager = GroupCallManager.getInstance()
        if (manager.callType() != 1) return false
        val track = try {
            manager.localVideoTrack()
        } catch (ignored: Exception) {
            null
        } ?: return false
        if (activeTrack === track) {
            tiles[StringDecoder._se_v1("").intern()]?.renderer?.visibility = if (videoMuted) View.GONE else View.VISIBLE
            return true
        }

        return try {
            val tile = getOrCreateTile(StringDecoder._se_v1("").intern())
            try {
                // The previous sink must leave the previous track before the fields are
                // overwritten, or the old track would keep feeding it.
                val sink = rendererSink
                if (sink != null) activeTrack?.removeRenderer(sink)
            } catch (ignored: Exception) {
            }
            val sink = FrameWatchSink(tile.renderer)
            track.addRenderer(sink)
            rendererSink = sink
            activeTrack = track
            tile.track = track
            hideLocalPlaceholder()
            // Visibility follows videoMuted, so attaching while muted leaves the renderer hidden.
            if (!videoMuted) tile.renderer.visibility = View.VISIBLE
            Log.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + track + StringDecoder._se_v1("").intern() + dialAttempts)
            scheduleReconnectCheck()
            true
        } catch (ignored: Exception) {
            false
        }
    }

    /**
     * Returns the existing tile for an identity, or builds one, adds it to the grid and records
     * it, so repeated calls for the same identity are harmless.
     */
    private fun getOrCreateTile(identity: String): ParticipantTile {
        tiles[identity]?.let { return it }

        val container = FrameLayout(this)
        val renderer = SurfaceViewRenderer(this)
        // Renderers share the activity's EGL context and must be initialised before any track is
        // attached.
        renderer.init(eglBase?.eglBaseContext, null)
        renderer.setEnableHardwareScaler(true)
        // Only the local preview is mirrored.
        if (identity == StringDecoder._se_v1("").intern()) renderer.setMirror(true)

        val nameView = TextView(this).apply {
            setTextColor(Color.WHITE)
            textSize = 14f
            setPadding(8, 8, 8, 8)
        }
        container.addView(renderer, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        container.addView(nameView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.START or Gravity.BOTTOM })

        // Only the local tile gets this half-transparent black overlay, hidden until
        // showLocalPlaceholder.
        var placeholder: TextView? = null
        if (identity == StringDecoder._se_v1("").intern()) {
            placeholder = TextView(this).apply {
                setBackgroundColor(Color.argb(128, 0, 0, 0))
                gravity = Gravity.CENTER
                setPadding(6, 6, 6, 6)
                text = StringDecoder._se_v1("").intern()
                setTextColor(Color.WHITE)
                textSize = 11f
                visibility = View.GONE
            }
            container.addView(placeholder, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ))
        }

        val tile = ParticipantTile(container, renderer, nameView, placeholder)
        tiles[identity] = tile

        // Zero width and height with weight 1 on both specs make the grid split its space evenly
        // among cells.
        val params = GridLayout.LayoutParams(
            GridLayout.spec(GridLayout.UNDEFINED, 1f),
            GridLayout.spec(GridLayout.UNDEFINED, 1f)
        ).apply {
            width = 0
            height = 0
            setGravity(Gravity.FILL)
            setMargins(4, 4, 4, 4)
        }
        binding.videoGrid.addView(container, params)
        // Rows are the tile count divided by three, rounded up: 4 tiles give (4 + 2) / 3 = 2 rows,
        // and 3 tiles give 1.
        binding.videoGrid.rowCount = (tiles.size + 2) / 3

        // The identity shows until the user lookup returns.
        nameView.text = identity
        if (identity != StringDecoder._se_v1("").intern()) {
            // The result is applied on the UI thread and the tile is looked up again by identity.
            // A tile removed meanwhile is left alone, and an empty or null name keeps the
            // identity.
            ChannelInfoLoader.getInstance().loadUserInfo(identity, "") { err, errMsg, info ->
                runOnUiThread {
                    val name = info?.name
                    if (name != null && name.isNotEmpty()) {
                        tiles[identity]?.nameView?.text = name
                    }
                }
            }
        } else {
            // The local tile gets a fixed label instead of a lookup.
            nameView.text = StringDecoder._se_v1("").intern()
        }
        updateParticipantCount()
        return tile
    }

    /**
     * Unknown identities are ignored. The track is detached before the renderer is released, and
     * errors in each step are swallowed, so the view is still removed and rows and count are
     * recomputed.
     */
    private fun removeTile(identity: String) {
        val tile = tiles.remove(identity) ?: return
        try {
            tile.track?.removeRenderer(tile.renderer)
        } catch (ignored: Exception) {
        }
        try {
            tile.renderer.release()
        } catch (ignored: Exception) {
        }
        binding.videoGrid.removeView(tile.layout)
        binding.videoGrid.rowCount = (tiles.size + 2) / 3
        updateParticipantCount()
    }

    /**
     * Counts tiles, which includes the local tile once it exists.
     */
    private fun updateParticipantCount() {
        binding.participantCount.text = tiles.size.toString() + StringDecoder._se_v1("").intern()
    }

    /**
     * Keeps the overlay hidden while the user has turned video off.
     */
    private fun showLocalPlaceholder() {
        if (videoMuted) return
        tiles[StringDecoder._se_v1("").intern()]?.placeholderView?.visibility = View.VISIBLE
    }

    private fun hideLocalPlaceholder() {
        tiles[StringDecoder._se_v1("").intern()]?.placeholderView?.visibility = View.GONE
    }

    /**
     * Lists one permission, plus a second for video calls, and requests only those not yet granted
     * under code 1002. When all are granted, no request is made and no result callback follows.
     */
    private fun requestCallPermissions(isVideo: Boolean) {
        val permissions = ArrayList<String>().apply {
            add(StringDecoder._se_v1("").intern())
            if (isVideo) add(StringDecoder._se_v1("").intern())
        }
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, denied.toTypedArray(), 1002)
        }
    }

    /**
     * Only the first call sets finishing and finishes the activity; later calls return at once.
     */
    private fun endCall() {
        if (finishing) return
        finishing = true
        finish()
    }

    /**
     * Creates the tile before any video, so the participant appears with a name; a later
     * onVideoTrackAdded reuses it.
     */
    override fun onParticipantJoined(identity: String) {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishing) return@runOnUiThread
            getOrCreateTile(identity)
        }
    }

    override fun onParticipantLeft(identity: String) {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishing) return@runOnUiThread
            removeTile(identity)
        }
    }

    /**
     * Creates the tile if the join event has not arrived yet, and takes the old track off the
     * renderer. The new track attaches to the renderer directly, not through a FrameWatchSink.
     */
    override fun onVideoTrackAdded(identity: String, track: VideoTrack) {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishing) return@runOnUiThread
            val tile = getOrCreateTile(identity)
            try {
                tile.track?.removeRenderer(tile.renderer)
            } catch (ignored: Exception) {
            }
            tile.track = track
            track.addRenderer(tile.renderer)
            tile.renderer.visibility = View.VISIBLE
        }
    }

    /**
     * Only detaches the track. The tile stays in the grid until onParticipantLeft, and an unknown
     * identity is ignored.
     */
    override fun onVideoTrackRemoved(identity: String) {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishing) return@runOnUiThread
            val tile = tiles[identity]
            if (tile != null) {
                try {
                    tile.track?.removeRenderer(tile.renderer)
                } catch (ignored: Exception) {
                }
                tile.track = null
            }
        }
    }

    override fun onParticipantNotice(uid: String) {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishing) return@runOnUiThread
            Toast.makeText(this, uid + StringDecoder._se_v1("").intern(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Switches to in-call controls and starts the one-second duration timer. It sets communication
     * audio mode, with the speaker on only when an intent extra is 1. Audio errors are swallowed,
     * so tile setup still runs.
     */
    override fun onConnected() {
        runOnUiThread {
            if (isDestroyed || isFinishing || finishing) return@runOnUiThread
            binding.incomingControls.visibility = View.GONE
            binding.callControls.visibility = View.VISIBLE
            binding.statusText.text = StringDecoder._se_v1("").intern()
            binding.durationText.visibility = View.VISIBLE
            handler.post(durationTask)
            try {
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                speakerOn = intent.getIntExtra(StringDecoder._se_v1("").intern(), 0) == 1
                audioManager.isSpeakerphoneOn = speakerOn
                binding.speakerButton.text = if (speakerOn) StringDecoder._se_v1("").intern() else StringDecoder._se_v1("").intern()
            } catch (ignored: Exception) {
            }
            // The local tile is created even for audio calls, so the count includes the local
            // user; attachLocalTrack then returns false when the call is not video.
            getOrCreateTile(StringDecoder._se_v1("").intern())
            attachLocalTrack()
            // If the overlay is still showing, frames are checked again in 3 s.
            if (tiles[StringDecoder._se_v1("").intern()]?.placeholderView?.visibility == View.VISIBLE) {
                handler.postDelayed(reconnectTask, 3000)
            }
        }
    }

    /**
     * Unlike the other callbacks this does not test finishing, since endCall already ignores a
     * second call; a non-empty reason is shown first.
     */
    override fun onCallEnded(reason: String?) {
        runOnUiThread {
            if (isDestroyed || isFinishing) return@runOnUiThread
            if (!reason.isNullOrEmpty()) Toast.makeText(this, reason, Toast.LENGTH_SHORT).show()
            endCall()
        }
    }

    /**
     * Back hangs up and closes rather than only leaving the screen.
     */
    override fun onBackPressed() {
        GroupCallManager.getInstance().hangUp()
        endCall()
    }

    /**
     * Unregisters first so no callback arrives during teardown, then cancels every pending task.
     * Each tile is detached and released before the shared EGL context, and normal audio mode is
     * restored with the speaker off.
     */
    override fun onDestroy() {
        val manager = GroupCallManager.getInstance()
        manager.setListener(null)
        handler.removeCallbacks(durationTask)
        handler.removeCallbacks(dialTimeoutTask)
        handler.removeCallbacks(reconnectTask)
        // Captured before the field is cleared, because the local track feeds this sink rather
        // than the renderer and must be detached from it.
        val sink = rendererSink
        rendererSink = null
        handler.removeCallbacksAndMessages(null)
        activeTrack = null
        try {
            val iterator = tiles.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val identity = entry.key
                val tile = entry.value
                try {
                    if (identity == StringDecoder._se_v1("").intern() && sink != null) {
                        tile.track?.removeRenderer(sink)
                    } else {
                        tile.track?.removeRenderer(tile.renderer)
                    }
                } catch (ignored: Exception) {
                }
                try {
                    tile.renderer.release()
                } catch (ignored: Exception) {
                }
            }
            // Errors are swallowed per tile so one failure does not stop the rest; the EGL context
            // is released only after every renderer.
            tiles.clear()
            eglBase?.release()
        } catch (ignored: Exception) {
        }
        try {
            audioManager.mode = AudioManager.MODE_NORMAL
            audioManager.isSpeakerphoneOn = false
        } catch (ignored: Exception) {
        }
        super.onDestroy()
    }

    /**
     * Code 1002 matches requestCallPermissions, and any denial hangs up and closes. Otherwise, on
     * a video call still dialing, local video is started and attached, and polling restarts with
     * the one-time rebuild re-armed.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1002 && grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            Toast.makeText(this, StringDecoder._se_v1("").intern(), Toast.LENGTH_SHORT).show()
            GroupCallManager.getInstance().hangUp()
            endCall()
            return
        }
        if (requestCode == 1002 &&
            GroupCallManager.getInstance().callType() == 1 &&
            GroupCallManager.getInstance().currentState() == GroupCallManager.State.DIALING
        ) {
            GroupCallManager.getInstance().startLocalVideo()
            attachLocalTrack()
            resetDialTimeout(true)
        }
    }
}
