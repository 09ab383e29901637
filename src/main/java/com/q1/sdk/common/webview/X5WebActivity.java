/*
 * Hosts a full-screen page inside a web view, configured entirely through intent extras that the
 * static launch overloads write and initData reads back. onCreate sets up the window, applies the
 * tbs settings, reads the extras, and then builds the web view and loads the URL, so initData must
 * run before initWebView. The extras also decide the forced orientation, whether a close button is
 * shown, whether the back key is swallowed, and whether closing reports a result. Every method
 * first offers the call to PatchProxy and skips its own body when the proxy reports it as handled.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class X5WebActivity extends Activity {
    /**
     * Shared by every PatchProxy check in this class, including the anonymous classes' own copies;
     * each call passes it along with that method's numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in initWebView and null until then.
     */
    public WebView mWebView;
    public String mUrl;
    /**
     * Shows the close button when true; it is true when the extra is absent.
     */
    public boolean mCloseable;
    //0-横屏，1-竖屏，其他-跟随系统设置
    public int direction;
    /**
     * When true, onKeyDown consumes the back key so it cannot leave the page; only the
     * six-argument launch sets it.
     */
    public boolean mBackup;
    /**
     * Stays -1 when no caller asked for a result; only the six-argument launch writes a real
     * value, which closeActivity reads.
     */
    public int requestCode;

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // Without an intent every field keeps its Java default, so direction stays 0 and
        // requestCode 0 rather than the extras' defaults below.
        if (intent == null) {
            return;
        }
        mUrl = intent.getStringExtra("url");
        mCloseable = intent.getBooleanExtra("closeable", true);
        mBackup = intent.getBooleanExtra("backup", false);
        // A default of 2 matches neither forced orientation in onCreate, so the screen follows the
        // system.
        direction = intent.getIntExtra("direction", 2);
        requestCode = intent.getIntExtra("requestCode", -1);
    }

    /**
     * 设置tbs setting
     */
    private void initTbsSettion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Handed to QbSdk before any web view exists, because onCreate calls this ahead of
        // initWebView.
        HashMap map = new HashMap();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The id is resolved by name at runtime, so the layout set in onCreate must contain a view
        // named web_content.
        mWebView = (WebView) findViewById(ResUtils.getId("web_content"));

        mWebView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 防止加载网页时调起系统浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2401, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Web links stay in this view, and any other scheme, such as a tel: link, is
                // handed to the system as an ACTION_VIEW intent. Returning true in both branches
                // stops the view from also handling the URL itself.
                if (url.startsWith("http://")
                        || url.startsWith("https://")
                ) {
                    view.loadUrl(url);
                    return true;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Q1LogUtils.v(Q1LogTagType.WEBVIEW, "no handler for url");
                }
                return true;
            }

        });
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        // mUrl was filled by initData, which onCreate runs first.
        mWebView.loadUrl(mUrl);

    }

    /**
     * @param activity
     * @param url      链接
     */
    public static void launch(Activity activity, String url, boolean canClose) {
        if (PatchProxy.proxy(new Object[]{activity, url, Byte.valueOf(canClose ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2396, new Class[]{Activity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No requestCode extra is written, so it reads back as -1 and closeActivity sets no
        // result.
        Intent intent = new Intent(activity, X5WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", canClose);
        activity.startActivity(intent);

    }

    public static void launch(Activity activity, String url, boolean canClose, int direction) {
        if (PatchProxy.proxy(new Object[]{activity, url, Byte.valueOf(canClose ? (byte) 1 : (byte) 0), Integer.valueOf(direction)}, null, changeQuickRedirect, true, 2397, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, X5WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", canClose);
        // 0 forces landscape, 1 forces portrait, and any other value leaves orientation to the
        // system.
        intent.putExtra("direction", direction);
        activity.startActivity(intent);
    }

    /**
     * @param activity
     * @param url
     * @param canClose     是否可关闭
     * @param backup       是否可返回
     * @param direction    方向
     * @param requestCode  请求码，用来唯一标识一个activity
     */
    public static void launch(Activity activity, String url, boolean canClose, boolean backup, int direction, int requestCode) {
        Object[] args = {activity, url, Byte.valueOf(canClose ? (byte) 1 : (byte) 0), Byte.valueOf(backup ? (byte) 1 : (byte) 0), Integer.valueOf(direction), Integer.valueOf(requestCode)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[6];
        paramTypes[0] = Activity.class;
        paramTypes[1] = String.class;
        paramTypes[2] = Boolean.TYPE;
        paramTypes[3] = Boolean.TYPE;
        Class intType = Integer.TYPE;
        paramTypes[4] = intType;
        paramTypes[5] = intType;
        if (PatchProxy.proxy(args, null, redirect, true, 2398, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, X5WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", canClose);
        intent.putExtra("backup", backup);
        intent.putExtra("direction", direction);
        intent.putExtra("requestCode", requestCode);
        // For example, launch(a, url, true, false, 1, 100) opens the page in portrait and shows
        // the close button, and closing it sets a result for the caller's onActivityResult under
        // code 100.
        activity.startActivityForResult(intent, requestCode);
    }

    public void closeActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stored requestCode is also passed as the result code with an empty intent; with the
        // default -1 the activity only finishes.
        if (-1 != requestCode) {
            Intent intent = new Intent();
            setResult(requestCode, intent);
        }
        finish();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2391, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        // Android requires window features to be requested before setContentView, so this must
        // stay above it.
        requestWindowFeature(1);
        getWindow().setFormat(-3);
        getWindow().setSoftInputMode(18);
        setContentView(ResUtils.getLayout("activity_x5_web"));
        // Order matters: tbs settings first, then the extras, and only then the web view, which
        // loads mUrl.
        initTbsSettion();
        initData();
        initWebView();
        // Shadows the field; only 0 and 1 change the requested orientation.
        int direction = this.direction;
        if (direction == 0) {
            setRequestedOrientation(0);
        } else if (direction == 1) {
            setRequestedOrientation(1);
        }
        // The layout must also contain iv_close. When it is hidden, the back key is the only way
        // out, and only while mBackup is false.
        View view = findViewById(ResUtils.getId("iv_close"));
        if (mCloseable) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2400, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    closeActivity();
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
        Q1LogUtils.v(Q1LogTagType.WEBVIEW, "X5WebActivity open");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), keyEvent}, this, changeQuickRedirect, false, 2395, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the back key is intercepted: with mBackup true it is consumed and the page stays,
        // and every other case falls through to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && mBackup) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
