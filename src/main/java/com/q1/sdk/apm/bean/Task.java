package com.q1.sdk.apm.bean;

/**
 * A unit of work for TaskManager. taskInfo is a ReportInfo, an UploadFileTaskExtraInfo (or its
 * JSON when read back from the database) or the text to write to the log.
 */
public class Task {
    public static final int TYPE_REPORT = 1;
    public static final int TYPE_UPLOAD_FILE = 2;
    public static final int TYPE_WRITE_LOG = 3;

    public long id;
    public int type;
    public Object taskInfo;

    public Task(long id, int type, Object taskInfo) {
        this.id = id;
        this.type = type;
        this.taskInfo = taskInfo;
    }
}
