/*
 * Exposes methods that page JavaScript can call through a WebView bridge, and answers the page by
 * building javascript: URLs that it hands to the WebLoadUrlCallback set with setCallback. A host
 * supplies the activity and callback, either on the lazily created shared instance from
 * getInstance or through the GamesWebActivity constructor; with no callback set, replies are
 * dropped. The calls cover closing the page, reporting the download directory, downloading a file
 * with progress, finish and failure replies, passing the session and refresh token, and forwarding
 * tracking events to the reporter. Values from triggerEvent and the download callbacks are escaped
 * with escapeJsString before insertion.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DownloadFileCallback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.DownloadUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserSessionInfo;
import com.q1.sdk.plugin.data.UserData;

import java.util.HashMap;

public class WebAppInterface {
    /**
     * Shared instance built on the first getInstance call; the second null check inside the class
     * lock keeps two threads from each building one.
     */
    public static WebAppInterface sInstance;
    public Activity mActivity;
    /**
     * Receives every generated javascript: URL and close request; each reply checks it for null
     * first.
     */
    public WebLoadUrlCallback mCallback;
    public static ChangeQuickRedirect changeQuickRedirect;

    public WebAppInterface() {

    }

    public static WebAppInterface getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2380, new Class[0], WebAppInterface.class);
        if (patchProxyResult.isSupported)
            return (WebAppInterface) patchProxyResult.result;
        if (sInstance == null) {
            synchronized (WebAppInterface.class) {
                if (sInstance == null) {
                    sInstance = new WebAppInterface();
                }
            }
        }
        return sInstance;
    }

    /**
     * Binds the activity directly; an instance built this way still needs setCallback before any
     * reply reaches the page.
     */
    public WebAppInterface(GamesWebActivity activity) {
        mActivity = activity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setCallback(WebLoadUrlCallback callback) {
        mCallback = callback;
    }


    public interface WebLoadUrlCallback {

        void loadJsUrl(String url);

        void close();
    }

    /**
     * 该方法和setCallback一起使用
     *
     * @param event 事件
     * @param ctx   内容
     */
    public void triggerEvent(String event, String ctx) {
        if (PatchProxy.proxy(new Object[]{event, ctx}, this, changeQuickRedirect, false, 2381, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null != mCallback) {
            // Both arguments are escaped and single-quoted; for example, event open and ctx it's
            // give javascript:triggerEvent('open','it\'s').
            String loadUrl = "javascript:triggerEvent('" + escapeJsString(event) + "','" + escapeJsString(ctx) + "')";
            mCallback.loadJsUrl(loadUrl);
        }
    }

    @JavascriptInterface
    public void closeWeb() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2382, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Called from page JavaScript; with no callback set the close request is ignored.
        if (null != mCallback) {
            mCallback.close();
        }
    }

    @JavascriptInterface
    public void getFilePath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2383, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (null == mCallback) {
            return;
        }
        // Uses the app-specific Downloads directory on external storage.
        String filePath = mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // A leading slash is dropped, so /storage/x becomes storage/x; a path of just / is left as
        // it is.
        if (!TextUtils.isEmpty(filePath) && filePath.startsWith("/") && filePath.length() > 1) {
            filePath = filePath.substring(1);
        }
        String url = "javascript:filePath('" + filePath + "')";
        mCallback.loadJsUrl(url);
    }

    @JavascriptInterface
    public void download(String url, String name) {
        if (PatchProxy.proxy(new Object[]{url, name}, this, changeQuickRedirect, false, 2384, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no activity or an empty URL the request is ignored and the page gets no reply.
        if (mActivity == null || TextUtils.isEmpty(url)) {
            return;
        }

        DownloadUtils.downloadFile(mActivity, url, name, new DownloadFileCallback() {
            @Override
            public void onProgressUpdate(String name, int progress) {
                if (PatchProxy.proxy(new Object[]{name, progress}, this, changeQuickRedirect, false, 2390, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Progress is inserted as text; for example, name a.apk at 40 gives
                // javascript:onProgress('a.apk','40').
                String url = "javascript:onProgress('" + escapeJsString(name) + "','" + progress + "')";
                if (mCallback != null) {
                    mCallback.loadJsUrl(url);
                }
            }

            @Override
            public void onSuccess(String filePath) {
                if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 2389, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                String url;
                // An empty or null path calls downloadFinish with no argument rather than with an
                // empty string.
                if (!TextUtils.isEmpty(filePath)) {
                    url = "javascript:downloadFinish('" + escapeJsString(filePath) + "')";
                } else {
                    url = "javascript:downloadFinish()";
                }
                if (mCallback != null) {
                    mCallback.loadJsUrl(url);
                }
            }

            @Override
            public void onFailure(String name, Throwable e) {
                if (PatchProxy.proxy(new Object[]{name, e}, this, changeQuickRedirect, false, 2388, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A null message comes back from escapeJsString as the text null, so the page
                // still receives two quoted arguments.
                String url = "javascript:downloadFail('" + escapeJsString(name) + "','" + escapeJsString(e.getMessage()) + "')";
                if (mCallback != null) {
                    mCallback.loadJsUrl(url);
                }
            }
        });
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "null";
        }
        // Spare capacity leaves room for a few escapes beyond the input length.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @JavascriptInterface
    public void getToken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2385, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String session = UserData.getInstance().getSessionOrEmpty();
        String refreshToken = UserData.getInstance().getRefreshToken();
        // Nothing is sent unless both the session and the refresh token are non-empty; otherwise
        // the page gets no reply at all.
        if (TextUtils.isEmpty(session) || TextUtils.isEmpty(refreshToken)) {
            return;
        }
        // UserSessionInfo takes the refresh token first, then the session.
        UserSessionInfo data = new UserSessionInfo(refreshToken, session);
        String url = "javascript:session('" + GsonUtils.toJson(data) + "')";
        if (null != mCallback) {
            mCallback.loadJsUrl(url);
        }
    }

    @JavascriptInterface
    public void track(String eventName) {
        if (PatchProxy.proxy(new Object[]{eventName}, this, changeQuickRedirect, false, 2386, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // An empty name skips reporting, but the log line below still runs. Each event is sent to
        // both the THINKING_SDK and BC_START targets.
        if (!TextUtils.isEmpty(eventName)) {
            ReportApi.action(eventName).target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).newCall().track();
        }
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "GamesWebActivity eventName1:" + eventName);
    }

    @JavascriptInterface
    public void track(String eventName, String params) {
        if (PatchProxy.proxy(new Object[]{eventName, params}, this, changeQuickRedirect, false, 2387, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!TextUtils.isEmpty(eventName)) {
            // Null or empty params become an empty string. The same name and params then reach the
            // H5 track listener and, parsed from JSON into a map, the reporter's ext data.
            if (TextUtils.isEmpty(params)) {
                params = "";
            }

            OtherCallbackManager.getInstance().onH5TrackEventCallback(eventName, params);

            HashMap data = GsonUtils.toBean(params, new HashMap().getClass());
            ReportApi.action(eventName).ext(data).target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).newCall().track();
        }
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "GamesWebActivity eventName2:" + eventName + ",params = " + params);
    }
}
