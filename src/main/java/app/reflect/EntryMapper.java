package app.reflect;

import app.function.ObjectFunction;

import java.util.Map;

class EntryMapper implements ObjectFunction {
    public static final EntryMapper INSTANCE = new EntryMapper();

    public EntryMapper() {
    }

    @Override
    public Object invoke(Object object) {
        return ProxyReflection.mapEntry((Map.Entry) object);
    }
}
