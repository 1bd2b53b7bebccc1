/*
 * On API 34 and above, sets CONTROL_SETTINGS_OVERRIDE to its zoom mode with the given option
 * priority. On lower API levels the builder is left unchanged, because that key does not exist
 * there.
 */
package app.camera

import android.hardware.camera2.CaptureRequest
import android.os.Build
import androidx.camera.camera2.impl.Camera2ImplConfig
import androidx.camera.core.impl.Config

object CameraSettingsOverrides {
    @JvmStatic
    fun applySettingsOverride(builder: Camera2ImplConfig.Builder, priority: Config.OptionPriority) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            builder.setCaptureRequestOptionWithPriority(
                CaptureRequest.CONTROL_SETTINGS_OVERRIDE,
                CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM,
                priority
            )
        }
    }
}
