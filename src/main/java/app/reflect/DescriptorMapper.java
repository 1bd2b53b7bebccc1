/*
 * Wraps DescriptorSupport.mapDescriptor as a Kotlin one-argument function. The argument is cast to
 * ClassDescriptor, so any other type throws.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

class DescriptorMapper implements Function1 {
    public static final DescriptorMapper INSTANCE = new DescriptorMapper();

    public DescriptorMapper() {
    }

    @Override
    public Object invoke(Object object) {
        return DescriptorSupport.mapDescriptor((kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor) object);
    }
}
