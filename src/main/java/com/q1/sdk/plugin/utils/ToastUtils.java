/*
 * Logs a message and shows it as a short toast on the main thread.
 */
package com.q1.sdk.plugin.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.q1.sdk.plugin.context.ContextManager;

/**
 * Short toasts of the plugin layer (misconfiguration notices), shown on the main thread.
 */
public class ToastUtils {

    public static void show(final String msg) {
        // Logging comes first, so the message is kept even when no context exists and the toast is
        // skipped.
        SDKLogUtils.w(msg);
        final Context context = ContextManager.getContext();
        if (context == null) {
            return;
        }
        // Posting to the main looper lets callers on any thread use show; the toast is built
        // there, not on the calling thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
