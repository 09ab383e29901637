package com.q1.sdk.callback;

/**
 * Game callback for the H5 games page: its tracking events and its closing.
 */
public interface H5Callback {
    void onTrackEvent(String eventName, String eventParams);

    void onFinish();
}
