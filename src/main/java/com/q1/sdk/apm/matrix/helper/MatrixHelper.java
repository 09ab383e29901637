/*
 * Builds a Matrix TracePlugin whose ANR and printed traces are written to a matrix_trace folder
 * under the app's external Documents files directory. The folder is created when missing; if that
 * fails, the failure is only logged and the plugin is still configured with paths inside it.
 * Frame-rate, ANR, signal-ANR, startup and idle-handler tracing are switched on, and slow-method
 * tracing is off.
 */
package com.q1.sdk.apm.matrix.helper;

import android.app.Application;
import android.os.Environment;

import com.q1.sdk.apm.log.LogUtils;
import com.tencent.matrix.trace.TracePlugin;
import com.tencent.matrix.trace.config.TraceConfig;
import com.tencent.mrs.plugin.IDynamicConfig;

import java.io.File;

public class MatrixHelper {

    public static String TAG = "Q1SDK_APM_MATRIX";
    public static String MATRIX_TRACE_DIR = "matrix_trace";
    public static String ANR_TRACE_FILE_NAME = "anr_trace";

    public TracePlugin configureTracePlugin(Application application, IDynamicConfig dynamicConfig) {
        File dumpFile = application.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        File traceFileDir = new File(dumpFile, MATRIX_TRACE_DIR);

        if (!traceFileDir.exists()) {
            if (!traceFileDir.mkdirs()) {
                LogUtils.e(TAG, "failed to create traceFileDir: " + traceFileDir.getAbsolutePath());
            }
        }

        // ANR dumps and printed traces are two separate files side by side in the same folder.
        File traceFile = new File(traceFileDir, ANR_TRACE_FILE_NAME);
        File printTraceFile = new File(traceFileDir, "print_trace");

        // Fixed flags: debug is on and dev environment is off for every caller, whatever the app's
        // build type.
        boolean isDebug = true;
        boolean isDevEnv = false;

        TraceConfig traceConfig = new TraceConfig.Builder()
                .dynamicConfig(dynamicConfig)
                .enableFPS(true)
                .enableEvilMethodTrace(false)
                .enableAnrTrace(true)
                .enableStartup(true)

                .enableIdleHandlerTrace(true)
                .enableSignalAnrTrace(true)


                .anrTracePath(traceFile.getAbsolutePath())
                .printTracePath(printTraceFile.getAbsolutePath())

                .isDebug(isDebug)

                .isDevEnv(isDevEnv)
                .build();

        TracePlugin tracePlugin = new TracePlugin(traceConfig);
        return tracePlugin;

    }
}
