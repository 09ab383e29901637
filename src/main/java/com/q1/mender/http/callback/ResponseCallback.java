package com.q1.mender.http.callback;

/** Answer of HttpUtils.get, parsed from the JSON body; code is the HTTP status, or -1 when none came. */
public interface ResponseCallback<T> {
    void onFailure(int code, Throwable throwable);

    void onSuccess(T result);
}
