/* Stand-in for the U8 framework's array helper. */
package com.u8.sdk.utils;

public class Arrays {
    public static boolean contain(String[] values, String value) {
        if (values == null) {
            return false;
        }
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
