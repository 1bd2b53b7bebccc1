package closeables

import java.io.Closeable

class CloseableRegistry :
    Closeable
{
    // region;Private fields
    private var closed: Boolean = false

    private val closeables: MutableMap<Any, Closeable> = mutableMapOf()

    // endregion

    // region;Other members
    // Once the registry is closed, anything registered is closed at once instead of being kept.
    @Synchronized
    fun register(closeable: Closeable) {
        if (closed) {
            closeable.close()
            return
        }
        closeables[closeable] = closeable
    }

    @Synchronized
    fun registerKeyed(key: Any, closeable: Closeable) {
        if (closed) {
            closeable.close()
            return
        }
        closeables[key] = closeable
    }

    @Synchronized
    override fun close() {
        closed = true
        for (closeable: Closeable in closeables.values) {
            closeable.close()
        }
        closeables.clear()
    }
    // endregion
}
