/*
 * Does the same lookup through Camera2Enumerator: it lists the capture formats for a camera id via
 * a CameraManager and picks the supported size closest to the requested dimensions.
 */
package livekit.org.webrtc

import android.hardware.camera2.CameraManager

abstract class p {

    companion object {

        fun b(
            manager: CameraManager,
            cameraId: String?,
        ): List<CameraEnumerationAndroid.CaptureFormat>? =
            Camera2Enumerator.getSupportedFormats(manager, cameraId)

        fun a(
            manager: CameraManager,
            cameraId: String?,
            width: Int,
            height: Int,
        ): Size {
            val candidates = b(manager, cameraId)
            // A null format list becomes an empty size list before the search for the closest
            // size.
            val sizes = candidates?.map { Size(it.width, it.height) } ?: emptyList()
            return CameraEnumerationAndroid.getClosestSupportedSize(sizes, width, height)
        }
    }
}
