package com.q1.sdk.common.download;

/**
 * Progress of an update package download, reported on the main thread.
 */
public interface OnUpdateStatusChangeListener {

    void onDownloadStart();

    /**
     * @param progress 0 to 100
     */
    void onDownloading(int progress);

    void onDownloadCompleted();

    void onDownloadCancel();

    void onInstallStart();
}
