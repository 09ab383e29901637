package com.q1.sdk.apm.base;

/**
 * A value supplier registered in Properties.Functions0.
 */
public interface Q1Function0<R> {
    R apply();
}
