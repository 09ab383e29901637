/*
 * Shows a web page such as a user agreement or privacy policy in a full activity whose options
 * come from intent extras written by the two launch overloads. onCreate builds the layout, reads
 * those extras in initData, configures and loads the WebView in initWebView, then applies the
 * requested orientation and the close button. initWebView sends a session header with the first
 * load and keeps navigation inside the WebView except for URLs that URLUtil does not accept. It
 * also compares the URL with the configured addresses to pick a report event and, for the three
 * policy pages, to show the revoke bar through setProtocolStatus. The nested MyWebChromeClient
 * handles fullscreen custom views on this activity's own window.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.ParamsHelper;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StatusBarUtil;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;

import java.util.HashMap;

public class PrivacyPolicyWebActivity extends Activity {

    /**
     * 0 requests landscape and 1 portrait; the extra's default of 2 matches neither, so the
     * orientation is left alone.
     */
    public int direction;
    public boolean mCloseable;
    public WebView mWebView;
    public String mUrl;
    public LinearLayout mProtocolLayout;

    public Button mRevokeAgreeBtn;

    public final int FILE_CHOOSER_RESULT_CODE = 50004;

    /**
     * 1 hides the revoke bar on policy pages; 0, the default when the extra is absent, shows it.
     */
    public int pageType;

    private void initData() {
        Intent intent = getIntent();
        // Without an intent every field keeps its Java default (mUrl null, mCloseable false,
        // direction 0 and so landscape), not the extra defaults below.
        if (intent == null) {
            return;
        }
        mUrl = intent.getStringExtra("url");
        // The four-argument launch never writes pageType, so pages opened that way read 0 here.
        mCloseable = intent.getBooleanExtra("closeable", true);
        direction = intent.getIntExtra("direction", 2);
        pageType = intent.getIntExtra("pageType", 0);
        Log.d("WebActivity","pageType:"+pageType+",mUrl："+mUrl);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape makes the window fullscreen and portrait undoes it, swapping the two opposing
        // flags so only one of them is set at a time.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize leaves room for the keyboard when a web form field has focus, and the keyboard
        // starts out hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must run before setContentView, since Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        StatusBarUtil.setStatusBarColor(PrivacyPolicyWebActivity.this, R.color.black);
        setContentView(ResUtils.getLayout("activity_web"));
        mWebView = findViewById(ResUtils.getId("web_content"));
        mProtocolLayout = findViewById(ResUtils.getId("ll_web_protocol"));
        mRevokeAgreeBtn = findViewById(ResUtils.getId("btn_revoke_agree"));

        View mBtLeft = findViewById(ResUtils.getId("iv_close"));

        // initData has to come first because initWebView reads mUrl and pageType, and both run
        // after the views are looked up because initWebView may show mProtocolLayout.
        initData();
        initWebView();
        if (direction == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mCloseable) {
            mBtLeft.setVisibility(View.VISIBLE);
            mBtLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            mBtLeft.setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Color 0 is fully transparent, and zeroing the background drawable's alpha as well lets
        // the layout behind the page show through.
        mWebView.setBackgroundColor(0);
        mWebView.getBackground().setAlpha(0);
        //去除滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //设置此属性，可任意比例缩放
        mWebView.getSettings().setSupportZoom(true);
        //设置显示缩放按钮
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        // The page can detect the SDK from the agent, which gains a suffix of ';Q1SDK/' followed
        // by the host app's package name.
        String userAgentString = mWebView.getSettings().getUserAgentString();
        //增加标记
        String newUserAgentString = userAgentString + ";Q1SDK/" + getPackageName();
        mWebView.getSettings().setUserAgentString(newUserAgentString);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //关闭数据库缓存
        mWebView.getSettings().setDatabaseEnabled(false);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置mDomStorage , HTML5 必须存储来支持Web Storage
        mWebView.getSettings().setDomStorageEnabled(true);
        // The session header, empty when there is no session, is sent only with the first load;
        // links followed later through shouldOverrideUrlLoading load without it.
        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("q1-passport-session", UserData.getInstance().getSessionOrEmpty());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Q1LogUtils.d(Q1LogTagType.WEBVIEW, "xxxxx" + "shouldOverrideUrlLoading:" + url);
                // A non-empty URL that URLUtil rejects, for example one with a tel: scheme, goes
                // to the system as a VIEW intent; a missing handler is only logged, and returning
                // true stops the WebView from trying it.
                if (!TextUtils.isEmpty(url) && !URLUtil.isValidUrl(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "no activity for url:" + url);
                    }
                    return true;
                }
                // Every other URL loads in this same WebView rather than in an external browser.
                view.loadUrl(url);
                return true;
            }
        });

        // This resolves to the nested MyWebChromeClient below, which works on this activity's
        // window, not to the fragment-based class of the same name.
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // The page loads even when mUrl is empty; only the matching below is skipped.
        mWebView.loadUrl(mUrl, extraHeaders);

        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        // The first match in this chain wins, so a URL configured for several entries reports only
        // the earliest; the three policy pages also show the revoke bar, while the others only
        // report.
        if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal())) {
            String agreement = "《" + String.format(ResUtils.getString(R.string.q1_bc_user_agreement), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany()) + "》";
            setProtocolStatus(agreement);
            ReportHelper.track(ReportConstants.SHOW_USER_AGREEMENT_UI, ParamsHelper.createParams(ReportConstants.URL, mUrl));
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy())) {
            String agreement = "《" + ResUtils.getString(R.string.q1_privacy_policy) + "》";
            setProtocolStatus(agreement);
            ReportHelper.track(ReportConstants.SHOW_PRIVACY_POLICY_UI, ParamsHelper.createParams(ReportConstants.URL, mUrl));
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren())) {
            String agreement = "《"+ResUtils.getString(R.string.q1_child_policy)+"》";
            setProtocolStatus(agreement);
            ReportHelper.track(ReportConstants.SHOW_CHILDREN_UI, ParamsHelper.createParams(ReportConstants.URL, mUrl));
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoList())) {
            ReportHelper.track(ReportConstants.SHOW_PERSON_INFO_LIST_UI);
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoListShare())) {
            ReportHelper.track(ReportConstants.SHOW_PERSON_INFO_LIST_SHARE_UI);
        } else if (CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath() != null && mUrl.contains(CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath())) {
            ReportHelper.track(ReportConstants.SHOW_CUSTOMER_SERVICE_UI);
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateUrl())) {
            ReportHelper.track(ReportConstants.SHOW_AGE_APPROPRIATE_UI);
        }
    }

    // direction 0横屏  1竖屏
    public static void launch(Activity activity, String url, boolean closeable, int direction) {
        // Leaves out pageType, so policy pages opened this way show the revoke bar.
        Intent intent = new Intent(activity, PrivacyPolicyWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        activity.startActivity(intent);
    }

    // direction 0横屏  1竖屏
    public static void launch(Activity activity, String url, boolean closeable, int direction, int pageType) {
        // Same as the four-argument form plus pageType, where 1 hides the revoke bar.
        Intent intent = new Intent(activity, PrivacyPolicyWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        intent.putExtra("pageType", pageType);
        activity.startActivity(intent);
    }

    private void setProtocolStatus(String protocolName) {
        // Any value other than 1 shows the bar and wires the revoke button to open the privacy
        // revocation dialog over this activity.
        if (pageType == 1) {
            mProtocolLayout.setVisibility(View.GONE);
            return;
        }
        mProtocolLayout.setVisibility(View.VISIBLE);
        mRevokeAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().show(CommonUIWindow.PrivacyRevocationDialog, PrivacyPolicyWebActivity.this, null);
            }
        });
    }

    /**
     * Same custom view handling as the fragment-based client, but it reaches the window and
     * orientation of the enclosing activity directly.
     */
    public class MyWebChromeClient extends WebChromeClient {

        public View mCustomView;
        public CustomViewCallback mCustomViewCallback;
        public int mOriginalOrientation;
        public int mOriginalSystemUiVisibility;

        /**
         * A poster is supplied only while a custom view is showing; otherwise null is returned.
         */
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), 2130837573);
            return bitmap;
        }

        /**
         * Requires a preceding onShowCustomView, because it restores the state saved there and
         * calls the callback kept there.
         */
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(mCustomView);
            mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            setRequestedOrientation(mOriginalOrientation);
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;

        }

        public void onShowCustomView(View view, CustomViewCallback callback) {
            // a view is already shown: hide it instead of showing the new one
            if (mCustomView != null) {
                onHideCustomView();
                return;
            }
            mCustomView = view;
            // Saved before the immersive flags and sensor orientation overwrite them, so
            // onHideCustomView can restore both.
            mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = getRequestedOrientation();
            mCustomViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

    }
}
