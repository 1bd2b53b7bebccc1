/*
 * Wraps ProxyReflection.mapEntry as a Kotlin one-argument function that casts its argument to
 * Map.Entry.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

import java.util.Map;

class EntryMapper implements Function1 {
    public static final EntryMapper INSTANCE = new EntryMapper();

    public EntryMapper() {
    }

    @Override
    public Object invoke(Object object) {
        return ProxyReflection.mapEntry((Map.Entry) object);
    }
}
