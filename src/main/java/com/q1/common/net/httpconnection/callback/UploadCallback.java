package com.q1.common.net.httpconnection.callback;

import com.q1.common.net.callback.ResponseCallback;

/**
 * A ResponseCallback that is also told how far an upload has gone, in percent.
 */
public interface UploadCallback<T> extends ResponseCallback<T> {
    void onProgressUpload(int progress);
}
