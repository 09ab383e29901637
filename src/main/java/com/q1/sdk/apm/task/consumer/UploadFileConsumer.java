/*
 * Uploads the newest crash, block or ANR trace file for a task, with a daily cap on crash and
 * block uploads. customTask deletes the task row from TaskDBHelper, turns a JSON string taskInfo
 * into UploadFileTaskExtraInfo, asks checkRecord whether today's count allows an upload, then
 * calls uploadFile. uploadFile zips the newest file of the type's directory and hands it to
 * FileUploader. Only the success callback calls saveRecord, which raises the MMKV day counter that
 * checkRecord reads next time, and failures publish message 83 with the task id.
 */
package com.q1.sdk.apm.task.consumer;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.util.FileUtils;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.base.Q1InitProvider;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.bean.UploadFileTaskExtraInfo;
import com.q1.sdk.apm.db.TaskDBHelper;
import com.q1.sdk.apm.fileserver.FileUploader;
import com.q1.sdk.apm.fileserver.UploadFileAPI;
import com.q1.sdk.apm.fileserver.UploadTaskUtils;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.matrix.helper.MatrixHelper;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.report.BcReporterHelper;
import com.q1.sdk.apm.utils.MmkvUtils;
import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.ZipUtils;

import java.io.File;

public class UploadFileConsumer implements ITaskConsumer {

    private final String TAG = "Q1SDK_APM_Upload";

    @Override
    public boolean couldConsumeTask() {
        return true;
    }

    @Override
    public boolean customTask(Task task) {
        //在下次上传之前先删除
        TaskDBHelper.getInstance().delete(task.id);
        // A string taskInfo is parsed and replaced, so later steps can cast it directly; a parse
        // failure publishes message 87 and ends the task, whose row is already deleted.
        if (task.taskInfo instanceof String) {
            try {
                task.taskInfo = GsonUtils.toBean(task.taskInfo.toString(), UploadFileTaskExtraInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Q1SDK_APM", "上传文件出错," + e.getMessage());
                MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "上传文件出错," + e.getMessage()));
                return false;
            }
        }

