package com.q1.common.reporter;

/**
 * Codes of the report queue: a report answered with SUCCESS is done, anything else is retried.
 */
public final class ReportConstants {
    public static final int SUCCESS = 1;
    public static final int FAIL = -1;
    public static final int DEFAULT_RETRY_COUNT = 3;

    private ReportConstants() {
    }
}
