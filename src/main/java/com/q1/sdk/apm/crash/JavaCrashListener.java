/*
 * Installs a process-wide uncaught exception handler for Java crashes. For each crash it builds a
 * JSON record (public properties, stack trace, cause chain, type labels, memory and CPU figures),
 * writes it to a file in the cache directory and dumps buffered logcat to a second file. Both
 * paths go to CrashTaskManager as a new task. It then pauses 1.2 s, finishes all activities and
 * passes the crash to the handler it displaced, or exits. init installs the handler once and
 * starts a thread that, for three seconds, re-installs it whenever another handler replaces it,
 * recording the displaced one as the next in the chain.
 */
package com.q1.sdk.apm.crash;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.cache.utils.GsonUtils;
import com.q1.sdk.apm.base.Q1InitProvider;
import com.q1.sdk.apm.bean.CrashInfo;
import com.q1.sdk.apm.bean.LogcatInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.config.GlobalConfig;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.logcat.LogcatManager;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.report.BcReporterHelper;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.utils.Exceptions;
import com.q1.sdk.apm.utils.FileIOUtils;
import com.q1.sdk.apm.utils.LifeCyclerCallback;
import com.q1.sdk.apm.utils.StringUtil;
import com.q1.sdk.apm.utils.SysLogcatReader;
import com.q1.sdk.apm.utils.cpu.CpuHelper;
import com.q1.sdk.apm.utils.cpu.CpuInfo;
import com.q1.sdk.apm.utils.memory.MemoryInfo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JAVA崩溃捕获
 */
public final class JavaCrashListener implements SysLogcatReader.Callback {

    /**
     * The handler to chain to after recording a crash: it starts as the one present at class load
     * and is overwritten by checkHandler with whichever handler displaced ours.
     */
    private static Thread.UncaughtExceptionHandler DEFAULT_UNCAUGHT_EXCEPTION_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * The handler present when the class loads, used when a later handler passes the crash back to ours.
     */
    private static final Thread.UncaughtExceptionHandler ORIGINAL_UNCAUGHT_EXCEPTION_HANDLER = DEFAULT_UNCAUGHT_EXCEPTION_HANDLER;

