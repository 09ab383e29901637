/*
 * The JSInterface given to triggerNativeEvent, reaching the activity through the stored handler.
 * It can finish the page and show the keyboard on the UI thread. It can also send data to the page
 * through the bridge's triggerJSEvent handler, with H5WebViewActivity$9$1$1 receiving the
 * response.
 */
package com.q1.sdk.common.webview;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.JSInterface;

import org.json.JSONObject;

public class H5WebViewActivity$9$1 implements JSInterface {

    public final H5WebViewActivity$9 handler;

    public H5WebViewActivity$9$1(H5WebViewActivity$9 handler) {
        this.handler = handler;
    }

    @Override
    public void finishPage() {
        handler.activity.finish();
    }

    @Override
    public void sendJsEvent(final JSONObject data) {
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "sendJsEvent registerHandler:" + data);
        handler.activity.webViewClient.callHandler("triggerJSEvent", data, new H5WebViewActivity$9$1$1(this));
    }

    @Override
    public void showKeyboard() {
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "sendJsEvent showKeyboard:");
        handler.activity.runOnUiThread(new H5WebViewActivity$9$1$2(this));
    }
}
