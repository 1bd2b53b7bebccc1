/*
 * Static helpers around Camera1Enumerator: they look up a camera index, list that camera's capture
 * formats, and pick the supported size closest to a requested width and height.
 */
package livekit.org.webrtc

abstract class j_2 {

    companion object {

        fun b(format: String?): Int = Camera1Enumerator.getCameraIndex(format)

        fun c(format: Int): List<CameraEnumerationAndroid.CaptureFormat> = Camera1Enumerator.getSupportedFormats(format)

        fun a(format: Int, width: Int, height: Int): Size {
            val candidates = c(format)
            val sizes = candidates.map { Size(it.width, it.height) }
            return CameraEnumerationAndroid.getClosestSupportedSize(sizes, width, height)
        }
    }
}
