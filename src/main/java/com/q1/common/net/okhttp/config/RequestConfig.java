package com.q1.common.net.okhttp.config;

import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.concurrent.TimeUnit;

/**
 * The settings of one request: timeouts, retries and progress listeners.
 */
public class RequestConfig {
    private final TimeUnit timeUnit;
    private final long readTimeOut;
    private final long writeTimeOut;
    private final long connTimeOut;
    private final int maxRetry;
    private final ProgressListener upLoadListener;
    private final ProgressListener downloadListener;

    private RequestConfig(RequestConfigBuilder builder) {
        this.timeUnit = builder.timeUnit;
        this.readTimeOut = builder.readTimeOut;
        this.writeTimeOut = builder.writeTimeOut;
        this.connTimeOut = builder.connTimeOut;
        this.maxRetry = builder.maxRetry;
        this.upLoadListener = builder.upLoadListener;
        this.downloadListener = builder.downloadListener;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    public long getConnTimeOut() {
        return connTimeOut;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public ProgressListener getUpLoadListener() {
        return upLoadListener;
    }

    public ProgressListener getDownloadListener() {
        return downloadListener;
    }

    public static final class RequestConfigBuilder {
        private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        private long readTimeOut;
        private long writeTimeOut;
        private long connTimeOut;
        private int maxRetry;
        private ProgressListener upLoadListener;
        private ProgressListener downloadListener;

        private RequestConfigBuilder() {
        }

        public static RequestConfigBuilder builderRequestConfig() {
            return new RequestConfigBuilder();
        }

        public RequestConfigBuilder timeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }

        public RequestConfigBuilder readTimeOut(long readTimeOut) {
            this.readTimeOut = readTimeOut;
            return this;
        }

        public RequestConfigBuilder writeTimeOut(long writeTimeOut) {
            this.writeTimeOut = writeTimeOut;
            return this;
        }

        public RequestConfigBuilder connTimeOut(long connTimeOut) {
            this.connTimeOut = connTimeOut;
            return this;
        }

        public RequestConfigBuilder maxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        public RequestConfigBuilder upLoadListener(ProgressListener upLoadListener) {
            this.upLoadListener = upLoadListener;
            return this;
        }

        public RequestConfigBuilder downloadListener(ProgressListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
