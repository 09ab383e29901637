/*
 * get picks the result type from its callback: a BaseResponseCallback subclass gets the body
 * parsed into its declared type, and any other callback gets the raw text. download streams the
 * body to a file and reports progress as it goes. Both methods pass their URL through resolve,
 * which reads the host meta-data again on every call. All results and failures reach the callback
 * through the MAIN handler.
 */
package com.q1.mender.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.q1.common.app.ContextManager;
import com.q1.mender.http.callback.BaseResponseCallback;
import com.q1.mender.http.callback.DownloadCallback;
import com.q1.mender.http.callback.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The hot-update library's HTTP: requests run on a worker thread, answers come back on the main
 * thread. Meta-data Q1_MENDER_HOST (e.g. "http://127.0.0.1:18080"), when set, replaces the scheme and
 * host of every URL, so the hot update talks to that server.
 */
public class HttpUtils {
    public static final String META_HOST = "Q1_MENDER_HOST";
    /**
     * Cached pool: each request takes an idle thread or a new one, so requests run concurrently
     * and can finish in any order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Every callback is posted here, so callbacks run on the main thread in posting order.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void get(String url, Map<String, Object> params, final ResponseCallback<T> callback) {
        Uri.Builder builder = Uri.parse(resolve(url)).buildUpon();
        // The builder URL-encodes each value after String.valueOf, so a null value is sent as the
        // text "null"; a null params map throws on the calling thread.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        final String requestUrl = builder.build().toString();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                    final int status = connection.getResponseCode();
                    // Any status other than 200, other 2xx codes included, goes to onFailure with
                    // that status, and no body is read.
                    if (status != HttpURLConnection.HTTP_OK) {
                        failure(callback, status, new IOException("HTTP " + status + " " + requestUrl));
                        return;
                    }
                    String body = new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
                    // A plain ResponseCallback declares no type and gets the body as a String; a
                    // BaseResponseCallback subclass that names no type argument gets Object.class,
                    // so Gson builds generic maps and lists.
                    Type type = callback instanceof BaseResponseCallback
                            ? ((BaseResponseCallback<T>) callback).getResponseType() : String.class;
                    final T result = type == String.class ? (T) body : GsonUtils.<T>toBean(body, type);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    // Connection, read and JSON errors all reach onFailure with code -1.
                    failure(callback, -1, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    public static void download(String url, final String path, final DownloadCallback callback) {
        final String requestUrl = resolve(url);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + status + " " + requestUrl);
                    }
                    // The length is -1 when the server sends none; progress is then never
                    // reported, only success or failure.
                    long total = connection.getContentLengthLong();
                    File file = new File(path);
                    // Parent directories are created, and an existing file at path is overwritten.
                    file.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // Gives the percent of bytes read, for example 250 of 1000 is 25.
                                // done is a long, so the product does not overflow on large files.
                                // One update is posted per buffer.
                                final int progress = (int) (done * 100 / total);
                                MAIN.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgressUpdate(progress);
                                    }
                                });
                            }
                        }
                    }
                    // Posted after both streams close, so the file is complete when onSuccess
                    // runs.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                } catch (final Exception e) {
                    // A failure after writing has started leaves a partial file at path.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private static <T> void failure(final ResponseCallback<T> callback, final int code, final Throwable throwable) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, throwable);
            }
        });
    }

    /**
     * Keeps the url's path, query and fragment and takes only the scheme and authority from the
     * host value; with no host set, the url comes back unchanged.
     */
    private static String resolve(String url) {
        String host = host();
        if (host == null || host.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri base = Uri.parse(host);
        return uri.buildUpon().scheme(base.getScheme()).encodedAuthority(base.getEncodedAuthority()).build().toString();
    }

    /**
     * Returns null when there is no context yet, the package is not found, the key is absent or
     * its value is not a string.
     */
    private static String host() {
        Context context = ContextManager.getContext();
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(META_HOST);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // Closes the stream it is given and stops at the first read that returns zero or less.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
