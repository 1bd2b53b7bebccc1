/*
 * Describes a reflective member that can be invoked: its parameters, accessibility and return
 * type, and a call taking arguments as an array that may throw reflection exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public interface MemberCaller {
    List getParameters();

    Member getMember();

    boolean isAccessible();

    Object call(Object[] args) throws IllegalAccessException, InstantiationException, InvocationTargetException;

    Type getReturnType();
}
