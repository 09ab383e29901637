/*
 * Stand-in for the file logger com.iget.flog (not served by Maven Central): receives a finished
 * log file to upload; the app answers with Flog.notifyUploadSuccess/Failed.
 */
package com.iget.flog;

public interface UploadListener {
    void onUpload(String filePath);
}
