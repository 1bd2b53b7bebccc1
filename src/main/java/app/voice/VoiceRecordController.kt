/*
 * Drives the on-screen panel for hold-to-record voice messages and turns a finished recording into
 * a voice message sent through the chat callback. The constructor registers a listener on the
 * record button. onStart picks a file path and starts the wave animation and a main-thread timer.
 * Slide events switch between the recording and cancel views, and onFinish checks the duration and
 * the file before sending. The fields startTime, recording, maxDurationReached and recordPath
 * carry state between these callbacks, and every exit from onFinish ends in onCancel, which hides
 * the panel and restores the button.
 */
package app.voice

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import apkmanager.stringen.v1.StringDecoder

import app.util.Base64Helper
import app.util.ToastUtils

import resources.ColorIds
import app.res.ids2.DrawableIds
import app.res.ids2.StringIds2
import app.res.ids2.ViewIds

import com.chat.uikit.view.voice.AudioRecordManager
import com.chat.uikit.view.voice.RecordAudioView
import com.chat.uikit.view.voice.VoiceRecordWaveView
import com.xinbida.wukongim.msgmodel.WKVoiceContent

import chatcallback.ChatViewCallback

import java.io.File
import java.util.Locale
import java.util.UUID

class VoiceRecordController(
    private val context: FragmentActivity,
    private val rootView: View,
    private val recordAudioView: RecordAudioView,
    private val chatCallback: ChatViewCallback
) {

    /**
     * These views are looked up once from rootView, so its layout must already contain these ids
     * when the controller is constructed.
     */
    private val idleLayout: LinearLayout = rootView.findViewById(ViewIds.voiceRecordingLayout)
    private val recordingLayout: LinearLayout = rootView.findViewById(ViewIds.voiceCancelLayout)
    private val timeText: TextView = rootView.findViewById(ViewIds.voiceTimeText)
    private val waveView: VoiceRecordWaveView = rootView.findViewById(ViewIds.voiceWaveView)
    private val actionText: TextView = rootView.findViewById(ViewIds.voiceActionText)
    /**
     * The handler uses the main looper, so the timer runnable may update views directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * startTime holds elapsedRealtime from onStart; while it is still 0, onFinish treats the
     * duration as 0.
     */
    private var startTime = 0L
    private var recording = false
    /**
     * This flag makes the timer request finish at most once per recording, and onStart clears it
     * again.
     */
    private var maxDurationReached = false
    private var recordPath: String? = null

    /**
     * Both limits are in milliseconds: a recording is finished automatically at 60 s, and anything
     * under 1 s is discarded.
     */
    private val maxDurationMs = 60_000L
    private val minDurationMs = 1_000L

    // Refreshes the elapsed time and ends the recording once the maximum duration is reached.
    private val timerRunnable = object : Runnable {
        // The runnable reposts itself every 200 ms while below the limit. Once elapsed reaches 60
        // 000 ms, it stops reposting and calls finish on the record view. A stale post exits early
        // once recording is false.
        override fun run() {
            if (!recording) return
            val elapsed = SystemClock.elapsedRealtime() - startTime
            timeText.text = formatDuration(elapsed)
            if (elapsed < maxDurationMs) {
                handler.postDelayed(this, 200L)
            } else if (!maxDurationReached) {
                maxDurationReached = true
                recordAudioView.finish()
            }
        }
    }

    init {
        recordAudioView.setRecordAudioListener(object : RecordAudioView.RecordAudioListener {
            override fun onSlideOff() {
                if (recording) showCancelState()
            }

            override fun onSlideBack() {
                if (recording) showRecordState()
            }

            override fun onFinish(): Boolean {
                // Elapsed time comes from elapsedRealtime, so wall-clock changes do not affect it.
                // Clearing recording also makes any pending timer run do nothing.
                val duration = if (startTime == 0L) {
                    0L
                } else {
                    SystemClock.elapsedRealtime() - startTime
                }
                recording = false
                val tag = StringDecoder._se_v1("").intern()
                Log.e(tag, StringDecoder._se_v1("").intern() + duration)
                // For example, a 700 ms press gives 700 < 1000, so the partial file is deleted,
                // the panel is reset and nothing is sent.
                if (duration < minDurationMs) {
                    ToastUtils.getInstance().showErrorToast(context.getString(StringIds2.voiceTooShort))
                    deleteRecordFile()
                    onCancel()
                    return false
                }

                val path = recordPath
                if (path == null) {
                    Log.e(tag, StringDecoder._se_v1("").intern())
                    ToastUtils.getInstance().showErrorToast(context.getString(StringIds2.voiceRecordFailed))
                    onCancel()
                    return false
                }

                val file = File(path)
                // A missing or empty file counts as a failed recording even when the duration was
                // long enough.
                if (!file.exists() || file.length() <= 0) {
                    Log.e(tag, StringDecoder._se_v1("").intern() + path)
                    ToastUtils.getInstance().showErrorToast(context.getString(StringIds2.voiceRecordFailed))
                    deleteRecordFile()
                    onCancel()
                    return false
                }

                stopTimer()
                // The seconds value is truncated, so 1 999 ms becomes 1.
                val seconds = (duration / 1000).toInt()
                if (seconds > 0) {
                    val voiceContent = WKVoiceContent(path, seconds)
                    // The waveform collected by the shared audio record manager is Base64-encoded
                    // and attached to the content before it goes to the chat callback.
                    voiceContent.waveform = Base64Helper.getInstance()
                        .encodeBase64(AudioRecordManager.getInstance().getWaveform())
                    chatCallback.sendContent(voiceContent)
                }
                // A successful send also goes through onCancel, so the panel is hidden and the
                // button reset the same way as on failure; every path returns false.
                onCancel()
                return false
            }

            override fun onCancel(): Boolean {
                recording = false
                stopTimer()
                waveView.stopWave()
                rootView.visibility = View.GONE
                resetButton()
                return false
            }

            override fun canRecord(): Boolean = true

            // Per-recording state is reset here. The file path is built in the external cache
            // directory, falling back to the internal cache when that is null, and is returned to
            // the record view.
            override fun onStart(): String {
                startTime = SystemClock.elapsedRealtime()
                maxDurationReached = false
                recording = true
                val path = (context.getExternalCacheDir() ?: context.cacheDir)
                    .absolutePath + File.separator + generateFileName()
                recordPath = path
                timeText.text = formatDuration(0)
                showRecordState()
                waveView.startWave()
                handler.post(timerRunnable)
                return path
            }
        })
    }

    /**
     * This public teardown hides the panel and stops the timer and wave, but leaves the record
     * file and the button text untouched.
     */
    fun reset() {
        recording = false
        stopTimer()
        waveView.stopWave()
        rootView.visibility = View.GONE
    }

    /**
     * The recording state shows idleLayout and hides recordingLayout; showCancelState does the
     * reverse, with the cancel text, background and colour.
     */
    private fun showRecordState() {
        rootView.visibility = View.VISIBLE
        idleLayout.visibility = View.VISIBLE
        recordingLayout.visibility = View.GONE
        actionText.text = context.getString(StringIds2.actionRecording)
        actionText.setBackgroundResource(DrawableIds.actionRecordingBackground)
        recordAudioView.setText(StringIds2.recordButtonRecording)
        recordAudioView.setTextColor(ContextCompat.getColor(context, ColorIds.recordButtonNormal))
    }

    private fun showCancelState() {
        rootView.visibility = View.VISIBLE
        idleLayout.visibility = View.GONE
        recordingLayout.visibility = View.VISIBLE
        actionText.text = context.getString(StringIds2.actionCancel)
        actionText.setBackgroundResource(DrawableIds.actionCancelBackground)
        recordAudioView.setText(StringIds2.recordButtonCancel)
        recordAudioView.setTextColor(ContextCompat.getColor(context, ColorIds.recordButtonCancel))
    }

    private fun resetButton() {
        recordAudioView.setText(StringIds2.recordButtonIdle)
        recordAudioView.setTextColor(ContextCompat.getColor(context, ColorIds.recordButtonNormal))
    }

    private fun stopTimer() {
        handler.removeCallbacks(timerRunnable)
    }

    /**
     * Does nothing when onStart has not chosen a path yet; the result of delete is not checked.
     */
    private fun deleteRecordFile() {
        val path = recordPath ?: return
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * The name joins the UUID string, after a replacement, with the current time in milliseconds,
     * so successive recordings get distinct files.
     */
    private fun generateFileName(): String {
        val timestamp = System.currentTimeMillis()
        val randomName = UUID.randomUUID().toString().replace(StringDecoder._se_v1("").intern(), "")
        return randomName + StringDecoder._se_v1("").intern() + timestamp + StringDecoder._se_v1("").intern()
    }

    /**
     * Negative input clamps to 0. For example, 75 300 ms gives 75 seconds, passed to the format
     * string as minutes 1 and seconds 15, with Locale.US fixing the digit style.
     */
    private fun formatDuration(milliseconds: Long): String {
        val totalSeconds = (milliseconds / 1000).toInt().coerceAtLeast(0)
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format(Locale.US, StringDecoder._se_v1("").intern(), minutes, seconds)
    }
}
