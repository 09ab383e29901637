/*
 * Streams the device's logcat output, in time format, line by line into a file at a caller-given
 * path, and shows each line as a toast. Any IOException from starting or reading the process is
 * caught and logged, so callers never see it.
 */
package com.q1.sdk.apm.log.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.q1.common.util.ToastUtils;
import com.q1.sdk.apm.base.Q1InitProvider;
import com.q1.sdk.apm.utils.FileIOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogExtractor {

    /**
     * Blocks the calling thread for as long as logcat keeps its output open. The READ_LOGS check
     * is guarded by API 23 because Context.checkSelfPermission exists only from that level.
     */
    public static void captureLogcatToFile(String logFilePath) {
        try {
            Log.d("Q1SDK_APM", "logFilePath: " + logFilePath);
            // 获取 READ_LOGS 权限的状态
            boolean hasReadLogsPermission = (Build.VERSION.SDK_INT >= 23) && (Q1InitProvider.context.checkSelfPermission(Manifest.permission.READ_LOGS) == PackageManager.PERMISSION_GRANTED);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && hasReadLogsPermission && Build.VERSION.SDK_INT >= 24) {
            }
            // 构建 logcat 命令行指令
            Process process = Runtime.getRuntime().exec("logcat -v time");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    FileIOUtils.writeFileFromString(logFilePath, line);
                    ToastUtils.makeText(line);
                }
            } finally {
                // Runs even when reading throws, so the logcat child process is not left running.
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Q1SDK_APM", "IOException: " + e.getMessage());
        }
    }
}
