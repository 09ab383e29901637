package com.q1.common.net.okhttp.body;

/**
 * Told of the bytes sent (or received) so far out of the total (-1 when unknown).
 */
public interface ProgressListener {
    void onProgress(long currentBytes, long totalBytes, boolean done);
}
