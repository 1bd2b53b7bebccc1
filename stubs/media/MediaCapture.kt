// Stand-in for livekit-android's media capture (not served; no camera or microphone is driven): a part that keeps
// the EGL base and audio device module it is made from.
package media

import io.livekit.android.room.part
import javax.inject.Provider

object MediaCaptureFactory {
    @JvmStatic fun create(eglBase: Provider<*>, audioDeviceModule: Provider<*>) = part(eglBase, audioDeviceModule)
}
