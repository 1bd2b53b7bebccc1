// Stand-in for livekit-android's engine component factory (not served): it keeps the peer connection factory and
// the defaults it is made from.
package engine

import io.livekit.android.room.FactoryImpl
import io.livekit.android.room.Part
import javax.inject.Provider

class EngineComponentFactory(vararg parts: Provider<*>) : Part(*parts) {
    companion object { @JvmStatic fun create(vararg parts: Provider<*>) = EngineComponentFactory(*parts) }
}

class EngineComponentFactoryImpl : FactoryImpl()
