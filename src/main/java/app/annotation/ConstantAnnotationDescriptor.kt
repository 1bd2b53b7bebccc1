/*
 * Builds the argument map of a built-in annotation descriptor from its owner's value. The map is
 * held in a property delegated to context.storageManager, which wraps a ConstantArgumentsProvider
 * for this instance.
 */
package app.annotation

import kotlin.reflect.jvm.internal.impl.builtins.n_2
import resolve.ModuleContext
import structure.AnnotationOwner
import structure.ArrayValue
import structure.EnumValue

class ConstantAnnotationDescriptor(
    value: AnnotationOwner,
    context: ModuleContext
) : BuiltInAnnotationDescriptor(context, value, n_2.a_2.H) {
    private val annotationArguments by context.storageManager.e(ConstantArgumentsProvider(this))

    override fun getAllValueArguments(): Map<*, *> {
        return annotationArguments
    }

    companion object {
        internal fun computeArguments(n: ConstantAnnotationDescriptor): Map<*, *> {
            // An array yields a constant built from its elements, and a lone enum is wrapped as a
            // one-element list. Any other value gives null, and so an empty map.
            val constant = when (val value = n.value) {
                is ArrayValue -> {
                    ConstantValueFactory.createFromArray(value.value)
                }

                is EnumValue -> {
                    ConstantValueFactory.createFromArray(listOf(value))
                }

                else -> {
                    null
                }
            }
            return if (constant == null) emptyMap() else mapOf(AnnotationArgumentNames.valueName() to constant)
        }
    }
}
