package com.q1.sdk.common.constants.enums;

/**
 * Names of the steps of a traced event flow, by group.
 */
public class EventStreamEnum {

    public enum Common {
        start,
        onResume,
        onPause,
        checkToast
    }

    public enum Auth {
        clickUI
    }
}
