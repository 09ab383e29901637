package com.q1.sdk.apm.log;

/**
 * Settings of a file log: its folder, key, file name prefix, days kept and file size cap (KB).
 */
public class LogConfig {
    public String logdir;
    public String pubkey;
    public String nameprefix;
    public int cachedays;
    public int maxFileSize;
}
