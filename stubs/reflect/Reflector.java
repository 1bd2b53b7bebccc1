// Stand-in for the reflection helper that the push SDK carries (not served here): a class, a static or
// instance call on it, and the call's result.
package reflect;

import com.tencent.tpns.reflecttools.ReflectException;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Reflector {
    private final Class<?> type;
    private final Object value;

    private Reflector(Class<?> type, Object value) {
        this.type = type;
        this.value = value;
    }

    public static Reflector forClass(String name) {
        try {
            return new Reflector(Class.forName(name), null);
        } catch (Throwable t) {
            throw new ReflectException(t);
        }
    }

    public Reflector call(String method) {
        return callWith(method);
    }

    // Calls the first method of that name that takes the arguments (boxed primitives match theirs).
    public Reflector callWith(String name, Object... args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        Object target = Modifier.isStatic(m.getModifiers()) ? null : value;
                        Object result = m.invoke(target, args);
                        return new Reflector(result == null ? Object.class : result.getClass(), result);
                    } catch (IllegalArgumentException e) {
                        // another overload
                    } catch (Throwable t) {
                        throw new ReflectException(t);
                    }
                }
            }
        }
        throw new ReflectException(new NoSuchMethodException(name));
    }

    public Object get() {
        return value;
    }
}
