/*
 * Holds static helpers for the APM's HTTP calls. putSignParams adds an MD5 signature over the
 * query parameters and an optional body. get and post both go through request, which opens a
 * connection with 15-second timeouts, sends the body if there is one and returns the reply as
 * UTF-8 text.
 */
package com.q1.sdk.apm.network;

import com.q1.common.util.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The APM's requests: request signing, and plain blocking GET and POST (call them off the main
 * thread).
 */
public class HttpHelper {

    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Puts "sign" into params: the MD5 of the params sorted by key ("k=v&k=v"), followed by the
     * JSON of body when there is one.
     */
    public static void putSignParams(Map<String, Object> params, Map<String, Object> body) {
        StringBuilder sb = new StringBuilder();
        // For example, {Uuid=u1, AppId=7} becomes "AppId=7&Uuid=u1". Keys sort by character code
        // and values are written with their toString.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (body != null) {
            // The body's JSON is appended directly after the last pair, with no separator.
            sb.append(GsonUtils.toJson(body));
        }
        // sign is added after hashing, so it is not part of its own input.
        params.put("sign", md5(sb.toString()));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Writes each byte as two lowercase hex digits, giving a 32-character string for
                // the 16-byte MD5 digest.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    public static String get(String url) throws IOException {
        return request("GET", url, null, null);
    }

    public static String post(String url, String contentType, byte[] body) throws IOException {
        return request("POST", url, contentType, body);
    }

    /** Returns the answer's body; an answer other than 2xx throws, with its status. */
    private static String request(String method, String url, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // getResponseCode sends the request and waits for the status line.
            int status = connection.getResponseCode();
            // Any status outside 200–299 throws an IOException naming the status and the URL, so
            // callers never receive an error body as text.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            // Runs on success and on every exception path.
            connection.disconnect();
        }
    }
}
