/*
 * Stand-in for Qiniu's network diagnosis (com.qiniu.android.netdiag), whose artifact is not served
 * by Maven Central: receives the diagnosis's progress lines.
 */
package com.qiniu.android.netdiag;

public interface Output {
    void write(String line);
}
