/*
 * Hosts an H5 page in a BcWebView, with a top bar holding back, reload and close buttons, and
 * exposes named bridge handlers that the page can call. init first runs initView to bind the views
 * and attach the key, download and chrome clients, then runs initData. initData loads the URL from
 * the arguments, but only when one is present. When it does, it creates the BcWebViewClient, loads
 * the page and registers the handlers. The client receives this fragment as its
 * WebLoadingCallback, so onPageFinished can end the loading state. The close button, the back key
 * and the page's close requests all end in H5FragmentHelper.closeH5Fragment.
 */
package com.q1.sdk.common.webview;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.q1.common.image.ImageLoaderManager;
import com.q1.sdk.Q1H5InfoHelper;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.usecase.QqShareUseCase;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.JSBizHelper;
import com.q1.sdk.common.webview.biz.JSInterface;
import com.q1.sdk.common.webview.biz.WebLoadingCallback;
import com.q1.sdk.core.R;

import org.json.JSONObject;

public class H5WebViewFragment extends BaseFragment implements WebLoadingCallback {

    public static String TAG = H5WebViewFragment.class.getSimpleName();
    public BcWebView mWebView;
    /**
     * Starts empty and is replaced by the "url" argument; both the reload button and the "reload"
     * handler reload this original URL rather than the current page.
     */
    public String mUrl = "";
    public String mReferer = "";
    /**
     * Assigned only in initData when the URL is non-empty; every bridge handler is registered on
     * this client.
     */
    public WVJBWebViewClient webViewClient;
    public ImageView ivReflash;
    public ImageView ivBack;
    public ImageView ivClose;
    public ImageView ivLoading;
    public RelativeLayout rlBar;

    /**
     * Kept as a field so onActivityResult can forward results to it.
     */
    public MyWebChromeClient mWebChromeClient;

    @Override
    public int getLayoutResId() {
        return ResUtils.getLayout("h5_webview");
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initView must run before initData, because initData uses rlBar and mWebView, which
        // initView looks up.
        shouldShowBack(true);
        shouldShowClose(false);
        initView();
        initData();
    }

    private void initData(){
        Bundle bundle = getArguments();

        // A missing bundle leaves the bar at its layout default and mUrl empty.
        boolean isFullScreen = false;
        if (bundle != null){
            mUrl = bundle.getString("url");
            isFullScreen = bundle.getBoolean("isFullScreen", false);
            mReferer = bundle.getString("referer", "");

            Q1LogUtils.i(Q1LogTagType.WEBVIEW,"H5WebViewFragment isFullScreen 是否全屏显示：" + isFullScreen);
            if (isFullScreen){
                rlBar.setVisibility(View.GONE);
            }else {
                rlBar.setVisibility(View.VISIBLE);
            }
        }

        // isEmpty covers both a missing "url" key (null) and "". In that case the WebView is
        // hidden and no client or handlers exist.
        if(TextUtils.isEmpty(mUrl)) {
            Q1LogUtils.e(Q1LogTagType.WEBVIEW, "H5WebViewFragment mUrl is null");
            mWebView.setVisibility(View.GONE);
        }else {
            // The client is set before loadUrl so the first load already goes through it; passing
            // this lets it call onPageFinished.
            webViewClient = new BcWebViewClient(getActivity(), mWebView, mReferer, this);
            webViewClient.enableLogging();
            mWebView.setWebViewClient(webViewClient);
            mWebView.loadUrl(mUrl);

            // Handlers are registered on the client right after loading starts.
            registerWebClient();
        }
    }

