package com.q1.sdk.core.module;

/**
 * Told by a required task when its run is over.
 */
public interface ITaskCallback {
    void onFinish();
}
