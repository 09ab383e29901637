/*
 * Keeps the manifest meta-data Bundle in a static field after init and reads typed values from it
 * with fallbacks. Before init, or when the manifest has no meta-data, the Bundle is empty and
 * every getter returns its default. The manifest may store a value as a number or as a string, so
 * the numeric getters accept both.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data. Missing keys give the default ("" for strings).
 */
public final class MetaUtils {
    /**
     * Starts empty rather than null, so the getters work before init.
     */
    private static Bundle sMetaData = new Bundle();

    private MetaUtils() {
    }

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // When metaData is null, the Bundle held before stays in place.
                sMetaData = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            CommLogUtils.e("MetaUtils.init failed: " + e.getMessage());
        }
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        Object value = sMetaData.get(key);
        // Non-string values are converted, so an integer value 100 reads as "100".
        return value == null ? defValue : String.valueOf(value);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        Object value = sMetaData.get(key);
        // Covers stored ints and floats; a float 2.7 truncates to 2.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // The text is trimmed first, so " 42 " gives 42. "4.2", "abc" and "3000000000" (beyond
            // int range) all throw NumberFormatException and fall back to defValue.
            return value == null ? defValue : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long getLong(String key, long defValue) {
        Object value = sMetaData.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            // Same rules as getInt, with long range.
            return value == null ? defValue : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Object value = sMetaData.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // parseBoolean is true only for "true" in any case. "yes" or "1" read as false, not as
        // defValue.
        return value == null ? defValue : Boolean.parseBoolean(String.valueOf(value));
    }
}
