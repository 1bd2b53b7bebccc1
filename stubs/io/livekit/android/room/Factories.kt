// Stand-in for livekit-android's room factories (not served): the parts that RoomComponentFactory joins keep the
// providers they are made from. There is no engine, signalling or transport here; the room reads the parts it needs.
package io.livekit.android.room

import android.content.Context
import closeables.CloseableRegistry
import dagger.internal.InstanceFactory
import javax.inject.Provider

/** One of a room's parts: the providers of the parts it is made from, each resolved when it is read. */
open class Part(private vararg val parts: Provider<*>) {
    @Suppress("UNCHECKED_CAST")
    fun <T> get(index: Int): T = parts[index].get() as T
}

/** A new part made from [parts] on each get(). */
fun part(vararg parts: Provider<*>): Provider<Part> = Provider { Part(*parts) }

/** Hands on the factory it is given: RoomComponentFactory calls each …Impl.create(factory) in this form. */
open class FactoryImpl {
    companion object { @JvmStatic fun create(factory: Part): Provider<Part> = InstanceFactory.create(factory) }
}

object DefaultsManagerFactory {
    @JvmStatic fun create() = part()
}

object SignalClientFactory {
    @JvmStatic fun create(vararg parts: Provider<*>) = part(*parts)
}

/** The room's engine: its signal client, transports, dispatcher, peer connection handle and defaults. */
object RtcEngineFactory {
    @JvmStatic fun create(vararg parts: Provider<*>) = part(*parts)
}

class TransportFactory(vararg parts: Provider<*>) : Part(*parts) {
    companion object { @JvmStatic fun create(vararg parts: Provider<*>) = TransportFactory(*parts) }
}

class TransportFactoryImpl : FactoryImpl()

class HttpApiClientFactory(vararg parts: Provider<*>) : Part(*parts) {
    companion object { @JvmStatic fun create(vararg parts: Provider<*>) = HttpApiClientFactory(*parts) }
}

class HttpApiClientFactoryImpl : FactoryImpl()

/** Makes a room with the parts it reads, given in RoomComponentFactory's order. */
class RoomFactory(vararg parts: Provider<*>) : Part(*parts) {
    fun get(context: Context) = Room(context, engine = get(0), eglBase = get(1), ioDispatcher = get(4),
        closeableRegistry = get<CloseableRegistry>(7), networkWatcher = get(12), audioDeviceModule = get(13))

    companion object { @JvmStatic fun create(vararg parts: Provider<*>) = RoomFactory(*parts) }
}

object RoomFactoryImpl {
    @JvmStatic fun create(factory: RoomFactory) = InstanceFactory.create(Room.Factory(factory::get))
}
