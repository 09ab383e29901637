/*
 * Sets up the Tencent Matrix trace plugin with fixed config overrides and a listener that turns
 * reported issues into app events. initMatrix first probes for the Matrix listener class. It then
 * builds Matrix with the listener from getMatrixListener and a TracePlugin configured with the
 * config from getDynamicConfig, initialises Matrix, and starts the plugin. FPS issues, and
 * evil-method issues whose detail is ANR or SIGNAL_ANR, are forwarded to MatrixReporter; all other
 * issues are only logged.
 */
package com.q1.sdk.apm.matrix;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.matrix.config.MatrixEnum;
import com.q1.sdk.apm.matrix.helper.MatrixHelper;
import com.tencent.matrix.Matrix;
import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.TracePlugin;
import com.tencent.mrs.plugin.IDynamicConfig;

import java.util.concurrent.TimeUnit;

public class MatrixInitHelper {

    private static final String TAG = "Matrix";

    /**
     * Builds a config whose getters return defValue for empty or unrecognised keys and a fixed
     * value for a few keys, matched against enum constant names. Float and boolean lookups always
     * return the default.
     */
    private static IDynamicConfig getDynamicConfig() {
        return new IDynamicConfig() {

            @Override
            public float get(String key, float defValue) {
                return defValue;
            }

            @Override
            public int get(String key, int defValue) {
                if (TextUtils.isEmpty(key)) {
                    return defValue;
                }

                // Int overrides: resource max detect times becomes 2, the FPS report threshold
                // becomes 10000 and the FPS time slice becomes 12000. Only the max detect times
                // override is logged, together with the default it replaced.
                String resourceMaxDetectTimes = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_resource_max_detect_times.name()) ? "" : MatrixEnum.clicfg_matrix_resource_max_detect_times.name();
                String clicfgMatrixTraceFpsReportThreshold = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name()) ? "" : MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name();
                String clicfgMatrixTraceFpsTimeSlice = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_trace_fps_time_slice.name()) ? "" : MatrixEnum.clicfg_matrix_trace_fps_time_slice.name();

                //最多监测次数
                if (resourceMaxDetectTimes.equals(key)) {
                    int newValue = 2;
                    LogUtils.i(TAG, "key:" + key + ", before change:" + defValue + ", after change, value:" + newValue);
                    return newValue;
                }

                if (clicfgMatrixTraceFpsReportThreshold.equals(key)) {
                    return 10000;
                }

                if (clicfgMatrixTraceFpsTimeSlice.equals(key)) {
                    return 12000;
                }

                return defValue;
            }

            @Override
            public long get(String key, long defValue) {
                if (TextUtils.isEmpty(key)) {
                    return defValue;
                }
                // Long overrides: the FPS report threshold gives 10000 and the resource detect
                // interval gives 2000. The interval override is logged with the default it
                // replaced.
                String clicfgMatrixTraceFpsReportThreshold = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name()) ? "" : MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name();
                String clicfgMatrixResourceDetectIntervalMillis = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_resource_detect_interval_millis.name()) ? "" : MatrixEnum.clicfg_matrix_resource_detect_interval_millis.name();

                if (clicfgMatrixTraceFpsReportThreshold.equals(key)) {
                    return 10000L;
                }
                if (clicfgMatrixResourceDetectIntervalMillis.equals(key)) {
                    long newValue = 2000L;
                    LogUtils.i(TAG, key + ", before change:" + defValue + ", after change, value:" + newValue);
                    return newValue;
                }
                return defValue;
            }

            @Override
            public boolean get(String key, boolean defValue) {
                return defValue;
            }

            @Override
            public String get(String key, String defValue) {

                if (TextUtils.isEmpty(key)) {
                    return defValue;
                }

                // String lookups are matched against ExptEnum constant names. The foreground and
                // background detect intervals both give "5000", and max detect times gives "3",
                // each returned as text.
                String clicfgMatrixResourceDetectIntervalMillis = TextUtils.isEmpty(ExptEnum.clicfg_matrix_resource_detect_interval_millis.name()) ? "" : ExptEnum.clicfg_matrix_resource_detect_interval_millis.name();

                String clicfgMatrixResourceDetectIntervalMillisBg = TextUtils.isEmpty(ExptEnum.clicfg_matrix_resource_detect_interval_millis_bg.name()) ? "" : ExptEnum.clicfg_matrix_resource_detect_interval_millis_bg.name();

                String clicfgMatrixResourceMaxDetectTimes = TextUtils.isEmpty(ExptEnum.clicfg_matrix_resource_max_detect_times.name()) ? "" : ExptEnum.clicfg_matrix_resource_max_detect_times.name();

                if (clicfgMatrixResourceDetectIntervalMillis.equals(key) || clicfgMatrixResourceDetectIntervalMillisBg.equals(key)) {
                    LogUtils.d("DynamicConfig", "Matrix.ActivityRefWatcher: clicfg_matrix_resource_detect_interval_millis 10s");
                    // TimeUnit turns 5 seconds into 5000 ms, which is returned as the string
                    // "5000".
                    return String.valueOf(TimeUnit.SECONDS.toMillis(5));
                }

                if (clicfgMatrixResourceMaxDetectTimes.equals(key)) {
                    LogUtils.d("DynamicConfig", "Matrix.ActivityRefWatcher: clicfg_matrix_resource_max_detect_times 5");
                    return String.valueOf(3);
                }
                return defValue;

            }
        };
    }

    private static DefaultPluginListener getMatrixListener(Context context) {
        return new DefaultPluginListener(context) {
            @Override
            public void onReportIssue(Issue issue) {
                // Runs the default handling first, then logs the issue and dispatches by tag. Tags
                // other than Trace_FPS and Trace_EvilMethod are only logged.
                super.onReportIssue(issue);
                LogUtils.w(MatrixHelper.TAG, issue.toString());

                switch (issue.getTag()) {
                    case "Trace_FPS":
                        MatrixReporter.reportFpsEvent(issue);
                        break;
                    case "Trace_EvilMethod":
                        // optString yields an empty string when detail is absent, so such
                        // evil-method issues match neither case and are not forwarded.
                        String detail = issue.getContent().optString("detail");
                        switch (detail) {
                            case "SIGNAL_ANR":
                                MatrixReporter.reportSignalANR(issue.getContent());
                                break;
                            case "ANR":
                                MatrixReporter.reportAnr(issue.getContent());
                                break;
                        }
                        break;
                }
            }
        };
    }

    public static void initMatrix(Application application) {
        try {
            // Probes the classpath for the Matrix listener class. If it is missing, the
            // ClassNotFoundException catch below skips all of the Matrix setup.
            Class.forName("com.tencent.matrix.plugin.DefaultPluginListener");
            Matrix.Builder builder = new Matrix.Builder(application);
            builder.pluginListener(MatrixInitHelper.getMatrixListener(application));
            IDynamicConfig dynamicConfig = getDynamicConfig();
            TracePlugin plugin = new MatrixHelper().configureTracePlugin(application, dynamicConfig);
            builder.plugin(plugin);

            Matrix.init(builder.build());
            // The plugin is started only after Matrix.init has been given the built instance that
            // includes it.
            plugin.start();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
