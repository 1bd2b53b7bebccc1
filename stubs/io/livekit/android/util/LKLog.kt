// Stand-in for livekit-android's log settings (not served): the level and the logger the room factory writes to.
package io.livekit.android.util

enum class LoggingLevel { VERBOSE, INFO, DEBUG, WARN, ERROR, WTF, OFF }

fun interface LKLogger {
    fun log(level: LoggingLevel, throwable: Throwable?, message: String)
}

object LKLog {
    @JvmStatic
    var loggingLevel = LoggingLevel.OFF

    @JvmStatic
    var logger: LKLogger? = null
}
