package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.c0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.d_2;

/**
 * Provides descriptors for declarations.
 */
public interface DescriptorFactory {

    /**
     * Returns a descriptor for the given declaration.
     *
     * @param decl The declaration.
     * @return The descriptor.
     */
    d_2 createDescriptor(c0_2 decl);
}
