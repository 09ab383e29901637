/*
 * Stand-in for the file logger com.iget.flog (not served by Maven Central): the static front that
 * writes through the Flog set with setLogImp; nothing is written before that.
 */
package com.iget.flog;

import java.nio.charset.StandardCharsets;

public class Log {
    public static final int LEVEL_VERBOSE = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_WARNING = 4;
    public static final int LEVEL_ERROR = 5;

    private static volatile Flog logImp;

    public static void setLogImp(Flog flog) {
        logImp = flog;
    }

    public static void v(String tag, String msg, Throwable tr) {
        write(LEVEL_VERBOSE, tag, msg, tr);
    }

    public static void d(String tag, String msg, Throwable tr) {
        write(LEVEL_DEBUG, tag, msg, tr);
    }

    public static void i(String tag, String msg, Throwable tr) {
        write(LEVEL_INFO, tag, msg, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        write(LEVEL_WARNING, tag, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        write(LEVEL_ERROR, tag, msg, tr);
    }

    public static void v(String tag, String msg) {
        write(LEVEL_VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        write(LEVEL_DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        write(LEVEL_INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        write(LEVEL_WARNING, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        write(LEVEL_ERROR, tag, msg, null);
    }

    private static void write(int level, String tag, String msg, Throwable tr) {
        Flog flog = logImp;
        if (flog == null) {
            return;
        }
        LogInfo info = new LogInfo();
        info.mLevel = level;
        info.mTag = tag;
        info.mPid = android.os.Process.myPid();
        info.mTid = Thread.currentThread().getId();
        String text = tr == null ? String.valueOf(msg) : msg + '\n' + android.util.Log.getStackTraceString(tr);
        flog.write(info, text.getBytes(StandardCharsets.UTF_8));
    }
}
