/*
 * Opens a web page in its own activity, set up by intent extras: launch puts the url and flags in,
 * and onCreate reads them in initData, builds the web view, then sets the orientation and the
 * close button. Through the object bound as Android, the page can ask native code to load another
 * url or to close. Closing goes through closeActivity, which passes back a result when a request
 * code was given, and onDestroy tells any registered H5Callback that the page is gone.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * The game's web page in an activity of its own: the activity form of GamesWebFragment, reading
 * the same extras (url, closeable, backup, direction, requestCode). The page reaches native code
 * through WebAppInterface as the global object Android.
 */
public class GamesWebActivity extends Activity {

    public BcWebView mWebView;
    public String mUrl;
    public boolean mCloseable;
    public boolean mBackup;
    public int direction;
    public int requestCode;

    /**
     * Starts without a result; missing extras fall back to the defaults in initData, e.g.
     * direction 2 leaves the orientation unchanged.
     */
    public static void launch(Activity activity, String url, boolean canClose) {
        Intent intent = new Intent(activity, GamesWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", canClose);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String url, boolean canClose, int direction) {
        Intent intent = new Intent(activity, GamesWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", canClose);
        intent.putExtra("direction", direction);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String url, boolean canClose, boolean backup, int direction, int requestCode) {
        Intent intent = new Intent(activity, GamesWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", canClose);
        intent.putExtra("backup", backup);
        intent.putExtra("direction", direction);
        intent.putExtra("requestCode", requestCode);
        // Only this form asks for a result; closeActivity returns requestCode as the result code.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtils.getLayout("activity_games_web"));
        // initData runs first because initWebView loads mUrl, and the lines below read direction
        // and mCloseable.
        initData();
        initWebView();
        // 0 means landscape and 1 portrait; any other value, such as the default 2, leaves the
        // orientation as it was.
        if (direction == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        View close = findViewById(ResUtils.getId("iv_close"));
        if (mCloseable) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActivity();
                }
            });
        } else {
            close.setVisibility(View.GONE);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent the fields keep their Java defaults: no url, closeable false,
        // direction 0 (landscape) and requestCode 0.
        if (intent == null) {
            return;
        }
        mUrl = intent.getStringExtra("url");
        // Defaults when an extra is missing: closeable true, backup false, direction 2 and
        // requestCode -1 (no result).
        mCloseable = intent.getBooleanExtra("closeable", true);
        mBackup = intent.getBooleanExtra("backup", false);
        direction = intent.getIntExtra("direction", 2);
        requestCode = intent.getIntExtra("requestCode", -1);
    }

    private void initWebView() {
        mWebView = (BcWebView) findViewById(ResUtils.getId("web_content"));
        WebAppInterface webAppInterface = WebAppInterface.getInstance();
        // The object from WebAppInterface.getInstance() is pointed at this activity, so its close
        // and load requests reach this screen.
        webAppInterface.setActivity(this);
        webAppInterface.setCallback(new WebAppInterface.WebLoadUrlCallback() {
            @Override
            public void loadJsUrl(final String url) {
                if (mWebView != null) {
                    // Methods the page calls run on a WebView background thread, so the load is
                    // posted to the view's thread.
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(url);
                        }
                    });
                }
            }

            @Override
            public void close() {
                closeActivity();
            }
        });
        // Scripts on the page reach this object as window.Android.
        mWebView.addJavascriptInterface(webAppInterface, "Android");
        // The two-argument client has no referer and no loading callback, so web links load by the
        // view's default.
        mWebView.setWebViewClient(new BcWebViewClient(this, mWebView) {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main page is reported; failed images or scripts inside it are not.
                if (request.isForMainFrame()) {
                    ReportApi.action("h5LoadingFail")
                            .target(ReportTarget.THINKING_SDK)
                            .target(ReportTarget.BC_START)
                            .newCall()
                            .track();
                }
            }
        });
        mWebView.setDownloadListener(new BcWebDownloadListener(this, mWebView));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows the page's alert() calls as a native dialog. It cannot be cancelled, so OK
                // is the only way to confirm and let the page's script go on.
                new AlertDialog.Builder(GamesWebActivity.this)
                        .setTitle("Android&JavaScript")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        });
        // Pages loaded from file URLs may not read content of other origins.
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.loadUrl(mUrl);
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "GamesWebActivity loadUrl = " + mUrl);
    }

    public void closeActivity() {
        // Sets a result only when launched with a request code, and uses that code as the result
        // code; e.g. 100 comes back as resultCode 100.
        if (-1 != requestCode) {
            setResult(requestCode, new Intent());
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With backup set, the back key is consumed and does nothing, so the page can only be left
        // by close.
        if (KeyEvent.KEYCODE_BACK == keyCode && mBackup) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs however the activity ended, whether by close, back or the system.
        H5Callback h5Callback = OtherCallbackManager.getInstance().getH5Callback();
        if (h5Callback != null) {
            h5Callback.onFinish();
        }
    }
}
