package app.camera

import android.hardware.camera2.CaptureRequest
import android.os.Build
import androidx.camera.core.impl.Config

object CameraSettingsOverrides {
    @JvmStatic
    fun applySettingsOverride(builder: q.a_2.a_3, priority: Config.OptionPriority) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            builder.g(
                CaptureRequest.CONTROL_SETTINGS_OVERRIDE,
                CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM,
                priority
            )
        }
    }
}
