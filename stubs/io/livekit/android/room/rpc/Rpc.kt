// Stand-in for livekit-android's RPC manager and handler (not served): parts that keep the engine and the outgoing
// data streams they are made from.
package io.livekit.android.room.rpc

import io.livekit.android.room.part
import javax.inject.Provider

object RpcManagerFactory {
    @JvmStatic fun create(engine: Provider<*>, streams: Provider<*>) = part(engine, streams)
}

object RpcHandlerFactory {
    @JvmStatic fun create(engine: Provider<*>, streams: Provider<*>) = part(engine, streams)
}
