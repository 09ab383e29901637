package com.q1.sdk.apm.bean;

import java.util.List;

/**
 * The server's log-upload tasks: each period asks for the logs written between startTime and
 * endTime (seconds), and downloadUrl may name one more file relative to the external files dir.
 */
public class QueryLogUploadTaskRsp {
    public int code;
    public String message;
    public List<Period> result;

    public static class Period {
        public long rid;
        public long startTime;
        public long endTime;
        public String downloadUrl;

        @Override
        public String toString() {
            return "Period{rid=" + rid + ", startTime=" + startTime + ", endTime=" + endTime + ", downloadUrl=" + downloadUrl + '}';
        }
    }

    @Override
    public String toString() {
        return "QueryLogUploadTaskRsp{code=" + code + ", message=" + message + ", result=" + result + '}';
    }
}