    private void initView() {
        mWebView = (BcWebView)findViewById(R.id.webview);
        ivLoading = (ImageView)findViewById(R.id.iv_loading);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivReflash = (ImageView) findViewById(R.id.iv_reflash);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        rlBar = (RelativeLayout)findViewById(R.id.rl_bar);

        // Initial state: close is shown, back stays hidden until onPageFinished finds history, and
        // the loading animation plays until that callback.
        ivClose.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        ivLoading.setVisibility(View.VISIBLE);

        ImageLoaderManager.getInstance().displayImageGif(ivLoading, R.mipmap.web_loading);


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page is told about the close with a "close" event before the fragment is
                // removed.
                JSBizHelper.getInstance().triggerJSEvent(webViewClient, "close", "关闭webview");
                H5FragmentHelper.getInstance().closeH5Fragment();
            }
        });

        ivReflash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.loadUrl(mUrl);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back only within the WebView history and does nothing when there is none.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });

        initWebView();

    }

    private void initWebView() {
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the ACTION_UP of BACK is consumed, and it closes the whole fragment through
                // back() instead of navigating history. Every other key returns false so the
                // WebView handles it.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (i == KeyEvent.KEYCODE_BACK) {
                        back();
                        return true;
                    }
                }
                return false;
            }
        });

        BcWebDownloadListener downloadListener = new BcWebDownloadListener(getActivity(), mWebView);
        mWebView.setDownloadListener(downloadListener);

        mWebChromeClient = new MyWebChromeClient(this);
        mWebView.setWebChromeClient(mWebChromeClient);

    }

    private void registerWebClient(){
        // A single helper is shared by all handlers. Each handler checks the response callback
        // before replying, so a call made without a callback still runs its action.
        final JSBizHelper jsBizHelper = new JSBizHelper();
        // 用于与H5交互的数据取值
        webViewClient.registerHandler("paramValueForKey", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback wvjbResponseCallback) {
                if(jsBizHelper.isJsCallbackNull(wvjbResponseCallback)){return;}
                // The page must send a String key, and the reply is the value looked up in
                // Q1H5InfoHelper.
                wvjbResponseCallback.callback(Q1H5InfoHelper.sharedInstance().getParamValueForKey((String) data));
            }
        });

        webViewClient.registerHandler("reload", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback wvjbResponseCallback) {
                // The reload happens before the reply, and the reply echoes the request data
                // unchanged.
                mWebView.loadUrl(mUrl);
                if(jsBizHelper.isJsCallbackNull(wvjbResponseCallback)){return;}
                wvjbResponseCallback.callback(data);
            }
        });

        // 导航栏显示控制
        webViewClient.registerHandler("shouldShowNavigationBar", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback wvjbResponseCallback) {
                Q1LogUtils.d(Q1LogTagType.WEBVIEW,"shouldShowNavigationBar:" + data);
                try {
                    // Expects JSON text such as {"show":false}, which hides the bar. A parse error
                    // or a missing "show" key is only logged, and no reply is sent.
                    JSONObject jsonObject = new JSONObject(data.toString());
                    boolean show = jsonObject.getBoolean("show");
                    Q1LogUtils.d(Q1LogTagType.WEBVIEW,"shouldShowNavigationBar show:" + show);
                    rlBar.setVisibility(show ? View.VISIBLE : View.GONE);
                    if(jsBizHelper.isJsCallbackNull(wvjbResponseCallback)){return;}
                    wvjbResponseCallback.callback(show);
                }catch (Exception e){
                    Q1LogUtils.d(Q1LogTagType.WEBVIEW,"shouldShowNavigationBar Exception:" + e.getMessage());
                }
            }
        });

        // 页面关闭
        webViewClient.registerHandler("close", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback wvjbResponseCallback) {
                // The fragment is closed first; the reply then echoes the request data.
                H5FragmentHelper.getInstance().closeH5Fragment();

                if(jsBizHelper.isJsCallbackNull(wvjbResponseCallback)){return;}
                wvjbResponseCallback.callback(data);
            }
        });

        webViewClient.registerHandler("goBack", new WVJBWebViewClient.WVJBHandler() {

            @Override
            public void request(Object o, WVJBWebViewClient.WVJBResponseCallback wvjbResponseCallback) {
                if(mWebView.canGoBack()){
                    mWebView.goBack();
                }

                if(jsBizHelper.isJsCallbackNull(wvjbResponseCallback)){return;}
                wvjbResponseCallback.callback(o);
            }
        });

        // 触发客户端事件
        webViewClient.registerHandler("triggerNativeEvent", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback wvjbResponseCallback) {
                Q1LogUtils.d(Q1LogTagType.WEBVIEW, "triggerNativeEvent data:" + data);
                // A null payload is logged and dropped without calling the response callback.
                if (data == null) {
                    Q1LogUtils.w(Q1LogTagType.WEBVIEW, "triggerNativeEvent data is null:");
                    return;
                }
                // The helper decides which native action to run and uses this interface to close
                // the page, push events back to the page, or raise the keyboard.
                jsBizHelper.triggerNativeEvent(getActivity(), data, wvjbResponseCallback, new JSInterface() {
                    @Override
                    public void finishPage() {
                        H5FragmentHelper.getInstance().closeH5Fragment();
                    }

                    @Override
                    public void sendJsEvent(JSONObject data) {
                        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "sendJsEvent registerHandler:" + data);
                        // Events are pushed to the page's "triggerJSEvent" handler, and its
                        // response is ignored.
                        webViewClient.callHandler("triggerJSEvent", data, new WVJBWebViewClient.WVJBResponseCallback() {
                            @Override
                            public void callback(Object data) {

                            }
                        });
                    }

                    @Override
                    public void showKeyboard() {
                        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "sendJsEvent showKeyboard:");
                        // Posted to the UI thread before the EditText in this fragment's layout is
                        // looked up and given the soft keyboard.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run()
                            {
                                EditText editText = (EditText) findViewById(R.id.ed_view);
                                jsBizHelper.showSoftInputFromWindow(editText);
                            }
                        });
                    }
                });
            }
        });


    }

    @Override
    public void back() {
        H5FragmentHelper.getInstance().closeH5Fragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Q1LogUtils.d(Q1LogTagType.WEBVIEW,"h5-->onActivityResult "+ requestCode + " resultCode=" + resultCode );
        //QQ分享
        CacheFactory.obtainUseCase(QqShareUseCase.class).onActivityResult(requestCode, resultCode, data);
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).onActivityResult(requestCode, resultCode, data);
        mWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Landscape swaps to fullscreen and portrait swaps back to force-not-fullscreen. Any other
        // orientation leaves the window flags unchanged.
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: //横屏
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT: //竖屏
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because mWebView is only set in initView. History, form data and cache
        // (including disk files, via true) are cleared before destroy, since the view cannot be
        // used after destroy.
        if (null != mWebView) {
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.clearCache(true);
            mWebView.destroy();
        }
    }

    @Override
    public void onPageFinished() {
        // Called by the client when a page finishes loading; the back button is shown only when
        // there is history to return to.
        ivLoading.setVisibility(View.GONE);
        ivBack.setVisibility(mWebView.canGoBack() ? View.VISIBLE : View.GONE);
    }
}
