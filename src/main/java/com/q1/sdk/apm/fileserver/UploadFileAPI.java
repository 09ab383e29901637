/*
 * Finds the server's log retrieval tasks and, for each task period, collects matching local log
 * files plus an optional named file, zips them, uploads the archive and reports the outcome back.
 * queryLogUploadTasks sends a signed GET request. Its callback resolves each period through
 * UploadTaskUtils.queryTargetLogFiles and addCustomFilePath. A period that fails lookup or zipping
 * is reported through updateTaskStatus with status 0; a successful upload goes to
 * reportUploadResult. Both reporting methods build the same signed identity query and send their
 * fields as a JSON POST. Progress is published on the ordinary message bus throughout.
 */
package com.q1.sdk.apm.fileserver;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.q1.common.lib.okhttp3.Call;
import com.q1.common.lib.okhttp3.Callback;
import com.q1.common.lib.okhttp3.MediaType;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.lib.okhttp3.Response;
import com.q1.common.net.callback.BaseResponseCallback;
import com.q1.common.util.FileUtils;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.apm.base.Q1InitProvider;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.QueryLogUploadTaskRsp;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.network.HttpHelper;
import com.q1.sdk.apm.network.Router;
import com.q1.sdk.apm.report.BcReporterHelper;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.utils.StringUtil;
import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class UploadFileAPI {

    public static final String TAG = "Q1SDK_APM_UPLOAD";

    /**
     * Both paths are resolved canonically, so ".." segments and symlinks are collapsed before the
     * compare. Adding the separator keeps a sibling such as base "/x/files" and file "/x/files2"
     * from matching. An IOException during resolution counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The result is the routed URL plus "?" and the serialized map; with null params it ends in a
     * bare "?".
     */
    private static String wrapperUrl(Router.Cmd cmd, Map<String, Object> params) {
        String url = Router.makeUrl(cmd);
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");

        if (params != null) {
            sb.append(StringUtil.convertMap2String(params));
        }

        return sb.toString();
    }

    /**
     * 查询日志捞取任务
     */
    public void queryLogUploadTasks() {
        String url = Router.makeUrl(Router.Cmd.QueryLogUploadTask);
        String appId = String.valueOf(Properties.getParam("appid"));

        long timestamp = TimeSync.currentTimeMillis();
        int pid = (int) Properties.getParam("pid");
        String uuid = Properties.getParam("uuid").toString();
        // A missing userId or roleId becomes "" and is then left out of the query, as is an empty
        // uuid.
        String userId = Objects.toString(Properties.getParam("userId"), "");
        String roleId = Objects.toString(Properties.getParam("roleId"), "");

        Map<String, Object> params = new HashMap<>();
        params.put("AppId", appId);
        params.put("Pid", pid);
        params.put("ClientType", 2);
        if (!TextUtils.isEmpty(uuid))
            params.put("Uuid", uuid);
        params.put("EncryptFlag", 4);
        if (!TextUtils.isEmpty(roleId))
            params.put("roleId", roleId);
        if (!TextUtils.isEmpty(userId))
            params.put("userId", userId);
        params.put("version", "v2");
        params.put("timestamp", timestamp);

        // The signer gets only the query map here; the POST calls below also pass their JSON body
        // map as the second argument.
        HttpHelper.putSignParams(params, null);
        LogUtils.i(TAG, "开始查询日志回捞任务， " + url + ", uuid: " + uuid);
        HttpUtils.get(url, params, new BaseResponseCallback<QueryLogUploadTaskRsp>() {
            @Override
            public void onSuccess(QueryLogUploadTaskRsp response) {
                // A null response or an empty result list ends the handler without reporting any
                // task.
                if(response == null) {
                    return;
                }
                LogUtils.i(TAG, "onSuccess: " + response.toString());
                if(response.result == null || response.result.size() <= 0) {
                    return;
                }

                BcReporterHelper.queryUploadFileTaskSuc(response.toString());

                // A set, so a file found both by date and as the custom file is zipped once; it is
                // reused and cleared at the start of each period.
                Set<String> finalUploadFiles = new ArraySet<>();
                response.result.size();
                for(int i = 0; i < response.result.size(); ++i) {
                    QueryLogUploadTaskRsp.Period period = response.result.get(i);
                    finalUploadFiles.clear();
                    List<String> uploadFiles = UploadTaskUtils.queryTargetLogFiles(period.startTime, period.endTime);

                    boolean success = true;
                    StringBuilder storeRemark = new StringBuilder();

                    int size = uploadFiles.size();
                    // An empty date match only flags failure; the loop still checks the custom
                    // file, so both reasons can land in one remark.
                    if(size <= 0) {
                        LogUtils.d(TAG, "查找到的目标文件个数为0");
                        MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "查找到的目标文件个数为0"));
                        storeRemark.append("未查找到符合日期范围内的日志文件; ");
                        success = false;
                    }

                    LogUtils.d(TAG, "查找到的目标文件个数:" + uploadFiles.size());
                    MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "查找到的目标文件个数:" + uploadFiles.size()));
                    //将目标文件加到最终的待上传文件集合中
                    for(String file: uploadFiles) {
                        finalUploadFiles.add(file);
                    }

                    //将用户指定的文件也进行打包上传
                    String customFileName = period.downloadUrl;
                    if(!TextUtils.isEmpty(customFileName)) {
                        if(!addCustomFilePath(finalUploadFiles, customFileName)) {
                            success = false;
                            storeRemark.append("未查找到指定的需要上传的文件：");
                            storeRemark.append(customFileName);
                        }
                    }

                    long taskId = period.rid;
                    // Any lookup failure reports status 0 with the collected remark and skips
                    // zipping for this period. For example, no date match plus a missing "a.txt"
                    // gives the remark "未查找到符合日期范围内的日志文件; 未查找到指定的需要上传的文件：a.txt".
                    if(!success) {
                        updateTaskStatus(0, storeRemark.toString(), taskId);
                        continue;
                    }

                    //开始对文件进行打包
                    String outPutFile = LogUtils.logDir + "/log/data/log_" + TimeSync.currentTimeMillis() + ".zip";
                    // The set's contents are copied into an array in iteration order for
                    // ZipUtils.toZip.
                    String[] files = new String[finalUploadFiles.size()];
                    Iterator<String> iterator = finalUploadFiles.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        files[index] = iterator.next().toString();
                        index++;
                    }

                    try{
                        ZipUtils.toZip(files, outPutFile, true);
                        Log.d(TAG, "已压缩文件 file: " + outPutFile);
                        MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "已压缩文件 file: " + outPutFile));
                    }catch (Exception e){
                        e.printStackTrace();
                        updateTaskStatus(0, "文件压缩失败: " + e.getMessage(), taskId);
                        continue;
                    }

                    //开始上传打包后的文件
                    FileUploader fileUploader = new FileUploader();
                    fileUploader.uploadFile(outPutFile, new FileUploader.UploadCallback() {
                        @Override
                        public void onSuccess(String remoteFile) {
                            // The local zip is deleted only on success; after a failed upload it
                            // stays in the log directory.
                            FileUtils.deleteFile(new File(outPutFile));
                            Log.d(TAG, "文件上传成功 file: " + remoteFile);
                            MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "文件上传成功 file: " + outPutFile));
                            int sourceType = 5;
                            // The remote path from the uploader is recorded against this period's
                            // rid with source type 5.
                            reportUploadResult(sourceType, remoteFile, taskId);
                            BcReporterHelper.fileUploadSuc("log", outPutFile, remoteFile);
                        }

                        @Override
                        public void onFailed(int code, String errorMsg) {
                            // A failed upload is logged and reported to BcReporterHelper only; no
                            // task status is sent to the server.
                            LogUtils.d(TAG, "文件上传失败 errorMsg: " + errorMsg);
                            BcReporterHelper.fileUploadFail("log", outPutFile);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                // A failed query is only logged and published; nothing here retries it.
                Log.e(TAG, "onFailure: " + throwable.getMessage());
                MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "查询任务失败, " + throwable.getMessage()));
            }

            // The name is joined onto the external files directory. isInsideDir rejects anything
            // resolving outside it, such as "../x". The method returns true only when the file
            // exists and its absolute path was added to the set.
            private boolean addCustomFilePath(Set<String> files, String customFileName) {
                File baseDir = Q1InitProvider.context.getExternalFilesDir("");
                String absoluteFilePath = baseDir.getAbsolutePath() + "/" + customFileName;
                Log.d(TAG, "addCustomFilePath(), filePath:" + absoluteFilePath);
                File file = new File(absoluteFilePath);
                if(!isInsideDir(baseDir, file)) {
                    return false;
                }
                if(file.exists()) {
                    files.add(absoluteFilePath);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 上报文件上传结果
     * @param sourceType 上传来源类型
     * @param uploadUrl 上传后返回的文件地址
     * @param taskId 回捞任务id
     */
    public void reportUploadResult(int sourceType, String uploadUrl, long taskId) {
        // Identity fields go into the URL query and the upload details into the JSON body.
        String appId = (String) Properties.getParam("appid");
        String sdkVer = Properties.getParam("sdkVer").toString();

        long timestamp = TimeSync.currentTimeMillis();
        int pid = (int) Properties.getParam("pid");
        String uuid = Properties.getParam("uuid").toString();

        Map<String, Object> headers = new HashMap<>();
        headers.put("AppId", appId);
        headers.put("Pid", pid);
        headers.put("Uuid", uuid);
        headers.put("ClientType", 2);
        headers.put("version", "v2");
        headers.put("EncryptFlag", 4);
        headers.put("timestamp", timestamp);

        Map<String, Object> params = new HashMap<>();
        params.put("uploadUrl", uploadUrl);
        params.put("sdkVersion", sdkVer);
        params.put("taskId", taskId);
        params.put("sourceType", sourceType);

        // Signing takes both maps. The query map, as the signer leaves it, is then serialized into
        // the URL.
        HttpHelper.putSignParams(headers, params);
        String url = wrapperUrl(Router.Cmd.AddUploadRecord, headers);

        String json = GsonUtils.toJson(params);
        // The JSON is built from the body map after signing, so it carries the same entries the
        // signer saw.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .url(url)
                .method("POST", requestBody)
                .addHeader("Content-Type", "application/json")
                .build();

        // The call is queued asynchronously; the callbacks run on OkHttp's threads, not the
        // caller's.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "上传结果上报到后台失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and published whatever the HTTP status, so error replies also
                // reach the message bus.
                String body = response.body().string();
                Log.d(TAG, "上报上传结果：" + body);
                MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "上报上传结果：" + body));
            }
        });
    }

    /**
     * 更新任务状态
     */
    public void updateTaskStatus(int status, String remark, long taskId) {

        // The request is built the same way as in reportUploadResult, with status, taskId and
        // remark as the JSON body. Every call from queryLogUploadTasks passes status 0.
        String appId = (String) Properties.getParam("appid");
        Properties.getParam("sdkVer").toString();
        long timestamp = TimeSync.currentTimeMillis();
        int pid = (int) Properties.getParam("pid");
        String uuid = Properties.getParam("uuid").toString();

        Map<String, Object> headers = new HashMap<>();
        headers.put("AppId", appId);
        headers.put("Pid", pid);
        headers.put("Uuid", uuid);
        headers.put("ClientType", 2);
        headers.put("version", "v2");
        headers.put("EncryptFlag", 4);
        headers.put("timestamp", timestamp);

        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("taskId", taskId);
        params.put("remark", remark);

        HttpHelper.putSignParams(headers, params);
        String url = wrapperUrl(Router.Cmd.UpdateTaskStatus, headers);

        String json = GsonUtils.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .url(url)
                .method("POST", requestBody)
                .addHeader("Content-Type", "application/json")
                .build();

        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "修改任务状态失败：" + e.getMessage());
                MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "修改任务状态失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The raw reply body is published unchanged.
                String body = response.body().string();
                Log.d(TAG, "修改任务状态：" + body);
                MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, body));
            }
        });
    }
}
