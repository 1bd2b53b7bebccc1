/*
 * Builds LiveKit Room instances from a dependency-injection component. createRoom switches to the
 * application context and warns when that is not an Application. It then builds the component with
 * the given dependencies, creates the room, and applies the options before returning it.
 */
package roomconfig

import android.app.Application
import android.content.Context

import apkmanager.stringen.v1.H264ec052

import io.livekit.android.dagger.RoomComponentFactory
import io.livekit.android.room.Room
import io.livekit.android.util.LoggingLevel
import io.livekit.android.util.LKLog

/**
 * Room 创建工厂
 */
object RoomFactory {
    /**
     * 初始化标志
     */
    private var initialized = false

    /**
     * 检查工厂是否已初始化
     */
    val isInitialized: Boolean
        @JvmStatic
        get() = initialized

    /**
     * 创建新的 Room 实例
     *
     * 应用上下文不是 Application 时输出警告日志。
     */
    fun createRoom(context: Context,
                   options: RoomOptions = RoomOptions(),
                   dependencies: RoomDependencies = RoomDependencies(),): Room {

        val appContext = context.applicationContext
        if (appContext !is Application) {
            // The warning is emitted only when WARN is at or above the configured LKLog level, and
            // only if a logger is set.
            if (LoggingLevel.WARN >= LKLog.loggingLevel) {
                LKLog.logger?.log(LoggingLevel.WARN, null, H264ec052._se_v1("").intern())
            }
        }

        val room = RoomComponentFactory.builder().create(appContext!!, dependencies).getRoom().create(appContext)
        room.setRoomOptions(options)
        return room
    }
}
