/*
 * Wraps a target; method() then searches the public methods of its class, or of the Class itself,
 * for a name and argument match and invokes it. Primitive parameters match their boxed argument
 * types, and null fills any reference parameter. When several overloads fit, the first in
 * getMethods() order wins, and that order is not specified.
 */
package com.q1.common.util;

import java.lang.reflect.Method;

/**
 * Calls a method of an object by name: {@code ReflectUtils.reflect(obj).method("name", args...)}.
 */
public final class ReflectUtils {
    private final Object target;

    private ReflectUtils(Object target) {
        this.target = target;
    }

    public static ReflectUtils reflect(Object target) {
        return new ReflectUtils(target);
    }

    /**
     * Invokes the first public method with this name whose parameters take the arguments; when the
     * target is a Class, its static methods.
     */
    public Object method(String name, Object... args) throws ReflectiveOperationException {
        // For a Class target, invoke gets null, so only static methods can succeed. A matching
        // instance method throws NullPointerException from invoke.
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                // An exception thrown by the called method arrives wrapped in
                // InvocationTargetException, which is a ReflectiveOperationException.
                return method.invoke(target instanceof Class ? null : target, args);
            }
        }
        // Also thrown when the name exists but no overload accepts the arguments.
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // null fits any reference parameter but no primitive one, since a primitive can't
            // receive null.
            if (args[i] == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // The only primitive left is char, because no parameter can be void.
        return Character.class;
    }
}
