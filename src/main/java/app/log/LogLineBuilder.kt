/*
 * Accumulates text entries, padding each non-empty first column out to a fixed width, and passes
 * the joined text to ViewLogger.log when flush is called, then empties the buffer.
 */
package app.log

import apkmanager.stringen.v1.StringDecoder

// Collects lines whose first column is padded up to [width].
class LogLineBuilder(private var width: Int) {

    private val buffer = StringBuilder()
    private val padding = StringDecoder._se_v1("").intern()

    companion object Factory {
        fun create(width: Int = 50) = LogLineBuilder(width)
    }

    fun addEntry(s: String = "", tag: String): LogLineBuilder {
        val lineEnd = StringDecoder._se_v1("").intern()
        if (s.isEmpty()) {
            buffer.append("$tag$lineEnd")
            return this
        }
        val separator = StringDecoder._se_v1("").intern()
        if (s.length < width) {
            // With width 50 and a 12-character s, the first 38 characters of padding are inserted;
            // an s of width or more characters is appended without padding.
            buffer.append("$s${padding.subSequence(0, width - s.length)}$separator$tag$lineEnd")
            return this
        }
        buffer.append("$s$separator$tag$lineEnd")
        return this
    }

    fun flush(tag: String) {
        val message = buffer.toString()
        ViewLogger.log(tag, message)

        buffer.clear()
    }
}
