package com.q1.common.net.callback;

/**
 * The answer to one request: onStart, then onSuccess with the parsed body or onFailure with the
 * HTTP status (-10000 when no answer came), then onFinish.
 */
public interface ResponseCallback<T> {
    void onStart();

    void onSuccess(T response);

    void onFailure(int code, Throwable throwable);

    void onFinish();
}
