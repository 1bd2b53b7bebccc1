/*
 * Defers ProxyReflection.computeTypedMapValue over a captured type and map until this no-argument
 * function runs.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

import java.util.Map;

class TypedMapSupplier implements Function0 {
    private final Class type;
    private final Map map;

    public TypedMapSupplier(Class type, Map map) {
        this.type = type;
        this.map = map;
    }

    @Override
    public Object invoke() {
        return ProxyReflection.computeTypedMapValue(type, map);
    }
}
