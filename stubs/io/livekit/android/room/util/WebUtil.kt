// Stand-in for livekit's web helpers (io.livekit:livekit-android is not served): the settings they are made with.
package io.livekit.android.room.util

class WebModuleConfig

class WebUtil(val config: WebModuleConfig)
