/*
 * Shows a web page in its own activity, driven by the URL, close flag, orientation and page type
 * that the two launch methods put into the intent. onCreate reads those extras through initData
 * before initWebView loads the URL with the user's session header. When the URL matches a
 * configured agreement, policy, info-list, customer-service or age page, initWebView reports a
 * show event, and for the three agreement and policy pages it may reveal the revoke-consent bar.
 * The inner chrome client shares state with the activity: it parks the pending file-chooser
 * callback in mUploadData, which onActivityResult answers and clears. It also swaps a full-screen
 * page view into the decor view and back.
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.ParamsHelper;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StatusBarUtil;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;

import java.util.HashMap;

/**
 * Webview显示页面
 */
public class WebActivity extends Activity {
    /**
     * Hook checked at the top of every method in this file: when PatchProxy reports the call as
     * supported, the method returns, or returns the proxy's result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code that ties the chooser started in onShowFileChooser to the result delivered to
     * onActivityResult.
     */
    public final int FILE_CHOOSER_RESULT_CODE = 50004;
    public BcWebView mWebView;
    public String mUrl;
    /**
     * Pending file-chooser callback, set in onShowFileChooser and nulled once answered, so a
     * result that arrives with no pending chooser is ignored.
     */
    public ValueCallback<Uri[]> mUploadData;
    public boolean mCloseable;
    /**
     * Holds the client built around mWebView in initWebView.
     */
    public WVJBWebViewClient webViewClient;
    public LinearLayout mProtocolLayout;
    /**
     * Orientation request from the intent, default 2; only the ActivityInfo landscape and portrait
     * constants lead to a setRequestedOrientation call.
     */
    public int direction;
    public Button mRevokeAgreeBtn;

