/*
 * Anything with a Lifecycle that LiveData.observe can bind an observer to.
 */
package com.q1.common.androidx.lifecycle.common;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
