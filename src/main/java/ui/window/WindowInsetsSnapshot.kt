/*
 * Immutable value holding one window's top, bottom, start, end, left and right insets plus a
 * boolean flag, compared and hashed by all eight fields. WindowInsetsCache creates these snapshots
 * and keeps one for each orientation.
 */
package ui.window

import android.view.Window

import apkmanager.stringen.v1.StringDecoder

class WindowInsetsSnapshot(private val window: Window,private val floating: Boolean,private val top: Int,
                           private val bottom: Int,private val start: Int,private val end: Int,
                           private val left: Int,private val right: Int) {
    /**
    * Returns the bottom inset when either flag is set, otherwise 0.
    */
    fun bottomFor(floatingWindow: Boolean,landscape: Boolean): Int {
        // For example, floatingWindow false with landscape true returns the stored bottom, and
        // both false returns 0.
        if (floatingWindow) return bottom
        if (landscape) return bottom
        return 0
    }

    fun getBottom(): Int {
        return bottom
    }

    fun getEnd(): Int {
        return end
    }

    fun getRight(): Int {
        return right
    }

    fun getLeft(): Int {
        return left
    }

    fun getTop(): Int {
        return top
    }

    fun getStart(): Int {
        return start
    }

    override fun equals(other: Any?): Boolean {
        // Compares the window and all seven other fields, so matching insets from another window
        // count as equal only if the windows are equal.
        if (this === other) return true
        if (other !is WindowInsetsSnapshot) return false
        return window == other.window && floating == other.floating && top == other.top && bottom == other.bottom && start == other.start && end == other.end && left == other.left && right == other.right
    }

    override fun hashCode(): Int {
        // Folds the fields in the order equals checks them, multiplying by 31 at each step, so
        // equal snapshots get equal hash codes.
        var result = window.hashCode()
        result = 31 * result + (if (floating) 1 else 0)
        result = 31 * result + top
        result = 31 * result + bottom
        result = 31 * result + start
        result = 31 * result + end
        result = 31 * result + left
        result = 31 * result + right
        return result
    }

    override fun toString(): String {
        // Builds the text from the fields in constructor order, with strings produced by
        // StringDecoder between them.
        val prefix: String = StringDecoder.decode("").intern()
        return prefix + window + StringDecoder.decode("").intern() + floating + StringDecoder.decode("").intern() + top + StringDecoder.decode("").intern() + bottom + StringDecoder.decode("").intern() + start + StringDecoder.decode("").intern() + end + StringDecoder.decode("").intern() + left + StringDecoder.decode("").intern() + right + StringDecoder.decode("").intern()
    }
}
