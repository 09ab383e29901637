package com.q1.sdk.apm.logcat;

import com.q1.sdk.apm.utils.SysLogcatReader;

/**
 * Keeps the process's latest logcat lines in logBuffer, so a crash report can carry them.
 */
public class LogcatManager {

    public interface Callback {
        void onReceiveLog(LogcatInfo info);
    }

    public static final RingBuffer logBuffer = new RingBuffer(500);

    private static Callback callback;
    private static final SysLogcatReader reader = new SysLogcatReader(info -> {
        Callback current = callback;
        if (current != null) {
            current.onReceiveLog((LogcatInfo) info);
        }
    });

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public static void start() {
        reader.start();
    }

    public static void stop() {
        reader.stop();
    }
}
