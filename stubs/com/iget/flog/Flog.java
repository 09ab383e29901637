/*
 * Stand-in for the file logger com.iget.flog (not served by Maven Central). Writes each record as
 * one text line, at once, to "<prefix>_<yyyy-MM-dd>_<n>.log" in the data folder, starting a new
 * file at the size cap or a new day; deletes files older than the expiry at start; with the
 * automatic trigger, hands a finished file to the upload listener once the reporting interval has
 * passed since the last upload. Not rebuilt: the original's memory-mapped buffer (buffer size,
 * write period and the cache folder are kept but unused) and its encryption with the public key.
 */
package com.iget.flog;

import com.iget.datatranshub.DataTransHub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Flog {
    private static final String LEVELS = "AVDIWE";

    private final File cacheDir;
    private final File dataDir;
    private final String pubKey;
    private String prefix = "log";
    private long reportingIntervalSeconds;
    private int retryIntervalMs;
    private int bufferSize;
    private int writeDiskPeriodMs;
    private long expiredSeconds;
    private long fileMaxSize = Long.MAX_VALUE;
    private int uploadTriggerWay = DataTransHub.UploadTriggerWayWayManual;
    private UploadListener uploadListener;

    private boolean started;
    private File current;
    private String currentDay;
    private long lastUploadAt = System.currentTimeMillis();

    private Flog(String cachePath, String dataPath, String pubKey) {
        this.cacheDir = new File(cachePath);
        this.dataDir = new File(dataPath);
        this.pubKey = pubKey;
    }

    public static Flog makeFlog(String cachePath, String dataPath, String pubKey) {
        return new Flog(cachePath, dataPath, pubKey);
    }

    public void setReportingInterval(long seconds) {
        this.reportingIntervalSeconds = seconds;
    }

    public void setRetryInterval(int ms) {
        this.retryIntervalMs = ms;
    }

    public void setBufferSize(int bytes) {
        this.bufferSize = bytes;
    }

    public void setDataFilePrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setExpiredTime(long seconds) {
        this.expiredSeconds = seconds;
    }

    public void setFileMaxSize(long bytes) {
        this.fileMaxSize = bytes;
    }

    public void setUploadTriggerWayWay(int way) {
        this.uploadTriggerWay = way;
    }

    public void setWriteDiskPeriod(int ms) {
        this.writeDiskPeriodMs = ms;
    }

    public void setUploadImp(UploadListener listener) {
        this.uploadListener = listener;
    }

    public synchronized void start() {
        cacheDir.mkdirs();
        dataDir.mkdirs();
        File[] files = dataDir.listFiles();
        if (files != null && expiredSeconds > 0) {
            long oldest = System.currentTimeMillis() - expiredSeconds * 1000L;
            for (File file : files) {
                if (file.isFile() && file.lastModified() < oldest) {
                    file.delete();
                }
            }
        }
        started = true;
    }

    public synchronized void write(LogInfo info, byte[] content) {
        if (!started) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        StringBuilder line = new StringBuilder()
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)).append(' ')
                .append(info.mLevel >= 0 && info.mLevel < LEVELS.length() ? LEVELS.charAt(info.mLevel) : '?').append('/')
                .append(info.mTag).append(' ').append(info.mPid).append(' ').append(info.mTid);
        if (info.mFilename != null && !info.mFilename.isEmpty()) {
            line.append(" [").append(info.mFilename).append(':').append(info.mFuncname).append(':').append(info.mLine).append(']');
        }
        line.append(' ').append(new String(content, StandardCharsets.UTF_8)).append('\n');
        try {
            File file = fileFor(day);
            try (OutputStream out = new FileOutputStream(file, true)) {
                out.write(line.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            android.util.Log.w("Flog", "write failed: " + e);
        }
    }

    /** The file to append to: the current one, or a new one at a new day or past the size cap. */
    private File fileFor(String day) {
        if (current != null && day.equals(currentDay) && current.length() < fileMaxSize) {
            return current;
        }
        File finished = current;
        dataDir.mkdirs();
        int n = 0;
        File file;
        do {
            file = new File(dataDir, prefix + "_" + day + "_" + (++n) + ".log");
        } while (file.exists() && file.length() >= fileMaxSize);
        current = file;
        currentDay = day;
        if (finished != null) {
            uploadIfDue(finished);
        }
        return current;
    }

    private void uploadIfDue(File finished) {
        long now = System.currentTimeMillis();
        if (uploadTriggerWay == DataTransHub.UploadTriggerWayWayAuto && uploadListener != null
                && now - lastUploadAt >= reportingIntervalSeconds * 1000L) {
            lastUploadAt = now;
            uploadListener.onUpload(finished.getAbsolutePath());
        }
    }

    public void notifyUploadSuccess(String filePath) {
        android.util.Log.d("Flog", "uploaded: " + filePath);
    }

    /** A failed file is offered again once the retry interval has passed. */
    public synchronized void notifyUploadFailed(String filePath) {
        lastUploadAt = System.currentTimeMillis() - reportingIntervalSeconds * 1000L + retryIntervalMs;
        android.util.Log.d("Flog", "upload failed: " + filePath);
    }

    /** Starts writing again after release. */
    public synchronized void reaWaken() {
        start();
    }

    public synchronized void release() {
        started = false;
        current = null;
    }
}
