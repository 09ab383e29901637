/*
 * Each request method builds an OkHttp RequestCall and sends onStart to the callback first. It
 * then picks a parser from the callback's onSuccess parameter type by reflection and executes the
 * call with that callback. get, postJson and patchJson differ only in the builder and HTTP method.
 * upload wraps a file in a multipart request and forwards progress in whole percent. The
 * callback's class is inspected again on every call.
 */
package com.q1.common.util;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.net.okhttp.parser.ParserImp;
import com.q1.common.net.okhttp.parser.StringParserAdapter;
import com.q1.common.net.okhttp.request.RequestCall;
import com.q1.common.net.okhttp.request.UploadFileRequest;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Map;

/**
 * One-call requests. The body handed to the callback's onSuccess is parsed into the type that
 * onSuccess takes (JSON), or given as text where that type is String or can't be told.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    /** Requests here always go through OkHttp (the library's HttpURLConnection path is not kept). */
    public static void switchOkHttp() {
        // Only writes a log line; calling it changes no state.
        CommLogUtils.i("HttpUtils: requests go through OkHttp");
    }

    /**
     * Delegates with null headers.
     */
    public static <T> void get(String url, Map<String, Object> params, ResponseCallback<T> callback) {
        get(url, params, null, callback);
    }

    public static <T> void get(String url, Map<String, Object> params, Map<String, Object> headers,
                               ResponseCallback<T> callback) {
        execute(OkHttpUtils.get().url(url).params(params).headers(headers).build(), callback);
    }

    public static <T> void postJson(String url, Map<String, Object> params, ResponseCallback<T> callback) {
        postJson(url, params, null, callback);
    }

    public static <T> void postJson(String url, Map<String, Object> params, Map<String, Object> headers,
                                    ResponseCallback<T> callback) {
        execute(OkHttpUtils.postJson().url(url).params(params).headers(headers).build(), callback);
    }

    public static <T> void patchJson(String url, Map<String, Object> params, Map<String, Object> headers,
                                     ResponseCallback<T> callback) {
        // Reuses the JSON POST builder and overrides its method, so the PATCH body is encoded the
        // same way as in postJson.
        execute(OkHttpUtils.postJson().method("PATCH").url(url).params(params).headers(headers).build(), callback);
    }

    /** Sends the file at path with the params as a multipart form, telling the callback the percent sent. */
    public static <T> void upload(String url, String path, Map<String, Object> headers, Map<String, Object> params,
                                  final UploadCallback<T> callback) {
        ProgressListener listener = new ProgressListener() {
            // Starts at -1 so the first report, even 0%, is dispatched.
            private int lastPercent = -1;

            @Override
            public void onProgress(long currentBytes, long totalBytes, boolean done) {
                // For example, 2500 of 10000 bytes gives 25. Multiplying in long before dividing
                // avoids truncating to 0 early. An unknown total (0 or less) reports 0.
                int percent = totalBytes > 0 ? (int) (currentBytes * 100 / totalBytes) : 0;
                // Sends progress only when the whole percent changes, so many chunk callbacks
                // within one percent produce a single progress event.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    CallbackHelper.dispatchProgress(callback, percent);
                }
            }
        };
        execute(new UploadFileRequest(url, null, params, headers, new File(path), 0, listener).build(), callback);
    }

    private static <T> void execute(RequestCall call, ResponseCallback<T> callback) {
        // Dispatched before the request is queued, so onStart comes before any success or failure.
        CallbackHelper.dispatchStart(callback);
        call.setAdapter(parserFor(callback)).execute(callback);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static ParserImp parserFor(ResponseCallback<?> callback) {
        Type type = successType(callback);
        // A missing, String or Object type gets the raw body as text. Any other type goes to the
        // JSON parser.
        if (type == null || type == String.class || type == Object.class) {
            return new StringParserAdapter();
        }
        return new JsonParserAdapter(type);
    }

    /** The parameter type of the most derived onSuccess that names one. */
    private static Type successType(ResponseCallback<?> callback) {
        if (callback == null) {
            return null;
        }
        // Walks up from the callback's runtime class through its superclasses, so an anonymous
        // subclass's onSuccess is found before any base class's.
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Skips bridge methods and Object parameters, which erasure makes useless. For an
                // anonymous ResponseCallback<User>, the bridge onSuccess(Object) is ignored and
                // onSuccess(User) yields User.
                if (method.getName().equals("onSuccess") && method.getParameterTypes().length == 1
                        && !method.isBridge() && method.getParameterTypes()[0] != Object.class) {
                    Type type = method.getGenericParameterTypes()[0];
                    // A parameter typed by a type variable, as in a generic base's onSuccess(T),
                    // can't be resolved here. The search moves on and may end with null, which
                    // means text.
                    if (!(type instanceof TypeVariable)) {
                        return type;
                    }
                }
            }
        }
        return null;
    }
}
