package collections.util

import connection.ConnectionHandle
import lists.FilteredList

// Adds the values to the original collection when it is a LinkedHashSet, otherwise returns a new set
fun <T> Collection<T>?.merge(values: Collection<T>): Collection<T>? {
    if (values.isEmpty()) {
        return this
    }
    if (this == null) {
        return values
    }
    if (this is LinkedHashSet<T>) {
        this.addAll(values)
        return this
    }
    // creates new collection
    val newSet = LinkedHashSet<T>(this)
    newSet.addAll(values)
    return newSet

}

// Keeps the handles that are neither null nor Unassigned
fun Iterable<ConnectionHandle?>.filterActive(): FilteredList<ConnectionHandle> {
    var result = FilteredList<ConnectionHandle>()
    this.forEach {
        if (it != null && it !== ConnectionHandle.Unassigned) {
            result.add(it)
        }
    }
    return result
}
