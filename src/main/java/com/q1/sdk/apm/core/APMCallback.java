/*
 * Callback for when the APM's initialization finishes.
 */
package com.q1.sdk.apm.core;

public interface APMCallback {
    void onInitFinish();
}
