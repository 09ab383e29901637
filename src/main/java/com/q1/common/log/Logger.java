/*
 * Drops lines below the level, prints the rest to Log, and, when the disk cache is on, appends
 * each one with a timestamp to a file. The file's line count is read once and then kept in memory.
 * When the count reaches maxCacheLine, the next write truncates the file and counting starts over.
 */
package com.q1.common.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log lines at or above its level to android.util.Log and, when asked, to a disk cache file
 * that is started over once it holds maxCacheLine lines.
 */
public class Logger {
    private final int level;
    private final boolean needDiskCache;
    private final String cacheFilePath;
    private final int maxCacheLine;
    /**
     * -1 means the file has not been counted yet.
     */
    private int cachedLines = -1;

    private Logger(Builder builder) {
        this.level = builder.level;
        this.needDiskCache = builder.needDiskCache;
        this.cacheFilePath = builder.cacheFilePath;
        this.maxCacheLine = builder.maxCacheLine;
    }

    public void log(int priority, String tag, String msg) {
        // Priorities are Log's ints: with level Log.INFO (4), a Log.DEBUG (3) line is dropped.
        if (priority < level) {
            return;
        }
        Log.println(priority, tag, String.valueOf(msg));
        // An empty or null path turns the file off even when needDiskCache is set.
        if (needDiskCache && !TextUtils.isEmpty(cacheFilePath)) {
            writeDisk(priority, tag, msg);
        }
    }

    /**
     * Synchronized, so the line count and file writes from several threads don't interleave.
     */
    private synchronized void writeDisk(int priority, String tag, String msg) {
        File file = new File(cacheFilePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        if (cachedLines < 0) {
            cachedLines = countLines(file);
        }
        // Example: with maxCacheLine 3 and three lines already written, append is false, so the
        // file is overwritten with the new line and the count ends at 1.
        boolean append = cachedLines < maxCacheLine;
        if (!append) {
            cachedLines = 0;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (Writer writer = new FileWriter(file, append)) {
            writer.write(time + " " + priority + "/" + tag + ": " + msg + "\n");
            // Counted only when the write succeeds.
            cachedLines++;
        } catch (IOException e) {
            Log.w(tag, "log disk cache failed: " + e.getMessage());
        }
    }

    private static int countLines(File file) {
        if (!file.exists()) {
            return 0;
        }
        int lines = 0;
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader(file))) {
            while (reader.readLine() != null) {
                lines++;
            }
        } catch (IOException e) {
            // An unreadable file counts as empty, so lines keep being appended until maxCacheLine
            // more have been written.
            return 0;
        }
        return lines;
    }

    public static class Builder {
        private int level = Log.VERBOSE;
        private boolean needDiskCache;
        private String cacheFilePath;
        private int maxCacheLine = 10000;

        public Builder level(int level) {
            this.level = level;
            return this;
        }

        public Builder needDiskCache(boolean needDiskCache) {
            this.needDiskCache = needDiskCache;
            return this;
        }

        public Builder cacheFilePath(String cacheFilePath) {
            this.cacheFilePath = cacheFilePath;
            return this;
        }

        public Builder maxCacheLine(int maxCacheLine) {
            this.maxCacheLine = maxCacheLine;
            return this;
        }

        public Logger build() {
            return new Logger(this);
        }
    }
}
