/*
 * Keeps one static context for helpers that are not handed one of their own.
 */
package com.q1.common.app;

import android.content.Context;

/**
 * Holds the application context for the library's helpers.
 */
public final class ContextManager {
    private static Context sContext;

    private ContextManager() {
    }

    public static void setContext(Context context) {
        // A null argument is ignored, so an earlier context stays; the application context is
        // preferred, so an activity is not held beyond its life.
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
