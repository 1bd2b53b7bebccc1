/*
 * Function object that holds a descriptor. On invoke it casts the argument to MemberBuilder and
 * returns SignatureDefinitions.configureWithComponents(descriptor, builder); any other argument
 * type throws ClassCastException.
 */
package drameno;

import functional.ObjectFunction;

import kotlin.reflect.jvm.internal.impl.load.kotlin.e0;

class BindDescriptorQ implements ObjectFunction {
    private final e0 descriptor;

    public BindDescriptorQ(e0 desc) { descriptor = desc; }

    @Override
    public Object invoke(final Object capture) {
        return SignatureDefinitions.configureWithComponents(this.descriptor, (SignatureBuilder.ClassBuilder.MemberBuilder) capture);
    }
}
