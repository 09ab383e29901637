package com.q1.sdk.apm.base;

/**
 * A value supplier taking one argument, registered in Properties.Functions1.
 */
public interface Q1Function1<T, R> {
    R apply(T t);
}
