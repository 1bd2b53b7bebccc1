/*
 * Wraps a RealConnectionPool and exposes counting and eviction, each of which reads or acts on
 * that delegate directly. The secondary constructors pass their arguments on to the full-argument
 * constructor, which builds the delegate together with a factory lambda. Given the pool, an
 * address and a user, that lambda builds a FastFallbackExchangeFinder. Its route planner is a
 * RealRoutePlanner wrapped in ForceConnectRoutePlanner, which captures the timeouts, the retry and
 * fast-fallback flags and one RouteDatabase shared by every planner the lambda creates.
 */
package okhttp3

import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.ConnectionListener
import okhttp3.internal.connection.FastFallbackExchangeFinder
import okhttp3.internal.connection.ForceConnectRoutePlanner
import okhttp3.internal.connection.RealConnectionPool
import okhttp3.internal.connection.RealRoutePlanner
import okhttp3.internal.connection.RouteDatabase
import java.util.concurrent.TimeUnit

/** Manages reuse of connections. */
class ConnectionPool internal constructor(
 internal val delegate: RealConnectionPool,
) {
    /**
     * The default RouteDatabase is created once per constructor call, so all planners built by
     * this pool share it. The timeout and ping defaults are in milliseconds, so 10000 means ten
     * seconds.
     */
    constructor(
        maxIdleConnections: Int = 5,
        keepAliveDuration: Long = 5,
        timeUnit: TimeUnit = TimeUnit.MINUTES,
        taskRunner: TaskRunner = TaskRunner.INSTANCE,
        connectionListener: ConnectionListener = ConnectionListener.NONE,
        readTimeoutMillis: Int = 10000,
        writeTimeoutMillis: Int = 10000,
        socketConnectTimeoutMillis: Int = 10000,
        socketReadTimeoutMillis: Int = 10000,
        pingIntervalMillis: Int = 10000,
        retryOnConnectionFailure: Boolean = true,
        fastFallback: Boolean = true,
        routeDatabase: RouteDatabase = RouteDatabase(),

    ) : this(
        delegate =RealConnectionPool(
            taskRunner = taskRunner,
            maxIdleConnections = maxIdleConnections,
            keepAliveDuration = keepAliveDuration,
            timeUnit = timeUnit,
            connectionListener = connectionListener,
        ) { connectionPool, address, user ->
            FastFallbackExchangeFinder(
                routePlanner = ForceConnectRoutePlanner(
                    delegate = RealRoutePlanner(
                        taskRunner,
                        connectionPool,
                        readTimeoutMillis,
                        writeTimeoutMillis,
                        socketConnectTimeoutMillis,
                        socketReadTimeoutMillis,
                        pingIntervalMillis,
                        retryOnConnectionFailure,
                        fastFallback,
                        address,
                        routeDatabase,
                        user,
                    ),
                ),
                taskRunner = taskRunner
            )
        }
    )

    /**
     * Passes TaskRunner.INSTANCE in the fourth position so that the call matches the full
     * constructor, and the routing and timeout settings there keep their defaults.
     */
    constructor(
        maxIdleConnections: Int = 5,
        keepAliveDuration: Long = 5,
        timeUnit: TimeUnit = TimeUnit.MINUTES,
        connectionListener: ConnectionListener = ConnectionListener.NONE,

    ) : this(
        maxIdleConnections,
        keepAliveDuration,
        timeUnit,
        TaskRunner.INSTANCE,
        connectionListener,
    )


    /**
     * Has no default values, so the call must give all three arguments. The connection listener is
     * fixed to NONE.
     */
    constructor(
        maxIdleConnections: Int,
        keepAliveDuration: Long,
        timeUnit: TimeUnit,
    ) : this(
        maxIdleConnections,
        keepAliveDuration,
        timeUnit,
        TaskRunner.INSTANCE,
        ConnectionListener.NONE,
    )

    /**
     * Keeps up to 5 idle connections, each for up to 5 minutes.
     */
    constructor() : this(5, 5, TimeUnit.MINUTES)

    /**
     * Returns the number of idle connections in the pool.
     *
     */
    fun idleConnectionCount(): Int = delegate.idleConnectionCount()

    /**
     * Returns total number of connections in the pool.
     *
     */
    fun connectionCount(): Int = delegate.connectionCount()

    /**
     * Close and remove all idle connections in the pool.
     *
     */
    fun evictAll() {
        // Connections that are in use are not touched here, which follows the doc comment above.
        delegate.evictAll()
    }

    /**
     * Read through the delegate on each access, so it always matches the listener the delegate
     * holds.
     */
    internal val connectionListener: ConnectionListener
        get() = delegate.connectionListener
}
