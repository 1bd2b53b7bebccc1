/*
 * Builds a JavaTypeAttributes with inflexible flexibility and no default type, and turns an
 * optional type parameter into a one-element visited set or null.
 */
package types.attributes

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

fun createAttributes(
    usage: TypeUsage,
    isAnnotationParameter: Boolean = false,
    isRawType: Boolean = false,
    typeParameter: TypeParameterDescriptor? = null
): JavaTypeAttributes {
    // The arguments are positional: isRawType fills isRaw and isAnnotationParameter fills
    // isForAnnotationParameter, the reverse of this function's parameter order.
    return JavaTypeAttributes(
        usage,
        JavaTypeFlexibility.INFLEXIBLE,
        isRawType,
        isAnnotationParameter,
        typeParameter?.let { setOf(it) })
}
