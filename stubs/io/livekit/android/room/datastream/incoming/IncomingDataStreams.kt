// Stand-in for livekit-android's incoming data stream manager (not served): a part that keeps what it is made from.
package io.livekit.android.room.datastream.incoming

import io.livekit.android.room.part

object IncomingDataStreamManagerFactory {
    @JvmStatic fun create() = part()
}
