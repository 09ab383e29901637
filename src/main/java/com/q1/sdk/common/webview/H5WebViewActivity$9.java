/*
 * A bridge handler for requests from the page. It logs each payload and drops null payloads
 * without ever invoking the callback. Any other payload goes to JSBizHelper.triggerNativeEvent,
 * together with the activity, the response callback and a JSInterface bound to this handler, so
 * later page actions reach the same activity and helper.
 */
package com.q1.sdk.common.webview;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.JSBizHelper;

public class H5WebViewActivity$9 implements WVJBWebViewClient.WVJBHandler {

    public final H5WebViewActivity activity;
    public final JSBizHelper jsBizHelper;

    public H5WebViewActivity$9(H5WebViewActivity activity, JSBizHelper jsBizHelper) {
        this.activity = activity;
        this.jsBizHelper = jsBizHelper;
    }

    @Override
    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "triggerNativeEvent data:" + data);
        if (data == null) {
            Q1LogUtils.w(Q1LogTagType.WEBVIEW, "triggerNativeEvent data is null:");
            return;
        }
        jsBizHelper.triggerNativeEvent(activity, data, callback, new H5WebViewActivity$9$1(this));
    }
}
