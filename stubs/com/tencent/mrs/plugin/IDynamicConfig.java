/*
 * Stand-in for Tencent Matrix (not served by Maven Central as a jar that runs here; its tracers
 * hook the device runtime): the members the APM calls; no tracing runs, so no issue is reported.
 */
package com.tencent.mrs.plugin;

public interface IDynamicConfig {
    String get(String key, String defStr);

    int get(String key, int defInt);

    long get(String key, long defLong);

    boolean get(String key, boolean defBool);

    float get(String key, float defFloat);
}
