package app.util2

import apkmanager.stringen.v1.H264ec052
import java.util.concurrent.ConcurrentHashMap

object FailureHelper {

    private val cache = ConcurrentHashMap<Any, Any>()

    /**
     * @param message error message, embedded in [IllegalStateException] that is thrown on this call.
     * @return Nothing type, making fail be usable along with e.g. Elvis operator
     */
    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun fail(message: String = H264ec052._se_v1("").intern()): Nothing {
        throw IllegalStateException(message.toString())
    }


}
