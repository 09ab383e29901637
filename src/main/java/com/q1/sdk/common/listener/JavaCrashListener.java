/*
 * Installs a process-wide handler for uncaught Java exceptions that flattens the throwable into a
 * stack-trace string and hands it to two runnables on the CORE thread pool: one tracks a
 * q1sdk_crash event, the other classifies the trace and may uninstall a Mender patch. The handler
 * then waits 500 ms, forwards to the default handler captured before init() replaced it, and kills
 * the process. init() must be called to install it, and its helper thread keeps reclaiming the
 * default-handler slot for three seconds afterwards.
 */
package com.q1.sdk.common.listener;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.mender.MenderUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;

public final class JavaCrashListener {
    public static final String TAG = "JavaCrashListener";

    /**
     * All members are static, so any attempt to create an instance fails at once.
     */
    public JavaCrashListener() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Read once when the class is initialized, which happens before init() first sets the new
     * handler, so it holds the handler that was in place before. The crash handler forwards to it.
     */
    public static Thread.UncaughtExceptionHandler DEFAULT_UNCAUGHT_EXCEPTION_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    public static void init() {
        Thread.setDefaultUncaughtExceptionHandler(UNCAUGHT_EXCEPTION_HANDLER);

        // The check runs on a separate thread so that init() returns at once.
        new Thread(checkHandler).start();
    }

    public static Runnable checkHandler = new Runnable() {
        @Override
        public void run() {
            long time = System.currentTimeMillis();
            // 距离启动3秒内去检查一下
            while (true) {
                // The loop does not sleep: for 3000 ms it keeps checking the slot and puts this
                // handler back whenever other code has installed its own.
                if (Thread.getDefaultUncaughtExceptionHandler() != UNCAUGHT_EXCEPTION_HANDLER) {
                    Thread.setDefaultUncaughtExceptionHandler(UNCAUGHT_EXCEPTION_HANDLER);
                }
                if (System.currentTimeMillis() - time >= 3000) {
                    break;
                }
            }
        }
    };

