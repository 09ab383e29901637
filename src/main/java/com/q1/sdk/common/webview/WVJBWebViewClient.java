package com.q1.sdk.common.webview;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A bridge between a page's scripts and native code. Native handlers are registered by name; the
 * page calls them with WebViewJavascriptBridge.callHandler(name, data, responseCallback) and gets
 * their answer in its callback. Native code calls the page's handlers with callHandler and gets
 * the page's answer in a WVJBResponseCallback.
 * <p>
 * Messages are JSON objects: a call carries handlerName, data and, when an answer is wanted, a
 * callbackId; an answer carries responseId and responseData. The page sends through the
 * WVJBInterface object; native code sends by evaluating
 * WebViewJavascriptBridge._handleMessageFromNative(message), the script of which is put into each
 * page when it has loaded. Messages are taken only from pages of the first loaded page's origin.
 */
public class WVJBWebViewClient extends WebViewClient {
    public static final String TAG = "WVJBWebViewClient";
    public static final String INTERFACE = "WVJBInterface";

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(message,responseCallback){"
            + "if(responseCallback){var id='js_'+(uid++);callbacks[id]=responseCallback;message.callbackId=id;}"
            + "window." + INTERFACE + ".send(JSON.stringify(message));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "callHandler:function(name,data,responseCallback){send({handlerName:name,data:data},responseCallback);},"
            + "_handleMessageFromNative:function(message){"
            + "if(message.responseId){var cb=callbacks[message.responseId];"
            + "if(cb){delete callbacks[message.responseId];cb(message.responseData);}return;}"
            + "var responseCallback=null;"
            + "if(message.callbackId){var cid=message.callbackId;"
            + "responseCallback=function(data){send({responseId:cid,responseData:data});};}"
            + "var handler=handlers[message.handlerName];"
            + "if(handler){handler(message.data,responseCallback);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));"
            + "})();";

    public final WebView webView;
    public final Map<String, WVJBHandler> handlers = new HashMap<>();
    public final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public long uniqueId;
    public boolean logging;
    /** The origin of the first page that loaded: only pages of that origin reach the handlers. */
    public String origin;

    public WVJBWebViewClient(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new BridgeInterface(), INTERFACE);
        webView.setWebViewClient(this);
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName == null || handler == null) {
            return;
        }
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", toJson(data));
            if (responseCallback != null) {
                String callbackId = "native_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            log("callHandler " + handlerName + ": " + e);
            return;
        }
        dispatch(message);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (origin == null) {
            origin = originOf(url);
        }
        view.evaluateJavascript(BRIDGE_SCRIPT, null);
    }

    /**
     * A message from the page: an answer to one of our calls, or a call of one of our handlers.
     */
    public void receive(String messageJson) {
        log("receive " + messageJson);
        if (origin != null && !origin.equals(originOf(webView.getUrl()))) {
            log("receive: from a page of another origin: " + webView.getUrl());
            return;
        }
        JSONObject message;
        try {
            message = new JSONObject(messageJson);
        } catch (JSONException e) {
            log("receive: not a message: " + messageJson);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            WVJBResponseCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.callback(fromJson(message.opt("responseData")));
            }
            return;
        }
        String handlerName = message.optString("handlerName", null);
        WVJBHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            log("receive: no handler " + handlerName);
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        WVJBResponseCallback responseCallback = null;
        if (callbackId != null) {
            responseCallback = new WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                    JSONObject answer = new JSONObject();
                    try {
                        answer.put("responseId", callbackId);
                        answer.put("responseData", toJson(data));
                    } catch (JSONException e) {
                        log("answer " + callbackId + ": " + e);
                        return;
                    }
                    dispatch(answer);
                }
            };
        }
        handler.request(fromJson(message.opt("data")), responseCallback);
    }

    private void dispatch(final JSONObject message) {
        final String script = "WebViewJavascriptBridge._handleMessageFromNative(" + message + ");";
        log("send " + message);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    }

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    private static Object toJson(Object data) {
        if (data == null) {
            return JSONObject.NULL;
        }
        Object wrapped = JSONObject.wrap(data);
        return wrapped != null ? wrapped : String.valueOf(data);
    }

    private static Object fromJson(Object value) {
        return value == JSONObject.NULL ? null : value;
    }

    private void log(String text) {
        if (logging) {
            Log.d(TAG, text);
        }
    }

    /**
     * The object the page sends its messages through; they are handled on the main thread.
     */
    public class BridgeInterface {
        @JavascriptInterface
        public void send(final String message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    receive(message);
                }
            });
        }
    }
}
