package com.q1.sdk.common.webview.biz;

/**
 * Told when a page has finished loading.
 */
public interface WebLoadingCallback {
    void onPageFinished();
}
