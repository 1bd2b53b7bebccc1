/*
 * Stores a key, a value and a Long timestamp, all as private properties.
 */
package app.chat.ui

class KeyValueTimestamp(
    private val key: String,
    private val value: String,
    private val timestamp: Long
)
