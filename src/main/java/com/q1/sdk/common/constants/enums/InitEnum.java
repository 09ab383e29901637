package com.q1.sdk.common.constants.enums;

/**
 * Where the SDK's init was started from.
 */
public enum InitEnum {
    FROM_ACTIVITY,
    FROM_APPLICATION
}
