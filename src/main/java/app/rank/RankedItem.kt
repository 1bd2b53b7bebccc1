/*
 * Orders items by level; on equal levels, a visible item compared against a hidden one counts as
 * greater.
 */
package app.rank

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

abstract class RankedItem : Comparable<RankedItem> {
    abstract val hidden: Boolean
    abstract val level: DeprecationLevelValue

    fun compareRank(other: RankedItem): Int {
        var compareLevel = this.level.compareTo(other.level)
        // Example: equal levels, this visible, other hidden gives 1, so this sorts after other.
        if (compareLevel == 0 && !this.hidden && other.hidden) compareLevel = 1
        return compareLevel
    }

    override fun compareTo(other: RankedItem): Int = compareRank(other)
}
