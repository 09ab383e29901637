/*
 * Every constructor ends in init, so the settings apply whether the view is built in code or
 * inflated from XML.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The SDK's WebView: scripts, DOM storage and wide viewports on.
 */
public class BcWebView extends WebView {

    public BcWebView(Context context) {
        super(context);
        init();
    }

    public BcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BcWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with overview mode, pages without a viewport meta tag are laid out wide and
        // then scaled down to fit the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