    public static final Thread.UncaughtExceptionHandler UNCAUGHT_EXCEPTION_HANDLER = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread t, Throwable throwable) {
            Log.w(TAG, "Mender, 捕获到崩溃: " + throwable.getMessage());

            String stackTrace;
            if (throwable == null) {
                stackTrace = "发生崩溃，但是没有捕获到具体异常信息：throwable is null";
            } else {
                final Writer writer = new StringWriter();
                final PrintWriter printWriter = new PrintWriter(writer);
                throwable.printStackTrace(printWriter);
                // After the full trace, each cause in the chain is also printed on its own, down
                // to the root.
                Throwable cause = throwable.getCause();
                while (cause != null) {
                    cause.printStackTrace(printWriter);
                    cause = cause.getCause();
                }
                printWriter.flush();
                stackTrace = writer.toString();
            }

            // 上报卸载补丁包原因
            ReportUninstallMender reportUninstallMender = new ReportUninstallMender();
            reportUninstallMender.setStackTrace(stackTrace);
            // Both runnables are queued on the same CORE pool. Which one finishes first is left to
            // the pool.
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.CORE).run(reportUninstallMender);

            // 上报崩溃
            ReportCrash reportCrash = new ReportCrash();
            reportCrash.setStackTrace(stackTrace);
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.CORE).run(reportCrash);

            try {
                // 等500ms，等待闪退日志上传
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Forwarding keeps the earlier handler's crash behaviour. It is skipped when no
            // default handler existed at class initialization.
            if (DEFAULT_UNCAUGHT_EXCEPTION_HANDLER != null) {
                DEFAULT_UNCAUGHT_EXCEPTION_HANDLER.uncaughtException(t, throwable);
            }

            try {
                // Ends the process here in case the earlier handler returned instead of
                // terminating it.
                Process.killProcess(Process.myPid());
                System.exit(1);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    };

    public static class ReportCrash implements Runnable {
        public String stackTrace;

        /**
         * Instances are created only inside the crash handler, which then sets the trace.
         */
        private ReportCrash() {
        }

        public void setStackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
        }

        @Override
        public void run() {
            HashMap<String, Object> props = new HashMap<>();
            props.put("stack_trace", stackTrace);
            // Sends the trace under the stack_trace key of the q1sdk_crash event.
            ReportHelper.track("q1sdk_crash", props);
            Log.e(TAG, "Mender, 捕获到崩溃: " + stackTrace);
            Log.w(TAG, "Mender, 捕获到崩溃，是否已安装补丁: " + MenderUtils.isMenderInstalled());
        }
    }

    public static class ReportUninstallMender implements Runnable {
        public String stackTrace;

        /**
         * Created only by the crash handler, which fills in the trace before queuing it.
         */
        private ReportUninstallMender() {
        }

        public void setStackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
        }

        /**
         * 检查崩溃类型
         * @return 1:unity崩溃  2:sdk崩溃  4:native崩溃
         * 例如1|4 = 5 代表时 unity&&native崩溃，没有sdk崩溃
         * 1|2|4 = 7 代表 unity&&sdk&&native崩溃
         * 0代表无法识别崩溃类型
         * -1那种情况是给的报错原因是空值
         */
        private int crashType(String content) {
            if (TextUtils.isEmpty(content)) {
                return -1;
            }
            int type = 0;
            // 判定unity 存在即算
            String[] flagsUnity = {"libunity.so", "at libunity", "at libxlua", "UnityMain  >>>", "UnityFramework",
                "libil2cpp.so", "Unity version", "UnityMain"};
            for (String flag : flagsUnity) {
                if (content.contains(flag)) {
                    // The break adds 1 only once, however many Unity markers match. The same holds
                    // for the SDK group, so the sum equals the bitwise OR of the flags.
                    type = type + 1;
                    break;
                }
            }

            // 获取SDK崩溃的判定
            String[] flagsSdk = {"com.q1"};
            for (String flag : flagsSdk) {
                if (content.contains(flag)) {
                    type = type + 2;
                    break;
                }
            }

            // 获取 native 崩溃
            if ((content.contains("fault addr") && content.contains("SIGSEGV"))
                || (content.contains("fault addr") && content.contains("SIGABRT"))
                || (content.contains("fault addr") && content.contains("SIGBUS"))) {
                type = type + 4;
            }
            return type;
        }

        @Override
        public void run() {
            /**
             * 检查崩溃类型
             * 1:unity崩溃  2:sdk崩溃  4:native崩溃
             * 例如1|4 = 5 代表时 unity&&native崩溃，没有sdk崩溃
             * 1|2|4 = 7 代表 unity&&sdk&&native崩溃
             * 0代表无法识别崩溃类型
             * -1那种情况是给的报错原因是空值
             */
            int checkResult = crashType(stackTrace);
            if (-1 == checkResult) {
                // An empty trace ends the task with no uninstall and no report.
                return;
            }
            // unity 判定
            boolean isUnityCrash = false;
            // sdk 判定
            boolean isSdkCrash = false;
            // native 崩溃
            boolean isNativeCrash = false;

            // 判定unity 存在即算
            if ((checkResult & 1) == 1) {
                Log.d(TAG, "unity崩溃，stack track: " + stackTrace);
                isUnityCrash = true;
            }

            // 判定 native 崩溃，如果有
            if ((checkResult & 4) == 4) {
                Log.d(TAG, "native崩溃，stack track: " + stackTrace);
                isNativeCrash = true;
            }

            // 判定sdk崩溃，如果有
            if ((checkResult & 2) == 2) {
                Log.d(TAG, "sdk崩溃，stack track: " + stackTrace);
                isSdkCrash = true;
            }

            // 无法识别崩溃类型
            if (checkResult == 0) {
                Log.d(TAG, "无法识别崩溃类型，stack track: " + stackTrace);
            }

            // 如果触发unity崩溃，或者native崩溃，但是没有sdk崩溃，那么不卸载补丁
            if ((isUnityCrash || isNativeCrash) && !isSdkCrash) {
                Log.d(TAG, "确认是unity或者native崩溃，且没有发生sdk崩溃，不卸载补丁。stack track: " + stackTrace);
                return;
            }

            // 其余情况，若已安装补丁则上报并卸载补丁
            if (MenderUtils.isMenderInstalled()) {
                HashMap<String, Object> props = new HashMap<>();
                props.put("reason", "q1sdk_crash");
                props.put("uninstall_patch_version", MenderUtils.patchVersion());
                props.put("stack_trace", stackTrace);
                // The event is tracked before uninstall() runs, so patchVersion() is read while
                // the patch is still installed.
                ReportHelper.track("mender_auto_uninstall", props);
                Log.i(TAG, "Mender, 捕获到崩溃，检查到已安装补丁包，开始卸载补丁..");
                MenderUtils.uninstall();
                Log.i(TAG, "Mender, 补丁卸载完成..");
            }
        }
    }
}
