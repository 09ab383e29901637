/*
 * Lazily builds one OkHttpClient with 10-second connect, read and write timeouts behind a
 * double-checked singleton. It also offers static factories that return a new request builder on
 * every call. The factories don't touch the singleton here.
 */
package com.q1.common.util;

import com.q1.common.lib.okhttp3.OkHttpClient;
import com.q1.common.net.okhttp.builder.GetBuilder;
import com.q1.common.net.okhttp.builder.PostFormBuilder;
import com.q1.common.net.okhttp.builder.PostJsonBuilder;
import com.q1.common.net.okhttp.builder.PostStringBuilder;

import java.util.concurrent.TimeUnit;

/**
 * The shared OkHttp client and the request builders.
 */
public final class OkHttpUtils {
    /**
     * 10 * 1000 ms, that is 10 seconds, used for all three timeouts.
     */
    private static final long DEFAULT_TIMEOUT_MILLIS = 10 * 1000;
    /**
     * volatile, so a thread that skips the lock sees a fully built instance rather than a partly
     * constructed one.
     */
    private static volatile OkHttpUtils sInstance;

    private final OkHttpClient okHttpClient;

    private OkHttpUtils() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .build();
    }

    public static OkHttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                // The second check inside the lock keeps two threads that both saw null from
                // building two clients.
                if (sInstance == null) {
                    sInstance = new OkHttpUtils();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * A new builder per call, so builder state is never shared between requests.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostJsonBuilder postJson() {
        return new PostJsonBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
