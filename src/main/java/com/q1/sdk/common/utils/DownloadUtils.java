/*
 * Streams a URL into a file named by the caller, on a new thread for each call. Each callback is
 * posted to the main looper through one Handler. Progress is posted only when the whole percent
 * changes, then success with the absolute path once the streams are closed. Any exception on the
 * way, including a non-200 status, ends in onFailure with the name. The connection is closed in
 * every case.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.q1.sdk.callback.DownloadFileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (for a web page) into the app's download dir on a background thread; progress
 * (0-100) and the result reach the callback on the main thread.
 */
public class DownloadUtils {

    public static void downloadFile(final Activity activity, final String url, final String name,
                                    final DownloadFileCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // getExternalFilesDir returns null when shared storage is not available, so
                    // the file goes into internal storage instead.
                    File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    if (dir == null) {
                        dir = activity.getFilesDir();
                    }
                    final File file = new File(dir, name);
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    // A status other than 200 is thrown on purpose so the catch below reports it
                    // through onFailure, the same as an I/O error.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IllegalStateException("http " + connection.getResponseCode());
                    }
                    // The length is -1 when the server sends none; the total > 0 check below then
                    // skips progress, and only success or failure is posted.
                    long total = connection.getContentLengthLong();
                    long done = 0;
                    int lastProgress = -1;
                    try (InputStream in = connection.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                            done += len;
                            if (total > 0) {
                                // done is a long, so done * 100 cannot overflow on big files.
                                // Example: 4096 of 8192 bytes gives 409600 / 8192 = 50.
                                final int progress = (int) (done * 100 / total);
                                // Many 8 KB reads can land in the same percent; this check keeps
                                // it to about 101 posts to the main thread.
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    main.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onProgressUpdate(name, progress);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // Posted after the try-with-resources block has closed the output stream, so
                    // the file is complete when the callback reads the path.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(name, e);
                        }
                    });
                } finally {
                    // Runs on success and failure alike, after both callbacks have been queued.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
