package com.q1.mender.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A ResponseCallback whose subclass names the type the body is parsed into. */
public abstract class BaseResponseCallback<T> implements ResponseCallback<T> {

    public Type getResponseType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
