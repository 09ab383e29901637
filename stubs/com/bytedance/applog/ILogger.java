/* Stand-in for the Toutiao (Bytedance) AppLog SDK's logger, which no registry here serves: the project's logger hook. */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
