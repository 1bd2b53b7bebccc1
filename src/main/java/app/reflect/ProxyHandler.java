/*
 * Routes every method call on a dynamic proxy to ProxyReflection.handleProxyCall. It passes along
 * the state captured at construction: a type, a map, two Lazy values and a member list. The
 * handler holds no logic itself, so proxy behaviour is defined entirely by handleProxyCall.
 */
package app.reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

class ProxyHandler implements InvocationHandler {
    private final Class type;
    private final Map map;
    private final kotlin.Lazy lazyPrimary;
    private final kotlin.Lazy lazySecondary;
    private final List members;

    public ProxyHandler(Class type, Map map, kotlin.Lazy lazyPrimary, kotlin.Lazy lazySecondary, List members) {
        this.type = type;
        this.map = map;
        this.lazyPrimary = lazyPrimary;
        this.lazySecondary = lazySecondary;
        this.members = members;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return ProxyReflection.handleProxyCall(type, map, lazyPrimary, lazySecondary, members, proxy, method, args);
    }
}
