/*
 * Adds a setter to the readable delegate contract, taking the owner object, the Kotlin property
 * and the new value.
 */
package app.observe;

import kotlin.reflect.KProperty;

public interface ReadWriteProperty extends ReadableProperty {
    @Override
    Object getValue(Object thisRef, KProperty property);

    void setValue(Object thisRef, KProperty property, Object value);
}
