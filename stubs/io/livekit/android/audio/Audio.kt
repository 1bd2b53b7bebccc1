// Stand-in for livekit's audio parts (io.livekit:livekit-android is not served): there is no audio device here, so
// each part only keeps what the room's factories hand it.
package io.livekit.android.audio

import android.content.Context
import io.livekit.android.room.part
import java.io.Closeable
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import livekit.org.webrtc.audio.AudioDeviceModule
import roomconfig.AudioConfig

/** The room's audio device settings; closed with the room. */
class AudioDeviceModuleWrapper(val enabled: Boolean, val config: AudioConfig, val deviceHelper: Provider<*>) : Closeable {
    var closed = false
        private set

    override fun close() {
        closed = true
    }
}

/** Takes the audio focus for the room with its config. */
class AudioHandler(val config: AudioConfig, val focusManager: Provider<*>)

/** Switches the audio output between devices, when enabled. */
class AudioSwitchHandler(val enabled: Boolean, val audioDeviceModule: AudioDeviceModule)

/** Processes captured or played audio; this one passes it on. */
open class AudioProcessor

/** The processors applied to captured and played audio (the app component's override of the room's processor). */
class AudioProcessorHolder(val capture: AudioProcessor? = null, val render: AudioProcessor? = null) : AudioProcessor()

class AudioContext

class AudioDeviceListener

class AudioBackend

class AudioSink

/** The audio devices' helper, made with the context and the dispatcher it works on. */
object AudioDeviceHelperFactory {
    @JvmStatic fun create(context: Provider<Context>, dispatcher: Provider<CoroutineDispatcher>) = part(context, dispatcher)
}

object AudioFocusManagerFactory {
    @JvmStatic fun create(context: Provider<Context>) = part(context)
}
