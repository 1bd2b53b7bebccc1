package app.camera2

import android.gov.nist.javax.sip.a_2
import androidx.camera.core.CameraXConfig
import androidx.camera.core.impl.Config

import apkmanager.stringen.v1.StringDecoder

private val configKey: Config.Option<LiveCallback> =
    Config.Option.create(StringDecoder._se_v1("").intern(), LiveCallback::class.java)

// The option is looked up and returned; null when it isn't set.
fun CameraXConfig.applyConfig(): LiveCallback? {
    val callback = getConfig().retrieveOption(configKey, null)
    a_2.a(callback)
    return callback
}