    /**
     * A single instance shared by all threads; its last and chainingThread fields are plain,
     * unsynchronized state.
     */
    private static final Thread.UncaughtExceptionHandler UNCAUGHT_EXCEPTION_HANDLER = new Thread.UncaughtExceptionHandler() {
        // Time of the last recorded crash in ms; -1 makes the difference huge, so the 300 ms
        // throttle never blocks the first crash.
        long last = -1L;
        Thread chainingThread = null;

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // Called again on the same thread means a later handler passed the crash back to us.
            if (t == chainingThread) {
                if (null != ORIGINAL_UNCAUGHT_EXCEPTION_HANDLER) {
                    ORIGINAL_UNCAUGHT_EXCEPTION_HANDLER.uncaughtException(t, e);
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
                return;
            }
            // Set before any other check, so even crashes skipped by the config switch or the
            // throttle count as the chain thread if the call comes back.
            chainingThread = t;

            // With crash capture switched off, nothing is recorded; the crash goes straight to the
            // chained handler, and with none the method just returns.
            if (!GlobalConfig.getConfigBean().openCrash) {
                if (null != DEFAULT_UNCAUGHT_EXCEPTION_HANDLER) {
                    DEFAULT_UNCAUGHT_EXCEPTION_HANDLER.uncaughtException(t, e);
                }
                return;
            }

            // Crashes less than 300 ms after the previous recorded one are dropped without
            // recording or chaining. Example: last = 10000 and now = 10250 gives 250 < 300, so it
            // returns.
            if (System.currentTimeMillis() - last < 300L) {
                LogUtils.e("Q1SDK_APM", "密集连续崩溃异常");
                return;
            }
            last = System.currentTimeMillis();
            // A null throwable only produces a text message on the crash bus, then is chained, or
            // the process is killed.
            if (e == null) {
                MsgPublisher.get().crashMsgBus().publishMsg(new Message(16,
                        "发生崩溃，但是没有捕获到具体异常信息：throwable is null"));
                if (DEFAULT_UNCAUGHT_EXCEPTION_HANDLER != null) {
                    DEFAULT_UNCAUGHT_EXCEPTION_HANDLER.uncaughtException(t, e);
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
                return;
            }

            // The public properties form the base object; every field below is added to it.
            JSONObject jo = Properties.getJsonPublicProperties();
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                StringWriter cause_sw = new StringWriter();
                PrintWriter cause_pw = new PrintWriter(cause_sw);
                // The full trace of e already includes its "Caused by" sections; the loop below
                // also prints each cause's own trace into cause_sw. For e with one cause c, sw
                // holds e and c, and cause_sw holds c only.
                e.printStackTrace(pw);
                Throwable cause = e.getCause();
                while (cause != null) {
                    cause.printStackTrace(cause_pw);
                    cause = cause.getCause();
                }
                pw.flush();
                cause_pw.flush();
                String excpStr = sw.toString();
                jo.put("stack_trace", excpStr);

                //不同的 crash 显示不同的日志内容到缩略内容
                String exception;
                // With no cause, the summary comes from StringUtil.getCrashKeyInfo on the full
                // trace; with a cause, the whole cause text is URL-encoded and used instead.
                if (TextUtils.isEmpty(cause_sw.toString())) {
                    exception = StringUtil.getCrashKeyInfo(sw.toString());
                    jo.put("exception", exception);
                } else {
                    exception = cause_sw.toString();
                    // URLEncoder.encode without a charset uses the platform default encoding.
                    jo.put("exception", URLEncoder.encode(exception));
                }

                // Checks run from specific to general. For example, ArrayIndexOutOfBoundsException
                // is reported as IndexOutOfBoundsException, and any other unchecked exception as
                // RuntimeException.
                jo.put("exception_type", exceptionType(e));

                // The crash type is computed from the full trace of e, including its causes.
                jo.put("crash_type", crashTypeStr(excpStr));
                jo.put("apm_version", "1.0.13");
                jo.put("mem_free", MemoryInfo.getAvailMemory(Q1ApmSDK.mApplication));
                jo.put("cpu_free", CpuHelper.getAvailMemory(Q1ApmSDK.mApplication));
                jo.put("cpu_arc", CpuInfo.getCpuArchitecture());
            } catch (JSONException e1) {
                // A JSON error leaves jo with the fields added before it, and recording goes on.
                e1.printStackTrace();
            }
            String strException = jo.toString();

            // 崩溃日志打印到类型到文件中，以上传
            String crashLogDir = Q1InitProvider.context.getCacheDir().getAbsolutePath() + File.separatorChar + "crash_log";
            String crashFilePath = crashLogDir + File.separatorChar + System.currentTimeMillis() + "_crash.txt";
            Log.d("Q1SDK_APM_UPLOAD", "JavaCrashListener, crashFilePath: " + crashFilePath);
            // The file is written before the task is added, because the upload step zips this
            // path.
            FileIOUtils.writeFileFromString(crashFilePath, strException);

            // Dumps the buffered logcat and returns its path; this becomes system_log_file_path
            // and is zipped together with the crash file.
            String crashFileFullPath = LogcatManager.logBuffer.writeToFile();
            // 拼装上传地址，上传是异步进行的
            final String crashFileUrl = CrashTaskUploader.buildDownloadFileUrl(crashFilePath);
            try {
                jo.put("stack_trace_file", crashFileUrl);
                // 文件地址信息，用于后面文件打包上传
                jo.put("crash_file_path", crashFilePath);
                //系统日志文件名
                jo.put("system_log_file_path", crashFileFullPath);
            } catch (JSONException jsonException) {
                LogUtils.d("Q1SDK_APM_UPLOAD", "JavaCrashListener, JSONException: " + Exceptions.cause(jsonException));
            }
            // 构建CrashTask
            CrashTask crashTask = CrashTask.buildDefaultTask(GsonUtils.fromJson(jo.toString(), CrashInfo.class));
            // 交由CrashTask处理上传、上报
            CrashTaskManager.getInstance().addTask(crashTask);

            LogUtils.write2File("crash_log", "", strException);

            try {
                // A fixed 1.2 s pause; nothing here waits for the upload itself, so an upload
                // still running when the process ends leaves its task in the cached map.
                Thread.sleep(1200L);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            Log.d("Q1SDK_APM", "JavaCrashListener, sleep 结束");
            LifeCyclerCallback.finishAllActivity();
            // Chains to the displaced handler; with none, the process exits with status 1.
            if (null != DEFAULT_UNCAUGHT_EXCEPTION_HANDLER) {
                Log.d("Q1SDK_APM", "监听到崩溃，DEFAULT_UNCAUGHT_EXCEPTION_HANDLER != null");
                DEFAULT_UNCAUGHT_EXCEPTION_HANDLER.uncaughtException(t, e);
            } else {
                Log.d("Q1SDK_APM", "监听到崩溃，执行System.exit(1) 退出应用");
                System.exit(1);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    };

    /**
     * @param excpStr stacktrace 信息
     * @return 崩溃类型位标志：1 unity，2 sdk，4 native；为空时返回 -1
     */
    private static int crashType(String excpStr) {
        if (TextUtils.isEmpty(excpStr)) {
            return -1;
        }

        int type = 0;
        //crash 识别
        String[] unityArray = {"libunity.so", "at libunity", "at libxlua", "UnityMain  >>>", "UnityFramework", "libil2cpp.so", "Unity version", "UnityMain"};
        String[] q1SdkArray = {"com.q1"};
        // Plain case-sensitive substring tests; "UnityMain" also matches any line that contains
        // "UnityMain  >>>".
        for (String item : unityArray) {
            if (excpStr.contains(item)) { //判断unity crash
                type += 1;
                break;
            }
        }

        for (String item : q1SdkArray) {
            if (excpStr.contains(item)) { //判断sdk类型 crash
                type += 2;
                break;
            }
        }

        if ((excpStr.contains("fault addr") && excpStr.contains("SIGSEGV"))
                || (excpStr.contains("fault addr") && excpStr.contains("SIGABRT"))
                || (excpStr.contains("fault addr") && excpStr.contains("SIGBUS"))) {
            type += 4;
        }

        return type;
    }

    /**
     * 不同的类型自行增加
     *
     * @param excpStr
     * @return 崩溃类型描述
     */
    private static String crashTypeStr(String excpStr) {
        // Labels are appended in the fixed order unity, native, sdk, with no separator, so type 7
        // gives the three labels run together.
        StringBuilder builder = new StringBuilder();
        int type = crashType(excpStr);
        if (-1 == type) {
            return "未识别";
        }

        if ((type & 1) == 1) {
            LogUtils.d("Q1SDK_APM", "unity崩溃，stack track: " + excpStr);
            builder.append("unity崩溃");
        }

        if ((type & 4) == 4) {
            LogUtils.d("Q1SDK_APM", "native崩溃，stack track: " + excpStr);
            builder.append("native崩溃");
        }

        if ((type & 2) == 2) {
            LogUtils.d("Q1SDK_APM", "sdk崩溃，stack track: " + excpStr);
            builder.append("sdk崩溃");
        }

        // Type 0 means a non-empty trace that matched no marker; it gets the same label as an
        // empty trace.
        if (0 == type) {
            LogUtils.d("Q1SDK_APM", "无法识别崩溃类型，stack track: " + excpStr);
            return "未识别";
        }

        return builder.toString();
    }

    /**
     * Order matters because the last two tests are catch-alls: StackOverflowError and
     * OutOfMemoryError are named before the generic Error. Checked exceptions such as IOException
     * give "other".
     */
    private static String exceptionType(Throwable e) {
        if (e instanceof NullPointerException) {
            return "NullPointerException";
        } else if (e instanceof ArithmeticException) {
            return "ArithmeticException";
        } else if (e instanceof IllegalArgumentException) {
            return "IllegalArgumentException";
        } else if (e instanceof IllegalStateException) {
            return "IllegalStateException";
        } else if (e instanceof IndexOutOfBoundsException) {
            return "IndexOutOfBoundsException";
        } else if (e instanceof NoSuchElementException) {
            return "NoSuchElementException";
        } else if (e instanceof StackOverflowError) {
            return "StackOverflowError";
        } else if (e instanceof OutOfMemoryError) {
            return "OutOfMemoryError";
        } else if (e instanceof ClassCastException) {
            return "ClassCastException";
        } else if (e instanceof RuntimeException) {
            return "RuntimeException";
        } else if (e instanceof Error) {
            return "Error";
        } else {
            return "other";
        }
    }

    /**
     * Empty: the callback interface is implemented, but log lines are ignored.
     */
    @Override
    public void onReceiveLog(LogcatInfo info) {

    }

    /**
     * A busy loop that, for three seconds after init, re-installs our handler whenever another one
     * is set. The displaced handler is stored in DEFAULT_UNCAUGHT_EXCEPTION_HANDLER so crashes are
     * still passed to it.
     */
    private static Runnable checkHandler = new Runnable() {
        @Override
        public void run() {
            long s = System.currentTimeMillis();
            // 3 秒内持续确保默认异常处理器为本监听
            do {
                if (Thread.getDefaultUncaughtExceptionHandler() != UNCAUGHT_EXCEPTION_HANDLER) {
                    // If the displacing handler itself chains to ours, a crash comes back to
                    // uncaughtException on the same thread; the chainingThread check then forwards
                    // it to ORIGINAL_UNCAUGHT_EXCEPTION_HANDLER.
                    DEFAULT_UNCAUGHT_EXCEPTION_HANDLER = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(UNCAUGHT_EXCEPTION_HANDLER);
                }
            } while (System.currentTimeMillis() - s < 3000L);
        }
    };

    /**
     * Set at the end of init; later calls return early.
     */
    private static boolean started = false;

    /**
     * Static-only class; the constructor throws, which also blocks creation through reflection.
     */
    private JavaCrashListener() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Order: crash listening in BcReporterHelper, then handler installation, then the guard
     * thread, which starts its three-second window now.
     */
    public static void init() {
        if (started) {
            return;
        }

        BcReporterHelper.startCrashListening();
        Thread.setDefaultUncaughtExceptionHandler(UNCAUGHT_EXCEPTION_HANDLER);
        new Thread(checkHandler).start();
        started = true;
    }

    @SuppressWarnings("unused")
    private static void reportToThinking(JSONObject jsonObject) {
        try {
            ConcurrentHashMap<String, Object> thinkingProperties = new ConcurrentHashMap<>();
            for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                thinkingProperties.put(key, jsonObject.opt(key));
            }
            LogUtils.i("Q1SDK_APM", "JavaCrashListener," + "reportToThinking() ");
            LogUtils.i("Q1SDK_APM", "JavaCrashListener," + "reportToThinking() reportBody:" + jsonObject);
            LogUtils.i("Q1SDK_APM", "APM 崩溃registerReportCallback, "+" JavaCrashListener, reportToThinking()");
            ReportBean bean = new ReportBean();
            bean.eventName = "crash";
            bean.extInfo = jsonObject.toString();
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(thinkingProperties);
            bean.params = params;
            LogUtils.i("Q1SDK_APM", "APM 国内sdk 上报崩溃, apmReportEventV2()");
            Q1ApmSDK.getGlobalReportCallbackV2().apmReportEventV2(bean);
        } catch (Exception exception) {
            exception.printStackTrace();
            LogUtils.w("Q1SDK_APM", "APM 崩溃, reportToThinking(), Exception: " + Exceptions.cause(exception));
        }
    }

}
