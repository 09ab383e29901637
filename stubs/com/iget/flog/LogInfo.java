/*
 * Stand-in for the file logger com.iget.flog (not served by Maven Central): one log record's
 * header fields.
 */
package com.iget.flog;

public class LogInfo {
    public int mLevel;
    public String mTag;
    public String mFilename;
    public String mFuncname;
    public int mLine;
    public int mPid;
    public long mTid;
    public long mMaintid;
}
