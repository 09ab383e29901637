/*
 * Holds the type argument of the anonymous subclass, so a generic type can be passed to
 * CacheApi.get.
 */
package com.q1.common.cache.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type from an anonymous subclass: {@code new TypeToken<List<String>>() {}.getType()}.
 */
public abstract class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        // getClass is the anonymous subclass, and its generic superclass, such as
        // TypeToken<List<String>>, carries the type argument.
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            // Thrown for a raw subclass such as new TypeToken() {}.
            throw new IllegalStateException("TypeToken must be created with a type argument");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
