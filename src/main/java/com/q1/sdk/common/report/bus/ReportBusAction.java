package com.q1.sdk.common.report.bus;

/**
 * Keys of the report channels on LiveDataBus.
 */
public class ReportBusAction {
    /**
     * The server time in milliseconds, posted once it has been fetched.
     */
    public static final String SERVER_TIME = "report_server_time";
}
