/*
 * Follows the same pattern as the constant annotation, but passes the owner's value of any kind to
 * ConstantValueFactory.createFromValue and stores the result under the message argument name.
 */
package app.annotation

import kotlin.reflect.jvm.internal.impl.builtins.n_2
import resolve.ModuleContext
import structure.AnnotationOwner

class DeprecatedAnnotationDescriptor(
    value: AnnotationOwner,
    context: ModuleContext
) : BuiltInAnnotationDescriptor(context, value, n_2.a_2.L) {
    private val annotationArguments by context.storageManager.e(DeprecatedArgumentsProvider(this))

    override fun getAllValueArguments(): Map<*, *> {
        return annotationArguments
    }

    companion object {
        internal fun computeArguments(d: DeprecatedAnnotationDescriptor): Map<*, *> {
            val constant = ConstantValueFactory.createFromValue(d.value)
            // A null result from the factory leaves the map empty rather than storing a null
            // entry.
            return if (constant == null) emptyMap() else mapOf(AnnotationArgumentNames.messageName() to constant)
        }
    }
}
