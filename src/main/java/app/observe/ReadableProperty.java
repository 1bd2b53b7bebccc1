/*
 * Read side of a Kotlin-style property delegate: returns a value for the given owner object and
 * property.
 */
package app.observe;

import kotlin.reflect.KProperty;

public interface ReadableProperty {
    Object getValue(Object thisRef, KProperty property);
}
