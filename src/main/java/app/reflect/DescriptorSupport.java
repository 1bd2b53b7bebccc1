package app.reflect;

import kotlin.reflect.jvm.internal.UtilKt;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

/**
 * Maps a class descriptor to the Java class that it stands for.
 */
final class DescriptorSupport {
    private DescriptorSupport() {
    }

    /** The descriptor's Java class, or null when its class loader does not know it. */
    static Class<?> mapDescriptor(ClassDescriptor descriptor) {
        return UtilKt.toJavaClass(descriptor);
    }
}
