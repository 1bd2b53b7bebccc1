// Stand-in for WebRTC's camera enumeration (not served): the sizes a camera offers, read from the framework's
// camera services, and the one closest to what is asked.
package livekit.org.webrtc

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import kotlin.math.abs

class Size(@JvmField val width: Int, @JvmField val height: Int)

object CameraEnumerationAndroid {
    class CaptureFormat(@JvmField val width: Int, @JvmField val height: Int)

    @JvmStatic
    fun getClosestSupportedSize(sizes: List<Size>, width: Int, height: Int): Size =
        sizes.minByOrNull { abs(it.width - width) + abs(it.height - height) }
            ?: throw IllegalArgumentException("no supported sizes")
}

/** The old camera API: a camera is named by its index. */
object Camera1Enumerator {
    @JvmStatic
    fun getCameraIndex(deviceName: String?): Int {
        val index = deviceName?.toIntOrNull()
        require(index != null && index in 0 until android.hardware.Camera.getNumberOfCameras()) { "no camera $deviceName" }
        return index
    }

    @JvmStatic
    fun getSupportedFormats(cameraIndex: Int): List<CameraEnumerationAndroid.CaptureFormat> {
        val camera = android.hardware.Camera.open(cameraIndex)
        try {
            return camera.parameters.supportedPreviewSizes.map { CameraEnumerationAndroid.CaptureFormat(it.width, it.height) }
        } finally {
            camera.release()
        }
    }
}

object Camera2Enumerator {
    @JvmStatic
    fun getSupportedFormats(manager: CameraManager, cameraId: String?): List<CameraEnumerationAndroid.CaptureFormat>? {
        val map = manager.getCameraCharacteristics(cameraId ?: return null).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        return map?.getOutputSizes(SurfaceTexture::class.java)?.map { CameraEnumerationAndroid.CaptureFormat(it.width, it.height) }
    }
}
