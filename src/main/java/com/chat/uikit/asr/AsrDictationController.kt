package com.chat.uikit.asr

import android.os.Handler
import android.os.Looper

/**
 * Dictation: streams the microphone's audio to the server's recognizer and hands the text it hears to the listener.
 * A refused token (the stream's 401) ends the signed-in session through AsrAuthExpiredHandler.
 */
class AsrDictationController(val listener: Listener) : AsrStreamClient.Listener {
    enum class State { IDLE, CONNECTING, RECORDING }

    interface Listener {
        fun onText(text: String, isFinal: Boolean)
        fun onAutoStopped()
        fun onError(message: String)
    }

    val mainHandler = Handler(Looper.getMainLooper())
    val streamClient = AsrStreamClient()
    private val recorder = AsrPcmRecorder()
    var state = State.IDLE
        private set

    fun start() {
        if (state != State.IDLE) return
        state = State.CONNECTING
        streamClient.connect(AsrLanguage.resolve(), this)
    }

    /** Ends the recording; the recognizer's last text still comes. */
    fun stop() {
        recorder.stop()
        streamClient.sendEnd()
        state = State.IDLE
    }

    /** Ends the dictation on an error: the stream too when it is still open (closeStream). */
    fun fail(message: String, authExpired: Boolean, closeStream: Boolean) {
        state = State.IDLE
        recorder.stop()
        if (closeStream) streamClient.close()
        if (authExpired) AsrAuthExpiredHandler.handle()
        listener.onError(message)
    }

    override fun onReady(language: String) {
        if (state != State.CONNECTING) return
        state = State.RECORDING
        recorder.start(AsrRecorderListener(this))
    }

    override fun onPartial(text: String) = listener.onText(text, false)

    override fun onFinal(text: String) = listener.onText(text, true)

    override fun onError(message: String, authExpired: Boolean) = fail(message, authExpired, false)

    override fun onClosed() {
        if (state != State.IDLE) fail("", false, false)
    }
}
