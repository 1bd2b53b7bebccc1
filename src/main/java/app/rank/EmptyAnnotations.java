/*
 * Fetches the Kotlin reflection empty Annotations instance once, when the class loads, and returns
 * that same instance on every call.
 */
package app.rank;

public abstract class EmptyAnnotations {
    private static final kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations EMPTY = kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations.Companion.getEMPTY();

    public static final kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations getEmpty() {
        return EMPTY;
    }
}
