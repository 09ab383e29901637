/*
 * Generic single-result callback; T is whatever result the caller expects.
 */
package com.q1.sdk.push.callback;

public interface PushResultCallback<T> {
    void onResult(T result);
}
