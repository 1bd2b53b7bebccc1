package app.reflect;

import app.function.ObjectSupplier;

import java.util.Map;

class MapSupplier implements ObjectSupplier {
    private final Map map;

    public MapSupplier(Map map) {
        this.map = map;
    }

    @Override
    public Object invoke() {
        return ProxyReflection.computeMapValue(map);
    }
}
