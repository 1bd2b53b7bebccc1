package connection

// A handle on a connection; Unassigned is the one that no connection holds
open class ConnectionHandle {
    object Unassigned : ConnectionHandle()
}
