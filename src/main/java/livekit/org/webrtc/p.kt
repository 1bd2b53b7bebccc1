package livekit.org.webrtc

import android.hardware.camera2.CameraManager

abstract class p {

    companion object {

        fun b(
            manager: CameraManager,
            cameraId: String?,
        ): List<s_2.c_2>? =
            o_2.i(manager, cameraId)

        fun a(
            manager: CameraManager,
            cameraId: String?,
            width: Int,
            height: Int,
        ): b2_2 {
            val candidates = b(manager, cameraId)
            val sizes = candidates?.map { b2_2(it.a, it.b) } ?: emptyList()
            return s_2.b(sizes, width, height)
        }
    }
}
