/*
 * Chunks arrive on the recorder thread and go straight to the stream client while the controller
 * is RECORDING. Time-limit and error callbacks are posted to mainHandler and check the state again
 * there, so a stop or failure in between is not repeated.
 */
package com.chat.uikit.asr

class AsrRecorderListener(private val controller: AsrDictationController) : AsrPcmRecorder.Listener {
    override fun onChunk(data: ByteArray, length: Int) {
        if (controller.state == AsrDictationController.State.RECORDING) {
            controller.streamClient.sendAudio(data, length)
        }
    }

    override fun onMaxDuration() {
        controller.mainHandler.post {
            if (controller.state == AsrDictationController.State.RECORDING) {
                controller.listener.onAutoStopped()
                controller.stop()
            }
        }
    }

    override fun onError() {
        controller.mainHandler.post {
            if (controller.state == AsrDictationController.State.RECORDING ||
                controller.state == AsrDictationController.State.CONNECTING
            ) {
                controller.fail("", false, true)
            }
        }
    }
}
