package app.reflect;

import app.function.ObjectSupplier;

import java.util.Map;

class TypedMapSupplier implements ObjectSupplier {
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
