package com.q1.sdk.apm.utils;

public class BinaryUtils {

    /** Whether value has every bit of flag set. */
    public static boolean with(int value, int flag) {
        return (value & flag) == flag;
    }
}
