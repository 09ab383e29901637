package com.q1.sdk.callback;

/**
 * Result of an SDK-internal request. The type argument is the data type the response is parsed into
 * (ResponseParser reads it from the implementing class).
 */
public interface InnerCallback<T> {
    void onSuccess(T data, String msg);

    void onFailure(int code, String msg);
}
