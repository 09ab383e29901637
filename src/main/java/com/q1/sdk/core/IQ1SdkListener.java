package com.q1.sdk.core;

/**
 * Told when the config fetch for SDK init is over, with its result and the time it started.
 */
public interface IQ1SdkListener {
    void onGetConfigFinish(boolean isSuccess, long startStamp);
}
