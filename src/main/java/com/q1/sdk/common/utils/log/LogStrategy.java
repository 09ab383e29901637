package com.q1.sdk.common.utils.log;

/**
 * Where Q1LogUtils writes a log line, by level.
 */
public interface LogStrategy {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
