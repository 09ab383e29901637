/*
 * Stand-in for the file logger's transfer hub (com.iget.datatranshub), which is not served by
 * Maven Central: only the upload-trigger constants the APM passes to Flog.
 */
package com.iget.datatranshub;

public class DataTransHub {
    /** Flog hands a finished log file to its upload listener by itself. */
    public static final int UploadTriggerWayWayAuto = 1;
    /** Files are uploaded only when the app asks. */
    public static final int UploadTriggerWayWayManual = 2;
}
