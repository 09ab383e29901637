/*
 * Builds the remote URL where a crash archive is expected, and zips and uploads crash files off
 * the caller's thread. buildDownloadFileUrl picks one of three base locations by debug mode and
 * region. It then appends a date folder and the file name plus ".zip". uploadCrashFile zips the
 * crash file together with the system log and passes the archive to FileUploader. On success it
 * reports back to CrashTaskManager.taskUploaded and deletes the archive.
 */
package com.q1.sdk.apm.crash;

import android.util.Log;

import com.q1.sdk.apm.fileserver.FileUploader;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.network.Router;
import com.q1.sdk.apm.report.MetaUtils;
import com.q1.sdk.apm.utils.FileUtils;
import com.q1.sdk.apm.utils.FixedThreadPool;
import com.q1.sdk.apm.utils.Q1BaseUtils;
import com.q1.sdk.apm.utils.ZipUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 崩溃上传
 */
public class CrashTaskUploader {
    /**
     * Only the file name of the argument is used, so the URL ends with the same name
     * uploadCrashFile gives the local archive. For a path ending in 123_crash.txt, the URL ends in
     * 123_crash.txt.zip after the date folder.
     */
    public static String buildDownloadFileUrl(String crashFileId) {
        LogUtils.d("Q1SDK_APM_UPLOAD", "CrashTaskUploader, buildDownloadFileUrl() crashFilePath: " + crashFileId);
        String downloadUrl = "";
        File file = new File(crashFileId);
        String packageName = file.getName();

        // The debug location uses a month-only folder ("yyyyMM"); both release locations use
        // "yyyyMM/dd", which adds a day sub-folder. Both come from the device clock at call time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");// 设置日期格式
        Date date = new Date();
        String monthDir = sdf.format(date);
        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyyMM/dd");
        String day = dateSdf.format(date);

        if (MetaUtils.isDebugMode()) {
            downloadUrl = "https://res-dev.storage.example/upload/sdkreport/" +
                    monthDir +
                    "//" + packageName + ".zip";
        } else {
            if (Q1BaseUtils.isOverSea()) {
                downloadUrl = "https://res-ea.storage.example/upload/sdkreport/" +
                        day +
                        "//" + packageName + ".zip";
            } else {
                // Router.getDomain supplies the host suffix when the build is neither debug nor
                // overseas.
                downloadUrl = "https://resoss." + Router.getDomain() + "/upload/sdkreport/" +
                        day +
                        "//" + packageName + ".zip";
            }
        }

        LogUtils.d("Q1SDK_APM_UPLOAD", "CrashTaskUploader, buildDownloadFileUrl() ret: " + downloadUrl);
        return downloadUrl;
    }

    /**
     * Returns immediately; all work runs as a task on FixedThreadPool, so the caller learns of
     * success only through CrashTaskManager.taskUploaded.
     */
    static void uploadCrashFile(String filePath, String systemLogFilePath, final CrashTask crashTask) {
        Runnable runnable = () -> {
            Log.d("Q1SDK_APM_UPLOAD", "uploadCrashFile()，filePath:" + filePath);
            File file = new File(filePath);
            // A missing crash file ends the task with only a log line, and the upload flag stays
            // unset.
            if (!file.exists()) {
                Log.e("Q1SDK_APM_UPLOAD", "uploadFile(), file 不存在");
                return;
            }
            // Although named outDir, this is the archive file path: the crash file's own path with
            // ".zip" appended, for example .../crash_log/123_crash.txt.zip.
            final String outDir = file.getParentFile().getAbsolutePath() + File.separatorChar + file.getName() + ".zip";
            try {
                String[] filePaths = new String[]{file.getAbsolutePath(), systemLogFilePath};
                ZipUtils.toZip(filePaths, outDir, true);
                Log.d("Q1SDK_APM_UPLOAD", "uploadCrashFile()，已打压缩包， outDir:" + outDir + ", file.length: " + file.length() + "B");
                // 文件上传
                new FileUploader().uploadFile(outDir, new FileUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String fileUrl) {
                        Log.d("Q1SDK_APM_UPLOAD", "上传成功，fileUrl:" + fileUrl);
                        // 文件上传完成，标记CrashTask文件已上传
                        CrashTaskManager.getInstance().taskUploaded(crashTask.id);
                        // The archive is deleted only on success; after a failure the task keeps
                        // its upload flag false, so a later consumeTask zips and uploads again.
                        FileUtils.deleteFile(new File(outDir));
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Failure is only logged; a retry depends on the task remaining in
                        // CrashTaskManager.
                        Log.d("Q1SDK_APM_UPLOAD", "上传失败, errorMsg: ");
                    }
                });

            } catch (Exception e) {
                // Catches failures from zipping or from starting the upload; the cause's message
                // is logged when there is one, otherwise the exception's own message.
                e.printStackTrace();
                Log.e("Q1SDK_APM_UPLOAD", "uploadFile(), Exception"
                        + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
            }
        };
        FixedThreadPool.getInstance().execute(runnable);
    }


}
