/*
 * Records 16 kHz mono 16-bit PCM from the microphone on a worker thread and hands it to a Listener
 * in 100 ms chunks. The worker runs until stop clears the volatile flag, a read fails, or 60
 * seconds are reached; it then releases the recorder itself. Callbacks run on the worker thread,
 * except onError from a failed start, which runs on the caller's thread.
 */
package com.chat.uikit.asr

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import apkmanager.stringen.v1.StringDecoder

class AsrPcmRecorder {
    interface Listener {
        fun onChunk(data: ByteArray, length: Int)
        fun onMaxDuration()
        fun onError()
    }

    companion object {
        const val SAMPLE_RATE = 16000
        const val CHUNK_MS = 100
        const val MAX_SECONDS = 60
        /**
         * 16000 × 100 / 1000 × 2 bytes = 3200 bytes per chunk.
         */
        const val CHUNK_BYTES = SAMPLE_RATE * CHUNK_MS / 1000 * 2
    }

    @Volatile private var recording = false
    private var audioRecord: AudioRecord? = null
    private var worker: Thread? = null

    val isRecording: Boolean get() = recording

    @Synchronized
    fun start(listener: Listener): Boolean {
        // A second start while recording keeps the first listener and still returns true.
        if (recording) return true
        val minSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        // At least four chunks, 12800 bytes, or the platform minimum if that is larger.
        val bufferSize = maxOf(minSize, CHUNK_BYTES * 4)
        val record = try {
            AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize
            )
        } catch (_: Exception) {
            listener.onError()
            return false
        }

        if (record.state != AudioRecord.STATE_INITIALIZED) {
            try { record.release() } catch (_: Exception) {}
            listener.onError()
            return false
        }

        audioRecord = record
        recording = true
        worker = Thread {
            val buffer = ByteArray(CHUNK_BYTES)
            var totalBytes = 0L
            // 16000 × 2 × 60 = 1,920,000 bytes, which is 60 seconds of audio.
            val maxBytes = SAMPLE_RATE * 2L * MAX_SECONDS
            var maxTriggered = false
            // Starts true, so a negative read or an exception ends in onError; only a requested
            // stop or the time limit clear it.
            var failed = true
            try {
                record.startRecording()
                while (true) {
                    // stopped on request: no error to report
                    if (!recording) {
                        failed = false
                        break
                    }
                    val read = record.read(buffer, 0, buffer.size)
                    if (read < 0) break
                    if (read == 0) continue
                    totalBytes += read
                    // Each chunk is a fresh copy of just the bytes read, so the listener may keep
                    // it after the buffer is reused.
                    listener.onChunk(buffer.copyOf(read), read)
                    if (totalBytes >= maxBytes) {
                        maxTriggered = true
                        failed = false
                        break
                    }
                }
            } catch (_: Exception) {
                failed = true
            } finally {
                recording = false
                try { if (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) record.stop() } catch (_: Exception) {}
                try { record.release() } catch (_: Exception) {}
                // Clears the field only if a newer start has not already replaced it.
                if (audioRecord === record) audioRecord = null
            }
            when {
                maxTriggered -> listener.onMaxDuration()
                failed -> listener.onError()
            }
        }.apply { name = StringDecoder.decode(""); start() }
        return true
    }

    @Synchronized
    fun stop() {
        // A worker that ended by itself still leaves worker set, so it is joined and cleared here
        // too.
        if (!recording && worker == null) return
        recording = false
        try {
            val record = audioRecord
            if (record != null && record.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                record.stop()
            }
        } catch (_: Exception) {
        }
        // Waits at most one second; if the worker is still running, the reference is dropped and
        // the worker releases the recorder on its own.
        try { worker?.join(1000) } catch (_: InterruptedException) {}
        worker = null
    }
}
