/*
 * Sends a local file as the raw body of one signed POST, run on the shared fixed thread pool, and
 * reports the outcome through UploadCallback on that pool thread. The query string carries the app
 * and device identity, the file name and the time, signed by HttpHelper.putSignParams. The reply
 * is parsed into UploadRsp, whose result map must hold the file's url.
 */
package com.q1.sdk.apm.fileserver;

import android.util.Log;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.network.HttpHelper;
import com.q1.sdk.apm.network.Router;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.utils.FixedThreadPool;
import com.q1.sdk.apm.utils.StringUtil;
import com.q1.sdk.apm.utils.TimeSync;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one file to the APM file service, off the caller's thread; the callback gets the file's
 * remote URL.
 */
public class FileUploader {

    private static final String TAG = "Q1SDK_APM_UPLOAD";

    public interface UploadCallback {
        void onSuccess(String fileUrl);

        void onFailed(int errorCode, String errorMsg);
    }

    /** The service's answer: result.url is where the file now is. */
    static class UploadRsp {
        int code;
        String message;
        Map<String, String> result;
    }

    public void uploadFile(final String filePath, final UploadCallback callback) {
        FixedThreadPool.getInstance().execute(() -> {
            File file = new File(filePath);
            // A missing path or a directory fails at once with code -1, and no request is made.
            if (!file.isFile()) {
                callback.onFailed(-1, "file not found: " + filePath);
                return;
            }
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("AppId", String.valueOf(Properties.getParam("appid")));
                params.put("Uuid", String.valueOf(Properties.getParam("uuid")));
                params.put("fileName", file.getName());
                params.put("timestamp", TimeSync.currentTimeMillis());
                // Signing happens before the URL is built, so sign ends up in the query. TreeMap
                // key order puts AppId, Uuid, fileName, timestamp in that order in the signed
                // text, because capitals sort before lowercase.
                HttpHelper.putSignParams(params, null);
                String url = Router.makeUrl(Router.Cmd.UploadFile) + "?" + StringUtil.convertMap2String(params);
                // The whole file is read into memory and sent as application/octet-stream.
                String body = HttpHelper.post(url, "application/octet-stream", Files.readAllBytes(file.toPath()));
                UploadRsp rsp = GsonUtils.toBean(body, UploadRsp.class);
                // Success needs code 0 and a url in result. Otherwise onFailed gets the raw body
                // and the server's code, or -1 when no reply object came back.
                if (rsp == null || rsp.code != 0 || rsp.result == null || rsp.result.get("url") == null) {
                    callback.onFailed(rsp == null ? -1 : rsp.code, "upload refused: " + body);
                    return;
                }
                callback.onSuccess(rsp.result.get("url"));
            } catch (Exception e) {
                Log.w(TAG, "uploadFile() failed: " + e);
                // Errors from the network, from an HTTP status outside 2xx or from reading the
                // file all end here with code -1.
                callback.onFailed(-1, String.valueOf(e.getMessage()));
            }
        });
    }
}
