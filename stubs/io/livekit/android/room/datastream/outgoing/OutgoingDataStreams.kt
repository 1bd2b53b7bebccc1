// Stand-in for livekit-android's outgoing data stream manager (not served): a part that keeps the engine it sends by.
package io.livekit.android.room.datastream.outgoing

import io.livekit.android.room.part
import javax.inject.Provider

object OutgoingDataStreamManagerFactory {
    @JvmStatic fun create(engine: Provider<*>) = part(engine)
}
