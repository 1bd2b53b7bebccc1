package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

/**
 * Makes annotation instances: a proxy of the annotation type that answers each member from a map of values by name,
 * with the annotation's own rules for equals, hashCode and toString.
 */
public final class ProxyReflection {
    private ProxyReflection() {
    }

    /** An instance of the annotation type whose members return the values; members are the type's member methods. */
    @SuppressWarnings("unchecked")
    public static <T> T createInstance(Class<T> type, Map<String, Object> values, List<Method> members) {
        Lazy hashCode = LazyKt.lazy(new MapSupplier(values));
        Lazy toString = LazyKt.lazy(new TypedMapSupplier(type, values));
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                new ProxyHandler(type, values, hashCode, toString, members));
    }

    static Object handleProxyCall(Class type, Map map, Lazy lazyPrimary, Lazy lazySecondary, List members,
                                  Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (name.equals("annotationType")) return type;
        if (name.equals("toString")) return lazySecondary.getValue();
        if (name.equals("hashCode")) return lazyPrimary.getValue();
        if (name.equals("equals") && args != null && args.length == 1) {
            return isEqual(type, map, members, args[0]);
        }
        if (map.containsKey(name)) return map.get(name);
        throw new IllegalStateException("Method is not supported: " + method);
    }

    private static boolean isEqual(Class type, Map map, List<Method> members, Object other) {
        if (!type.isInstance(other)) return false;
        try {
            for (Method member : members) {
                if (!Arrays.deepEquals(new Object[]{map.get(member.getName())}, new Object[]{member.invoke(other)})) {
                    return false;
                }
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            return false;
        }
        return true;
    }

    /** The annotation hashCode: the sum of each member's (127 * name hash) ^ value hash. */
    static Object computeMapValue(Map map) {
        int hash = 0;
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            hash += (127 * entry.getKey().hashCode()) ^ (Arrays.deepHashCode(new Object[]{entry.getValue()}) - 31);
        }
        return hash;
    }

    /** The annotation toString: @type(name=value, ...). */
    static Object computeTypedMapValue(Class type, Map map) {
        return CollectionsKt.joinToString(map.entrySet(), ", ", "@" + type.getCanonicalName() + "(", ")", -1, "...",
                EntryMapper.INSTANCE);
    }

    static Object mapEntry(Map.Entry entry) {
        String value = Arrays.deepToString(new Object[]{entry.getValue()});
        return entry.getKey() + "=" + value.substring(1, value.length() - 1);
    }
}
