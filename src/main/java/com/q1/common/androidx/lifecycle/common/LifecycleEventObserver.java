package com.q1.common.androidx.lifecycle.common;

/**
 * Told of each state an owner's lifecycle moves to.
 */
public interface LifecycleEventObserver {
    void onStateChanged(LifecycleOwner source, Lifecycle.State state);
}
