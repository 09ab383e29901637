package com.q1.sdk.apm.logcat;

/**
 * The logcat line as LogcatManager hands it on; the fields are those of the bean.
 */
public class LogcatInfo extends com.q1.sdk.apm.bean.LogcatInfo {
}
