package app.camera2

import android.gov.nist.javax.sip.a_2
import androidx.camera.core.CameraXConfig
import androidx.camera.core.impl.Config

import apkmanager.stringen.v1.StringDecoder

private val configKey: Config.Option<LiveCallback> =
    Config.Option.create(StringDecoder._se_v1("").intern(), LiveCallback::class.java)

// The option is looked up, but the result is always null.
fun CameraXConfig.applyConfig(): LiveCallback? {
    a_2.a(getConfig().retrieveOption(configKey, null))
    return null
}
