/*
 * Listener of HttpUtils.download; HttpUtils calls each method on the main thread.
 */
package com.q1.mender.http.callback;

public interface DownloadCallback {
    void onFailure(Throwable throwable);

    void onProgressUpdate(int progress);

    void onSuccess();
}
