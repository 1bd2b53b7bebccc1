package com.chat.uikit.rtc

import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink

/** Hands each frame of a video track on to its renderer and remembers whether any has come. */
class FrameWatchSink(private val renderer: VideoSink) : VideoSink {
    @Volatile
    private var received = false

    fun hasReceivedFrame(): Boolean = received

    override fun onFrame(frame: VideoFrame) {
        received = true
        renderer.onFrame(frame)
    }
}
