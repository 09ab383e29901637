/*
 * Shows short toasts from any thread using the application context that init stores; makeText does
 * nothing until init has run.
 */
package com.q1.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Context sContext;

    private ToastUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Shows a short toast from any thread (nothing before init). */
    public static void makeText(final String text) {
        if (sContext == null) {
            return;
        }
        // Toasts need a looper thread, so the call is posted to the main looper and makeText
        // returns at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
