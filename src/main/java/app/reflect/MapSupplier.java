/*
 * Defers ProxyReflection.computeMapValue over a captured map until this no-argument function runs.
 */
package app.reflect;

import kotlin.jvm.functions.Function0;

import java.util.Map;

class MapSupplier implements Function0 {
    private final Map map;

    public MapSupplier(Map map) {
        this.map = map;
    }

    @Override
    public Object invoke() {
        return ProxyReflection.computeMapValue(map);
    }
}
