/*
 * Each dispatch method wraps one callback call in a Runnable and passes it to post. post runs it
 * at once when called on the main thread and otherwise posts it to the main looper. Posts sent to
 * this one handler run in the order they were sent, so a start, result and finish sent in that
 * order arrive in that order.
 */
package com.q1.common.net.httpconnection.helper;

import android.os.Handler;
import android.os.Looper;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.callback.UploadCallback;

/**
 * Delivers a request's outcome to its callback on the main thread; a null callback is skipped.
 */
public final class CallbackHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CallbackHelper() {
    }

    public static void dispatchStart(final ResponseCallback<?> callback) {
        post(callback, new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
    }

    public static <T> void dispatchSuccess(final ResponseCallback<T> callback, final T result) {
        post(callback, new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    public static void dispatchFailure(final ResponseCallback<?> callback, final int code, final Throwable throwable) {
        post(callback, new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, throwable);
            }
        });
    }

    public static void dispatchFinish(final ResponseCallback<?> callback) {
        post(callback, new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }

    public static void dispatchProgress(final UploadCallback<?> callback, final int progress) {
        post(callback, new Runnable() {
            @Override
            public void run() {
                callback.onProgressUpload(progress);
            }
        });
    }

    /**
     * The null check sits here, so every dispatch method accepts a null callback.
     */
    private static void post(ResponseCallback<?> callback, Runnable runnable) {
        if (callback == null) {
            return;
        }
        // On the main thread the callback has already run when dispatch returns; from any other
        // thread it runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
