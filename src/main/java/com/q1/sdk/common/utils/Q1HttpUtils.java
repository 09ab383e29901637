/*
 * Runs one HTTP request off the main thread as an AsyncTask and hands the response body, or an
 * error message in its place, to an InnerCallback. sharedInstance hands out the pending task, or a
 * new one once the last has been started, and setCallBack must be called before execute so that onPostExecute or
 * onCancelled can reach a listener. doInBackground uses the first URL, joins the body's lines, and
 * the framework then passes its return value to onPostExecute on the main thread. The connection
 * and reader are kept in fields so the finally block can release whichever of them was opened.
 */
package com.q1.sdk.common.utils;

import android.os.AsyncTask;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.exception.Q1SdkError;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步 http 请求
 */
public class Q1HttpUtils extends AsyncTask<String, Float, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Q1HttpUtils sInstance;
    public InnerCallback<String> mInnerCallback;

    public static Q1HttpUtils sharedInstance() {
        // When a patch is registered for this method, the proxy reports isSupported and its result
        // replaces the whole body; the same guard opens every method in these classes.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1877, new Class[0], Q1HttpUtils.class);
        if (proxyResult.isSupported) {
            return (Q1HttpUtils) proxyResult.result;
        }
        // An AsyncTask runs once only, so a task already started is replaced by a new one. The
        // inner test stops two threads that both saw no usable task from each creating one.
        if (sInstance == null || sInstance.getStatus() != Status.PENDING) {
            synchronized (Q1HttpUtils.class) {
                if (sInstance == null || sInstance.getStatus() != Status.PENDING) {
                    sInstance = new Q1HttpUtils();
                }
            }
        }
        return sInstance;
    }

    public HttpURLConnection connection = null;
    public BufferedReader reader = null;
    private boolean mFailed = false;

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onProgressUpdate(Float... values) {
    }

    @Override
    public String doInBackground(String... urls) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 1878, new Class[]{String[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result;
        try {
            // Only urls[0] is read and any further arguments are ignored; an empty array throws,
            // and the catch below turns that into its message.
            URL url = new URL(urls[0]);
            connection = (HttpURLConnection) url.openConnection();
            // 去掉缓存
            connection.setUseCaches(false);
            // 处于客户端的连接超时
            connection.setConnectTimeout(1000);
            //  设置读取远程返回的数据时间
            connection.setReadTimeout(6000);
            // Only status 200 counts as success; any other code, including other 2xx codes,
            // becomes an error whose message carries the code and the reason text.
            if (connection.getResponseCode() == 200) {
                InputStream in = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                String temp;
                // readLine strips line terminators, so a multi-line body comes back joined with no
                // separators between the lines.
                while ((temp = reader.readLine()) != null) {
                    sb.append(temp);
                }
                result = sb.toString();
            } else {
                throw new Q1SdkError("http error:" + connection.getResponseCode() + "," + connection.getResponseMessage(), UnknownEnum.OtherModule.Network);
            }
        } catch (Exception e) {
            // Every failure, including the non-200 error thrown above, ends here, and its message
            // becomes the result; onPostExecute then hands it to onFailure, and the message may be
            // null.
            result = e.getMessage();
            mFailed = true;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1879, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on the main thread with doInBackground's return value; the second argument passed
        // to onSuccess is always an empty string.
        Q1LogUtils.i(Q1LogTagType.UTILS, "Reporter adUrl onPostExecute: " + s);
        if (mInnerCallback != null) {
            if (mFailed) {
                mInnerCallback.onFailure(-1, s);
            } else {
                mInnerCallback.onSuccess(s, "");
            }
        }
    }

    @Override
    public void onCancelled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancellation reaches onFailure with code -1; request errors reach it from onPostExecute.
        if (mInnerCallback != null) {
            mInnerCallback.onFailure(-1, "请求失败");
        }
    }

    public void setCallBack(InnerCallback<String> callLifecycleListener) {
        this.mInnerCallback = callLifecycleListener;
    }
}