    /**
     * 页面类型
     */
    public int pageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2366,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Adjust-resize lets the page shrink above the soft keyboard, and the keyboard starts
        // hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        setContentView(ResUtils.getLayout("activity_web"));
        mWebView = findViewById(ResUtils.getId("web_content"));
        mProtocolLayout = findViewById(ResUtils.getId("ll_web_protocol"));
        mRevokeAgreeBtn = findViewById(ResUtils.getId("btn_revoke_agree"));
        View close = findViewById(ResUtils.getId("iv_close"));
        // initData must run before initWebView and the orientation check, since both read the
        // fields it fills from the intent.
        initData();
        initWebView();
        // Any other value leaves the orientation alone; for example, the default 2 is neither
        // constant, so no orientation is requested.
        if (direction == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // closeable defaults to true, so the close icon shows unless the caller passes false.
        if (mCloseable) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2374,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // Closing only finishes this activity; nothing is reported back to the caller.
                    finish();
                }
            });
        } else {
            close.setVisibility(View.GONE);
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2367, new Class[0], void.class).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // With no intent the fields keep their Java defaults: mUrl null, mCloseable false,
        // direction 0 and pageType 0. Direction 0 equals the landscape constant, so landscape is
        // then requested.
        if (null == intent) {
            return;
        }
        mUrl = intent.getStringExtra("url");
        mCloseable = intent.getBooleanExtra("closeable", true);
        direction = intent.getIntExtra("direction", 2);
        // pageType defaults to 0; in this file only the value 1 changes behaviour, by hiding the
        // protocol bar in setProtocolStatus.
        pageType = intent.getIntExtra("pageType", 0);
        Log.d("WebActivity", "pageType:" + pageType + ",mUrl：" + mUrl);
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2368, new Class[0], void.class).isSupported) {
            return;
        }
        HashMap<String, String> header = new HashMap<>();
        // The session header is attached to this initial load request only.
        header.put("q1-passport-session", UserData.getInstance().getSessionOrEmpty());
        // Constructed with mWebView; this file itself never calls setWebViewClient.
        webViewClient = new BcWebViewClient(this, mWebView);
        mWebView.setDownloadListener(new BcWebDownloadListener(this, mWebView));
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.loadUrl(mUrl, header);
        // An empty or null URL skips the page matching and reporting below.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // The branches are checked in order against values fetched from ConfigUseCase, so a URL
        // equal to several configured values is reported only for the first match. Only the three
        // agreement and policy branches call setProtocolStatus.
        if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal())) {
            // The title is the agreement string formatted with the company name and wrapped in 《》
            // brackets.
            setProtocolStatus("《"+String.format(ResUtils.getString(R.string.q1_bc_user_agreement), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany())+"》");
            ReportApi.action(ReportConstants.SHOW_USER_AGREEMENT_UI).params(
                    ParamsHelper.createParams(ReportConstants.URL, mUrl)).target(ReportTarget.THINKING_SDK).newCall().track();
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy())) {
            setProtocolStatus("《"+ResUtils.getString(R.string.q1_privacy_policy)+"》");
            ReportApi.action(ReportConstants.SHOW_PRIVACY_POLICY_UI).params(
                    ParamsHelper.createParams(ReportConstants.URL, mUrl)).target(ReportTarget.THINKING_SDK).newCall().track();
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren())) {
            setProtocolStatus("《"+ResUtils.getString(R.string.q1_child_policy)+"》");
            ReportApi.action(ReportConstants.SHOW_CHILDREN_UI).params(
                    ParamsHelper.createParams(ReportConstants.URL, mUrl)).target(ReportTarget.THINKING_SDK).newCall().track();
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoList())) {
            ReportApi.action(ReportConstants.SHOW_PERSON_INFO_LIST_UI).target(ReportTarget.THINKING_SDK).newCall().track();
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoListShare())) {
            ReportApi.action(ReportConstants.SHOW_PERSON_INFO_LIST_SHARE_UI).target(ReportTarget.THINKING_SDK).newCall().track();
        } else if (CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath() != null && mUrl.contains(CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath())) {
            ReportApi.action(ReportConstants.SHOW_CUSTOMER_SERVICE_UI).target(ReportTarget.THINKING_SDK).newCall().track();
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateUrl())) {
            ReportApi.action(ReportConstants.SHOW_AGE_APPROPRIATE_UI).target(ReportTarget.THINKING_SDK).newCall().track();
        }
    }

    /**
     * Starts the page without a pageType extra, so the activity falls back to 0 and the protocol
     * bar can show.
     */
    public static void launch(Activity activity, String url, boolean closeable, int direction) {
        if (PatchProxy.proxy(new Object[]{activity, url, closeable ? (byte) 1 : (byte) 0, direction}, null,
                changeQuickRedirect, true, 2371, new Class[]{Activity.class, String.class, boolean.class, int.class},
                void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        activity.startActivity(intent);
    }

    /**
     * Same as the four-argument launch but also passes pageType; the value 1 hides the protocol
     * bar on agreement and policy pages.
     */
    public static void launch(Activity activity, String url, boolean closeable, int direction, int pageType) {
        if (PatchProxy.proxy(new Object[]{activity, url, closeable ? (byte) 1 : (byte) 0, direction, pageType}, null,
                changeQuickRedirect, true, 2372,
                new Class[]{Activity.class, String.class, boolean.class, int.class, int.class},
                void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        intent.putExtra("pageType", pageType);
        activity.startActivity(intent);
    }

    private void setProtocolStatus(String protocolTitle) {
        if (PatchProxy.proxy(new Object[]{protocolTitle}, this, changeQuickRedirect, false, 2369,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // pageType 1 hides the bar; any other value shows it and wires the revoke button to open
        // the privacy revocation dialog over this activity.
        if (pageType == 1) {
            mProtocolLayout.setVisibility(View.GONE);
        } else {
            mProtocolLayout.setVisibility(View.VISIBLE);
            mRevokeAgreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2375,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    //显示二次弹框
                    UIManager.getInstance().show(CommonUIWindow.PrivacyRevocationDialog,WebActivity.this,null);

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2370,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are passed to the superclass only.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == mUploadData) {
                return;
            }
            // parseResult turns the chooser result into URIs, or null when cancelled; clearing the
            // field afterwards stops the same callback from being answered twice.
            mUploadData.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mUploadData = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 2373,
                new Class[]{Configuration.class}, void.class).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Landscape switches the window to full screen and portrait forces the status bar back;
        // other orientations leave the flags as they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * WebChromeClient 用于辅助WebView 处理 JavaScript的对话框, 网站图标, 网站标题以及网页加载进度等
     */
    public class MyWebChromeClient extends WebChromeClient {
        /**
         * View the page handed over for full-screen display; non-null exactly while one is shown,
         * and used as the flag for that state.
         */
        public View mCustomView;
        /**
         * Callback used to tell WebView the full-screen view was dismissed; set and cleared
         * together with mCustomView.
         */
        public CustomViewCallback mCustomViewCallback;
        /**
         * 进入全屏前的屏幕方向
         */
        public int mOriginalOrientation;
        /**
         * 进入全屏前的系统UI可见性
         */
        public int mOriginalSystemUiVisibility;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns a placeholder poster from the launcher background drawable only while a
            // custom view is showing, otherwise null.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2377,
                    new Class[0], Bitmap.class);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    R.drawable.ic_launcher_background);
        }

        @Override
        public void onHideCustomView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2378, new Class[0], void.class).isSupported) {
                return;
            }
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            // Undoes onShowCustomView in reverse: the view is removed, the saved UI flags and
            // orientation are restored, then WebView is told the view is hidden.
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }


        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            if (PatchProxy.proxy(new Object[]{view, customViewCallback}, this, changeQuickRedirect, false, 2379,
                    new Class[]{View.class, CustomViewCallback.class}, void.class).isSupported) {
                return;
            }
            // A second show request while one is active hides the current view and at once
            // declines the new one through its own callback.
            if (this.mCustomView != null) {
                onHideCustomView();
                customViewCallback.onCustomViewHidden();
                return;
            }
            this.mCustomView = view;
            // Saved before anything changes so onHideCustomView can restore the exact previous
            // state.
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();

            this.mCustomViewCallback = customViewCallback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Adds immersive, full-screen and layout-stable flags to the decor view so the system
            // bars stay hidden over the added view.
            getWindow().getDecorView().setSystemUiVisibility(3846 | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            // Sensor orientation lets the view rotate freely until onHideCustomView restores
            // mOriginalOrientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams},
                    this, changeQuickRedirect, false, 2376,
                    new Class[]{WebView.class, ValueCallback.class, FileChooserParams.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The base call's return value is discarded; the chooser is launched here instead.
            super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            // Stored before launching so onActivityResult can answer it.
            mUploadData = filePathCallback;
            //打开文件选择器
            Intent mIntent = fileChooserParams.createIntent();
            try {
                // Returning true tells WebView the callback will be answered later. If no app
                // handles the intent, the stored callback is dropped and false is returned.
                startActivityForResult(Intent.createChooser(mIntent, "请选择"), FILE_CHOOSER_RESULT_CODE);
            } catch (ActivityNotFoundException e) {
                mUploadData = null;
                return false;
            }
            return true;
        }
    }
}
