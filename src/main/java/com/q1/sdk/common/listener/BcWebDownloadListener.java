/*
 * Handles WebView download requests in two ways. A URL that starts with "data:text" has its text
 * after the first comma written to a file in the app's external Downloads directory, and the page
 * is told the file name through its downloadFinish JavaScript function. Any other URL is handed to
 * an ACTION_VIEW intent with the browsable category, so another app opens it. The context is
 * needed for both paths, while the BcWebView may be null and then only the callback is skipped.
 */
package com.q1.sdk.common.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.q1.common.util.FileIOUtils;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;

public class BcWebDownloadListener implements DownloadListener {

    public Context mContext;
    public BcWebView mBcWebView;

    public BcWebDownloadListener(Context context, BcWebView bcWebView) {
        this.mContext = context;
        this.mBcWebView = bcWebView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                long contentLength) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("data:text")) {
            String localContent;
            // If there is no comma, indexOf gives -1 and startIndex becomes 0, so the whole URL is
            // kept as content. For "data:text/plain,abc" the comma is at 14, startIndex is 15 and
            // the content is "abc". A trailing comma makes startIndex equal the length, and
            // nothing is written.
            int startIndex = url.indexOf(",") + 1;
            if (startIndex < url.length()) {
                localContent = url.substring(startIndex);
            } else {
                return;
            }
            String newName = "h5_loading.txt";
            // The file name comes from the first "[" up to the next "]". File.getName keeps only
            // the last path segment, so "[a/b.txt]" yields "b.txt". Empty, "." or ".." names fall
            // back to h5_loading.txt.
            startIndex = url.indexOf("[") + 1;
            if (startIndex < url.length()) {
                String newUrl = url.substring(startIndex);
                startIndex = newUrl.indexOf("]");
                if (startIndex >= 0 && startIndex < newUrl.length()) {
                    String name = new File(newUrl.substring(0, startIndex)).getName();
                    if (!TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)) {
                        newName = name;
                    }
                }
            }

            // 生成文件
            File localH5File = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), newName);
            FileIOUtils.writeString(localH5File, localContent);
            if (mBcWebView != null) {
                // The name is placed inside single quotes as the argument of the page's
                // downloadFinish function.
                String call = "javascript:downloadFinish('" + newName + "')";
                mBcWebView.loadUrl(call);
            }
            Q1LogUtils.e(Q1LogTagType.WEBVIEW, "在线字数统计 file path = " + localH5File.getAbsolutePath());
            Q1LogUtils.e(Q1LogTagType.WEBVIEW, "在线字数统计 长度 = " + url.length());
            Q1LogUtils.e(Q1LogTagType.WEBVIEW,
                "在线字数统计 text 长度 = " + localContent.length() + ",\t" + localContent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        }
    }
}
