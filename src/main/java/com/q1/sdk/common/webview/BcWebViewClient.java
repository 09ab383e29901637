/*
 * Decides where each link followed in the SDK's web view goes. http and https pages load in the
 * view, with the stored referer when one is set; any other scheme goes to an app through an
 * ACTION_VIEW intent. When a page finishes, the optional loading callback is told.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.WebLoadingCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK pages' bridge client: web links stay in the view (with the referer, when one is given),
 * other schemes go to the app that handles them, and the loading callback hears when a page is
 * done.
 */
public class BcWebViewClient extends WVJBWebViewClient {
    public final Activity mActivity;
    public final String mReferer;
    public final WebLoadingCallback mLoadingCallback;

    public BcWebViewClient(Activity activity, BcWebView webView) {
        this(activity, webView, "", null);
    }

    public BcWebViewClient(Activity activity, BcWebView webView, String referer, WebLoadingCallback loadingCallback) {
        // The bridge constructor turns on JavaScript, adds its interface and installs this client
        // on the view.
        super(webView);
        this.mActivity = activity;
        this.mReferer = referer;
        this.mLoadingCallback = loadingCallback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Routes the request form to the string form, so both get the same decision.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Returning false lets the view load the link itself, without any extra header.
            if (TextUtils.isEmpty(mReferer)) {
                return false;
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", mReferer);
            // Loading it here with the header and returning true cancels the view's own load, so
            // the page loads once.
            view.loadUrl(url, headers);
            return true;
        }
        try {
            // Used for schemes such as tel: or mailto:. The result is true even when no app
            // handles the link, so the view never tries to load it.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Q1LogUtils.w(Q1LogTagType.WEBVIEW, "no app for " + url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Super records the origin on the first page and injects the bridge script before the
        // callback runs.
        super.onPageFinished(view, url);
        if (mLoadingCallback != null) {
            mLoadingCallback.onPageFinished();
        }
    }
}
