package com.q1.sdk.common.utils;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The images the SDK keeps in memory (by url); cleared when the environment changes.
 */
public class BitmapUtils {
    private static final Map<String, Bitmap> sCache = new HashMap<>();

    public static synchronized void clear() {
        sCache.clear();
    }
}
