package app.reflect;

import app.function.ObjectFunction;

class DescriptorMapper implements ObjectFunction {
    public static final DescriptorMapper INSTANCE = new DescriptorMapper();

    public DescriptorMapper() {
    }

    @Override
    public Object invoke(Object object) {
        return DescriptorSupport.mapDescriptor((kotlin.reflect.jvm.internal.impl.descriptors.d_2) object);
    }
}