        Log.d(TAG, "--------UploadLogFileConsumer 开始消费任务 id: " + task.id);
        if (task.taskInfo != null && task.taskInfo instanceof UploadFileTaskExtraInfo) {
            //如果达到限制，不上传
            if (!checkRecord(task)) {
                // A task over today's cap is deleted and not uploaded.
                TaskDBHelper.getInstance().delete(task.id);
                return false;
            }
            // The result of uploadFile is ignored; its outcome surfaces only through callbacks and
            // messages.
            uploadFile(task);
        } else {
            LogUtils.e("Q1SDK_APM", this.getClass().getSimpleName() + ", customTask() task数据有问题, taskId: " + task.id + ", task.taskInfo == null:" + (task.taskInfo == null));
        }
        //由消费者任务完成，返回false
        return false;
    }

    /**
     * LastUploadBlockLogTime holds this same string, so crash and block uploads write one shared
     * timestamp key.
     */
    private final String LastUploadCrashLogTime = "LastUploadCrashLogTime";
    private final String LastUploadBlockLogTime = "LastUploadCrashLogTime";
    private int spaceTime = 15 * 60 * 1000;
    private final String PreUploadBlockCountKey = "";
    private final String PreUploadCrashCountKey = "";

    /**
     * checkRecord refuses once the day's count reaches this value, so with 1 the second crash or
     * block upload of a day is skipped.
     */
    private final int DayMaxTimes = 1;

    /**
     * Returns false only when a type 1 (crash) or type 2 (block) upload has reached DayMaxTimes
     * today; type 3 and unknown types pass. The count key joins UploadTaskUtils.getDayStr of the
     * synced time with _crash_upload or _block_upload, so a new day string reads a fresh count
     * defaulting to 0.
     */
    private boolean checkRecord(Task task) {
        String uploadKey = "";
        String uploadCountKey = "";
        String type = "";
        UploadFileTaskExtraInfo extraInfo = (UploadFileTaskExtraInfo) task.taskInfo;
        switch (extraInfo.uploadType) {
            case 1:
                uploadKey = LastUploadCrashLogTime;
                uploadCountKey = UploadTaskUtils.getDayStr(TimeSync.currentTimeMillis()) + "_crash_upload";
                type = "crash";
                break;
            case 2:
                uploadKey = LastUploadCrashLogTime;
                uploadCountKey = UploadTaskUtils.getDayStr(TimeSync.currentTimeMillis()) + "_block_upload";
                type = "block";
                break;
            case 3:
                uploadKey = "";
                break;
            default:
                return true;
        }
        // uploadKey acts only as a gate: it is empty for type 3, which skips the count check.
        if (!TextUtils.isEmpty(uploadKey)) {//有时间限制再做处理
            MmkvUtils.getInstance().getLong(uploadKey);
            //根据天来限制
            int count = MmkvUtils.getInstance().getInt(uploadCountKey, 0);
            // The current count is published as message 87 on every limited check, before the
            // decision.
            MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "今天已上传次数： " + count + ",uploadCountKey: " + uploadCountKey));
            if (count >= DayMaxTimes) {
                Log.d(TAG, "(总崩溃文件上传)今天已经上传过" + DayMaxTimes + "次 " + type + " 日志了 id: " + task.id);
                MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "今天已经上传过" + DayMaxTimes + "次 " + type + " 日志了 id: " + task.id));
                return false;
            }
        }
        return true;
    }

    /**
     * Runs only from the success callback, so failed or capped uploads never count. Example: a
     * stored count of 0 becomes 1, after which checkRecord refuses that type for the rest of the
     * day; type 3 records nothing.
     */
    private void saveRecord(Task task) {

        UploadFileTaskExtraInfo extraInfo = (UploadFileTaskExtraInfo) task.taskInfo;
        Log.d(TAG, "saveRecord(), extraInfo.uploadType: " + extraInfo.uploadType);
        switch (extraInfo.uploadType) {
            case 1:
                String uploadCrashCountKey = UploadTaskUtils.getDayStr(TimeSync.currentTimeMillis()) + "_crash_upload";
                MmkvUtils.getInstance().put(LastUploadCrashLogTime, TimeSync.currentTimeMillis());
                int count = MmkvUtils.getInstance().getInt(uploadCrashCountKey, 0);
                Log.d(TAG, "saveRecord(), uploadCrashCountKey: " + count);
                MmkvUtils.getInstance().put(uploadCrashCountKey, count + 1);
                Log.d(TAG, "saveRecord(), PreUploadCrashCountKey: " + "" + ", uploadCrashCountKey" + uploadCrashCountKey);
                //清除上一次的
                if (!TextUtils.isEmpty(PreUploadCrashCountKey) && !uploadCrashCountKey.equals("")) {
                    String preCrashKey = MmkvUtils.getInstance().getString(PreUploadCrashCountKey);
                    Log.d(TAG, "saveRecord(), 开始删除旧的key, preCrashKey: " + preCrashKey);
                    MmkvUtils.getInstance().remove(preCrashKey);
                    MmkvUtils.getInstance().put(PreUploadCrashCountKey, uploadCrashCountKey);
                }
                break;
            case 2:
                String uploadBlockCountKey = UploadTaskUtils.getDayStr(TimeSync.currentTimeMillis()) + "_block_upload";
                MmkvUtils.getInstance().put(LastUploadBlockLogTime, TimeSync.currentTimeMillis());
                int count1 = MmkvUtils.getInstance().getInt(uploadBlockCountKey, 0);
                Log.d(TAG, "saveRecord(), uploadBlockCountKey 取出count: " + count1 + ",uploadBlockCountKey: " + uploadBlockCountKey);
                MmkvUtils.getInstance().put(uploadBlockCountKey, count1 + 1);
                // Re-read only so the log shows the value actually stored.
                count1 = MmkvUtils.getInstance().getInt(uploadBlockCountKey, 0);
                Log.d(TAG, "saveRecord(), afterCount: " + count1 + ",uploadBlockCountKey: " + uploadBlockCountKey);
                //清除上一次的
                if (!TextUtils.isEmpty(PreUploadBlockCountKey) && !uploadBlockCountKey.equals("")) {
                    String preCrashKey = MmkvUtils.getInstance().getString(PreUploadBlockCountKey);
                    MmkvUtils.getInstance().remove(preCrashKey);
                    MmkvUtils.getInstance().put(PreUploadBlockCountKey, uploadBlockCountKey);
                }
                break;
            case 3:
                break;
        }
    }

    /**
     * Maps uploadType to directory, label and source value: crash_log with 2, block_log with 4,
     * the Matrix trace folder under external Documents with 4; other types keep an empty path.
     * Returns false only when the directory exists but lists no files.
     */
    public boolean uploadFile(Task task) {
        String path = "";
        String reportUploadType = "";
        int sourceType = 0;
        UploadFileTaskExtraInfo extraInfo = (UploadFileTaskExtraInfo) task.taskInfo;
        switch (extraInfo.uploadType) {
            case 1:
                path = LogUtils.logDir + File.separator + "data" + File.separator + "crash_log";
                reportUploadType = "crash";
                sourceType = 2;
                break;
            case 2:
                path = LogUtils.logDir + File.separator + "data" + File.separator + "block_log";
                reportUploadType = "block";
                sourceType = 4;
                break;
            case 3:
                path = Q1InitProvider.context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + MatrixHelper.MATRIX_TRACE_DIR;
                reportUploadType = "anr";
                sourceType = 4;
                break;
        }
        String fileDir = path;
        // Final copies let the anonymous callback below capture these values.
        final int finalSourceType = sourceType;
        String finalFileDir = fileDir;
        final String finalReportUploadType = reportUploadType ;
        Log.d(TAG, "开始上传，fileDir:" + fileDir + ", taskId: " + task.id);
        try {
            // Blocks the calling thread for 500 ms before listing; an interrupt is printed and the
            // upload continues.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        File dir = new File(fileDir);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files.length == 0) {
                return false;
            }
            //只压缩最后一个文件
            String out = fileDir + TimeSync.currentTimeMillis() + ".zip";
            // listFiles order is unspecified, so the loop finds the latest lastModified, starting
            // from the last entry, which keeps its place on equal times.
            File newest = files[files.length - 1];
            for (File f : files) {
                if (f.lastModified() > newest.lastModified()) {
                    newest = f;
                }
            }
            // out is fileDir plus the millis with no separator, so .../crash_log and 123 give
            // .../crash_log123.zip beside the directory, outside the next scan.
            String[] sp = new String[]{newest.getAbsolutePath()};
            try {
                ZipUtils.toZip(sp, out, true);
                FileUploader.UploadCallback callback = new FileUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String fileUrl) {
                        Log.d(TAG, "上传成功，fileUrl:" + fileUrl + ", taskId: " + task.id);

                        //上传成功跟上次保存记录，上传次数 + 1
                        saveRecord(task);
                        //删除本地的压缩
                        FileUtils.deleteFile(new File(out));
                        // Sends the file URL with the type's source value and 0L to UploadFileAPI,
                        // then the label and directory to BcReporterHelper.
                        new UploadFileAPI().reportUploadResult(finalSourceType, fileUrl, 0L);
                        BcReporterHelper.fileUploadSuc(finalReportUploadType,finalFileDir, fileUrl);
                    }

                    @Override
                    public void onFailed(int statusCode, String errorMsg) {
                        //上传失败往消息总线发送
                        Log.d(TAG, "上传失败"
                                + ", errorMsg: " + errorMsg
                                + ", taskId: " + task.id);
                        BcReporterHelper.fileUploadFail(finalReportUploadType,finalFileDir);
                        FileUtils.deleteFile(new File(out));
                        // The task row is already gone from TaskDBHelper, so message 83 with the
                        // task id is the only failure signal left.
                        MsgPublisher.get().with(MsgPublisher.Module.ORDINARY).publishMsg(new Message(83, task.id));
                    }
                };
                new FileUploader().uploadFile(out, callback);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "uploadFile(), Exception" + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + ", taskId: " + task.id);
                FileUtils.deleteFile(new File(out));
                // Same cleanup and message as onFailed, but fileUploadFail is not reported here.
                MsgPublisher.get().with(MsgPublisher.Module.ORDINARY).publishMsg(new Message(83, task.id));
            }
        }
        return true;
    }
}
