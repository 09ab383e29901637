/*
 * Receives the page's answer to a triggerJSEvent sent through H5WebViewActivity$9$1; the answer
 * needs no handling.
 */
package com.q1.sdk.common.webview;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class H5WebViewActivity$9$1$1 implements WVJBWebViewClient.WVJBResponseCallback {

    public final H5WebViewActivity$9$1 jsInterface;

    public H5WebViewActivity$9$1$1(H5WebViewActivity$9$1 jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void callback(Object data) {
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "triggerJSEvent answer:" + data);
    }
}
