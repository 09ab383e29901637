package com.q1.sdk.callback;

/**
 * Progress and result of a file download.
 */
public interface DownloadFileCallback {
    void onProgressUpdate(String name, int progress);

    void onSuccess(String filePath);

    void onFailure(String name, Throwable e);
}
