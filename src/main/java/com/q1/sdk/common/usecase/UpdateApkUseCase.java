/*
 * Supports app self-update. getApkLength asks the server for a remote file's size on the IO thread
 * pool and reports it through a callback. setOnUpdateStatusChangeListener starts a DownloadManager
 * download to a path, with the install-when-finished flag set to false. Only getApkLength touches
 * the apkLength field.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.download.OnUpdateStatusChangeListener;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateApkUseCase implements IUseCase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last size read by getApkLength and is written on the IO thread. It stays 0 until a
     * read completes, and it can be -1 after a response with no known length.
     */
    public long apkLength = 0L;

    /**
     * 取得远程APK大小
     */
    public void getApkLength(final String urlStr, final InnerCallback<Long> callback) {
        if (PatchProxy.proxy(new Object[]{urlStr, callback}, this, changeQuickRedirect, false, 1690, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback runs on the IO pool thread, not on the caller's thread.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1692, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                HttpURLConnection urlConn = null;
                try {
                    URL url = new URL(urlStr);
                    urlConn = (HttpURLConnection) url.openConnection();
                    // getContentLength returns an int taken from the response, and -1 when the
                    // length is not known.
                    apkLength = urlConn.getContentLength();
                    // A zero or unknown length reaches onFailure with -1, as an IOException does.
                    if (apkLength <= 0) {
                        callback.onFailure(-1, "获取失败");
                        return;
                    }
                    Q1LogUtils.e(Q1LogTagType.UPDATE_APK, "download apk length:" + apkLength);
                    callback.onSuccess(apkLength, "获取成功");
                } catch (IOException e) {
                    callback.onFailure(-1, e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the early return after a failed length check,
                    // so an opened connection is released.
                    if (urlConn != null) {
                        urlConn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * 下载文件
     */
    public void setOnUpdateStatusChangeListener(DownloadManager manager, String url, String path, OnUpdateStatusChangeListener statusChangeListener) {
        if (PatchProxy.proxy(new Object[]{manager, url, path, statusChangeListener}, this, changeQuickRedirect, false, 1691, new Class[]{DownloadManager.class, String.class, String.class, OnUpdateStatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // The listener and the false install flag are set on the manager before start(url, path)
        // begins the download.
        manager.setOnUpdateStatusChangeListener(statusChangeListener).setInstallWhenDownloadFinish(false).start(url, path);
    }
}
