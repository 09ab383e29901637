package com.q1.sdk.callback;

/**
 * Result of an open API call handed to the game: the data on success, a code and message on error.
 */
public interface IQ1Callback<T> {
    void onSuccess(T data);

    void onError(int code, String msg);
}
