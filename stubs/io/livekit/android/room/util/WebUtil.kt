// Stand-in for livekit's web helpers (io.livekit:livekit-android is not served): the settings they are made with.
package io.livekit.android.room.util

import javax.inject.Provider
import okhttp3.OkHttpClient

/** The HTTP client the room's web helpers call through. */
class WebModuleConfig(val client: OkHttpClient)

class WebUtil(val config: WebModuleConfig)

object HttpUtilFactory {
    @JvmStatic fun create(client: Provider<OkHttpClient>) = Provider { WebModuleConfig(client.get()) }
}
