/*
 * Runs at most one logcat child process at a time. start launches it with a daemon thread that
 * parses each output line into a LogcatInfo for the callback, and stop destroys it; start while a
 * process is set does nothing.
 */
package com.q1.sdk.apm.utils;

import android.util.Log;

import com.q1.sdk.apm.bean.LogcatInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads this process's logcat ("logcat -v threadtime --pid") on its own thread and hands each
 * line to the callback.
 */
public class SysLogcatReader {

    public interface Callback {
        void onReceiveLog(LogcatInfo info);
    }

    private final Callback callback;
    private volatile Process process;

    public SysLogcatReader(Callback callback) {
        this.callback = callback;
    }

    public synchronized void start() {
        if (process != null) {
            return;
        }
        try {
            // stderr is merged into the read stream, so logcat's own error text also reaches the
            // callback as lines.
            process = new ProcessBuilder("logcat", "-v", "threadtime", "--pid=" + android.os.Process.myPid())
                    .redirectErrorStream(true).start();
        } catch (IOException e) {
            Log.w("Q1SDK_APM", "SysLogcatReader, logcat not available: " + e.getMessage());
            // On a launch failure process stays null, so a later start tries again.
            return;
        }
        // The thread keeps its own reference, so stop clearing the field does not touch it; its
        // loop ends when the destroyed process's output ends.
        final Process reading = process;
        Thread thread = new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(reading.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    // The callback runs on the reader thread, not on the caller of start.
                    callback.onReceiveLog(LogcatInfo.parse(line, new com.q1.sdk.apm.logcat.LogcatInfo()));
                }
            } catch (IOException e) {
                Log.w("Q1SDK_APM", "SysLogcatReader stopped: " + e.getMessage());
            }
        }, "Q1SDK_APM_LOGCAT");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
