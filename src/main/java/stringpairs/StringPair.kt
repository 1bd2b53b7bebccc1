/*
 * Holds two strings with equality over both fields. Because equals checks the exact type, a
 * StringPair never equals a ReversedPair, even when they hold the same strings.
 */
package stringpairs

class StringPair(val first: String, val second: String) : PairBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringPair) return false

        if (first != other.first) return false
        if (second != other.second) return false

        return true
    }

    override fun hashCode(): Int {
        var result = first.hashCode()
        result = 31 * result + second.hashCode()
        return result
    }

    override fun toString(): String {
        return "$first$second"
    }

}
