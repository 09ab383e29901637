/*
 * Shows a web page in a dialog fragment. init calls initView, which first has initData copy the
 * url, close, orientation and result settings from the arguments. initWebView then wires a
 * BcWebView to a JavaScript bridge, main-frame error reporting, downloads and native alert
 * dialogs, and only then loads the url. The static launch methods do not show this fragment: they
 * start GamesWebActivity with extras under the same keys that initData reads. Both dismissal and
 * destruction notify the registered H5Callback.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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
import com.q1.sdk.common.ui.base.BaseDialogFragment;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GamesWebFragment extends BaseDialogFragment {

    public BcWebView mWebView;
    public String mUrl;
    public boolean mCloseable;
    public boolean mBackup;
    /**
     * 0 forces landscape and 1 forces portrait. Any other value, including the default 2 from
     * initData, leaves the activity's orientation as it is.
     */
    public int direction;
    public int requestCode;
    private boolean mFinishNotified;

    /**
     * Needs the fragment's view and activity, because it looks up views and sets the activity's
     * orientation. initData must run before the orientation and close checks read the fields it
     * fills.
     */
    private void initView() {
        View mClose = findViewById(ResUtils.getId("iv_close"));
        initData();
        initWebView();
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "GamesWebActivity direction:" + direction);
        if (direction == 0) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == 1) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mCloseable) {
            mClose.setVisibility(View.VISIBLE);
            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            mClose.setVisibility(View.GONE);
        }

    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments every field keeps its Java default: mUrl null, mCloseable false and
        // direction 0. So the close button is hidden and the activity is switched to landscape
        // instead of being left alone.
        if (bundle == null) {
            return;
        }
        mUrl = bundle.getString("url");
        mCloseable = bundle.getBoolean("closeable", true);
        mBackup = bundle.getBoolean("backup", false);
        direction = bundle.getInt("direction", 2);
        requestCode = bundle.getInt("requestCode", -1);
    }


    private void initWebView() {
        mWebView = (BcWebView) findViewById(ResUtils.getId("web_content"));
        // On every init the bridge object is given this fragment's activity and a callback that
        // routes page requests back to this WebView and dialog.
        WebAppInterface mWebAppInterface = WebAppInterface.getInstance();
        mWebAppInterface.setActivity(getActivity());
        mWebAppInterface.setCallback(new WebAppInterface.WebLoadUrlCallback() {
            @Override
            public void loadJsUrl(final String url) {
                if (mWebView != null) {
                    // post queues loadUrl on the WebView's UI thread, so loadJsUrl may be called
                    // from any thread.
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
                // Lets the page close the dialog; dismiss then leads to onDismiss and its
                // H5Callback notification.
                dismiss();
            }
        });

        // Scripts see the bridge as the global object Android. It is registered before the loadUrl
        // at the end, so the first page already has it.
        mWebView.addJavascriptInterface(mWebAppInterface, "Android");
        mWebView.setWebViewClient(new BcWebViewClient(getActivity(), mWebView) {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the top-level document are reported; a failing image or script
                // inside the page is not.
                if (request.isForMainFrame()) {
                    ReportApi.action("h5LoadingFail")
                        .target(ReportTarget.THINKING_SDK)
                        .target(ReportTarget.BC_START)
                        .newCall()
                        .track();
                }
            }
        });

        mWebView.setDownloadListener(new BcWebDownloadListener(getActivity(), mWebView));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Replaces the WebView's default alert with a native dialog. The dialog cannot be
                // cancelled, so OK is the only way out; OK calls result.confirm and lets the
                // script continue. Returning true tells the WebView the alert is handled here.
                AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                b.setTitle("Android&JavaScript");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                b.setCancelable(false);
                b.create().show();
                return true;
            }
        });
        // Turns off universal access from file URLs by reflection on API 16 and above. Any
        // reflection failure is only printed, and the page still loads.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method m = mWebView.getSettings().getClass()
                        .getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{Boolean.TYPE});
                if (m != null) {
                    m.invoke(mWebView.getSettings(), false);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        mWebView.loadUrl(mUrl);
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "WebFragment loadUrl = " + mUrl);
    }

    public static void launch(Activity activity, String url, boolean canClose) {
        // Starts GamesWebActivity with only url and closeable; no direction or result code is
        // passed.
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

    public static void launch(Activity activity, String url, boolean canClose, boolean backup, int direction,
        int requestCode) {
        Intent intent = new Intent(activity, GamesWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", canClose);
        intent.putExtra("backup", backup);
        intent.putExtra("direction", direction);
        intent.putExtra("requestCode", requestCode);
        // requestCode is sent both as an extra and as the startActivityForResult code. A negative
        // value such as -1 means Android delivers no result back to the caller.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResId() {
        return ResUtils.getLayout("activity_games_web");
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDismiss also calls onFinish; whichever runs first notifies the callback, once.
        H5Callback h5Callback = OtherCallbackManager.getInstance().getH5Callback();
        if (h5Callback != null && !mFinishNotified) {
            mFinishNotified = true;
            h5Callback.onFinish();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        H5Callback h5Callback = OtherCallbackManager.getInstance().getH5Callback();
        if (h5Callback != null && !mFinishNotified) {
            mFinishNotified = true;
            h5Callback.onFinish();
        }
    }
}
