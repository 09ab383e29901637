/*
 * Shows an H5 page in its own activity, with an optional top bar holding refresh, close and a
 * loading image. launch passes the url, referer, full-screen flag and direction as extras.
 * onCreate finds the views first, then initData reads the extras and attaches a BcWebViewClient
 * that sends the referer and reports finished pages back to this activity. initData also loads the
 * page and registers the bridge handlers the page may call by name. onDestroy wipes and destroys
 * the web view.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.q1.common.image.ImageLoaderManager;
import com.q1.sdk.Q1H5InfoHelper;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.JSBizHelper;
import com.q1.sdk.common.webview.biz.WebLoadingCallback;
import com.q1.sdk.core.R;

import org.json.JSONObject;

/**
 * Shows an H5 page in its own activity, with the same bridge handlers as H5WebViewFragment; the
 * page's native events are handled by H5WebViewActivity$9.
 */
public class H5WebViewActivity extends Activity implements WebLoadingCallback {

    public BcWebView mWebView;
    public String mUrl = "";
    public String mReferer = "";
    public boolean isFullScreen;
    /**
     * 2 means no orientation request; 0 means landscape and 1 portrait.
     */
    public int direction = 2;
    public WVJBWebViewClient webViewClient;
    public ImageView ivReflash;
    public ImageView ivBack;
    public ImageView ivClose;
    public ImageView ivLoading;
    public RelativeLayout rlBar;

    public static void launch(Activity activity, String url, String referer) {
        Intent intent = new Intent(activity, H5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("referer", referer);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String url, boolean isFullScreen, int direction) {
        // An empty referer means web links load without a Referer header.
        launch(activity, url, isFullScreen, direction, "");
    }

    public static void launch(Activity activity, String url, boolean isFullScreen, int direction, String referer) {
        Intent intent = new Intent(activity, H5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isFullScreen", isFullScreen);
        intent.putExtra("direction", direction);
        intent.putExtra("referer", referer);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtils.getLayout("h5_webview"));
        // initView must run first, because initData uses rlBar and mWebView.
        initView();
        initData();
        if (direction == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent the defaults stand, so mUrl stays empty and the page is not shown.
        if (intent != null) {
            mUrl = intent.getStringExtra("url");
            // Null when the extra is absent; the client treats null like empty and adds no
            // Referer.
            mReferer = intent.getStringExtra("referer");
            isFullScreen = intent.getBooleanExtra("isFullScreen", false);
            direction = intent.getIntExtra("direction", 2);
        }
        rlBar.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        // With no url, no client is made and no handlers are registered. webViewClient stays null,
        // so the close button skips the close event.
        if (TextUtils.isEmpty(mUrl)) {
            Q1LogUtils.e(Q1LogTagType.WEBVIEW, "H5WebViewActivity mUrl is null");
            mWebView.setVisibility(View.GONE);
            return;
        }
        // This activity is the loading callback, so onPageFinished below hides the loader.
        webViewClient = new BcWebViewClient(this, mWebView, mReferer, this);
        // Bridge messages in and out are logged with Log.d.
        webViewClient.enableLogging();
        mWebView.setWebViewClient(webViewClient);
        mWebView.setDownloadListener(new BcWebDownloadListener(this, mWebView));
        mWebView.loadUrl(mUrl);
        // Registering after loadUrl is in time. The bridge script is injected only once a page
        // finishes, and page messages arrive through posts to the main thread, so both come after
        // onCreate returns.
        registerWebClient();
    }

    private void initView() {
        mWebView = (BcWebView) findViewById(R.id.webview);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivReflash = (ImageView) findViewById(R.id.iv_reflash);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        rlBar = (RelativeLayout) findViewById(R.id.rl_bar);

        // Start state: close shown, back hidden, and the loading image animating until a page
        // finishes.
        ivClose.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        ivLoading.setVisibility(View.VISIBLE);
        ImageLoaderManager.getInstance().displayImageGif(ivLoading, R.mipmap.web_loading);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webViewClient != null) {
                    // Tells the page it is being closed before the activity finishes.
                    JSBizHelper.getInstance().triggerJSEvent(webViewClient, "close", "关闭webview");
                }
                finish();
            }
        });
        ivReflash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the url first given, not the page currently shown.
                mWebView.loadUrl(mUrl);
            }
        });
    }

    private void registerWebClient() {
        // One helper is shared by every handler below; isJsCallbackNull stops a handler from
        // answering when the page passed no response callback.
        final JSBizHelper jsBizHelper = new JSBizHelper();
        webViewClient.registerHandler("paramValueForKey", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (jsBizHelper.isJsCallbackNull(callback)) {
                    return;
                }
                // The page must send the key as a string, and the value for it is sent back.
                callback.callback(Q1H5InfoHelper.sharedInstance().getParamValueForKey((String) data));
            }
        });
        webViewClient.registerHandler("reload", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // Reloads the first url, then echoes the request data back as the answer.
                mWebView.loadUrl(mUrl);
                if (jsBizHelper.isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(data);
            }
        });
        webViewClient.registerHandler("shouldShowNavigationBar", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                try {
                    // Expects data such as {"show":false}, which hides the bar. Bad JSON or a
                    // missing show key is only logged, and no answer is sent.
                    boolean show = new JSONObject(data.toString()).getBoolean("show");
                    rlBar.setVisibility(show ? View.VISIBLE : View.GONE);
                    if (jsBizHelper.isJsCallbackNull(callback)) {
                        return;
                    }
                    callback.callback(show);
                } catch (Exception e) {
                    Q1LogUtils.d(Q1LogTagType.WEBVIEW, "shouldShowNavigationBar Exception:" + e.getMessage());
                }
            }
        });
        webViewClient.registerHandler("close", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // finish only schedules the close, so the answer below is still sent while the
                // view exists.
                finish();
                if (jsBizHelper.isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(data);
            }
        });
        webViewClient.registerHandler("goBack", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // Steps back only when there is history; the answer is sent either way.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                if (jsBizHelper.isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(data);
            }
        });
        // triggerNativeEvent is handled by H5WebViewActivity$9, given this activity and the shared
        // helper.
        webViewClient.registerHandler("triggerNativeEvent", new H5WebViewActivity$9(this, jsBizHelper));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only when that history is
        // empty.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearFormData();
            // true also clears the disk cache; after destroy the view may no longer be used.
            mWebView.clearCache(true);
            mWebView.destroy();
        }
    }

    @Override
    public void onPageFinished() {
        // Runs on every finished page, reloads included, and nothing shows the loader again.
        ivLoading.setVisibility(View.GONE);
    }
}
