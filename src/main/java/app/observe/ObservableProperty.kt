/*
 * Holds one value as a delegated property and lets subclasses veto or react to each assignment:
 * setValue asks beforeChange, stores only on true, then calls afterChange.
 */
package app.observe

import apkmanager.stringen.v1.H264ec052
import kotlin.properties.ReadWriteProperty

abstract class ObservableProperty<T>(private var value: T) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T =
        value

    override fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: T) {
        val oldValue = this.value
        // A false result leaves the stored value unchanged and skips afterChange.
        if (!beforeChange(property, oldValue, value)) return
        this.value = value
        afterChange(property, oldValue, value)
    }

    protected open fun afterChange(property: kotlin.reflect.KProperty<*>, oldValue: T, newValue: T) {}

    protected abstract fun beforeChange(property: kotlin.reflect.KProperty<*>, oldValue: T, newValue: T): Boolean

    override fun toString(): String {
        return H264ec052._se_v1("").intern() + value + ""
    }
}
