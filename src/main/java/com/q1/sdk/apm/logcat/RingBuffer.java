/*
 * Keeps the most recent log lines in a fixed-size circular array, overwriting the oldest once it
 * is full, and can dump them oldest-first to a file in the app cache. All three methods share one
 * lock, so a put never interleaves with a dump.
 */
package com.q1.sdk.apm.logcat;

import com.q1.sdk.apm.base.Q1InitProvider;
import com.q1.sdk.apm.utils.FileIOUtils;

import java.io.File;

public class RingBuffer {
    private String[] logBuffer;
    private int capacity;
    private int writePosition;
    private int size;

    public RingBuffer(int capacity) {
        this.writePosition = 0;
        this.size = 0;
        this.capacity = capacity;
        this.logBuffer = new String[capacity];
    }

    public synchronized StringBuffer getLogsInOrderAsStringBuffer() {
        StringBuffer logsString = new StringBuffer();

        for (int i = 0; i < this.size; i++) {
            // The oldest entry sits size slots behind writePosition, and adding capacity keeps the
            // operand non-negative. For example, with capacity 4, writePosition 1 and size 4, i=0
            // gives index 1 and i=3 gives index 0.
            int index = ((this.writePosition - this.size + i + this.capacity) % this.capacity);
            logsString.append(logBuffer[index]);
            logsString.append('\n'); // 添加换行符，以便每条日志一行
        }

        return logsString;
    }

    public synchronized void put(String log) {
        logBuffer[writePosition] = log;
        // Capacity must be positive, because a capacity of zero makes this modulo throw.
        writePosition = (writePosition + 1) % capacity;
        if (size < capacity) {
            size++;
        }
    }

    public synchronized String writeToFile() {
        String logsString = getLogsInOrderAsStringBuffer().toString();

        String path = Q1InitProvider.context.getCacheDir() + File.separator + "system_log" + File.separator + "system_log.txt";
        FileIOUtils.writeFileFromString(path, logsString);
        return path;
    }
}
