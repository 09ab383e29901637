/*
 * Stand-in for Tencent Matrix (not served by Maven Central as a jar that runs here; its tracers
 * hook the device runtime): the members the APM calls; no tracing runs, so no issue is reported.
 */
package com.tencent.matrix.trace;

import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.trace.config.TraceConfig;

public class TracePlugin extends Plugin {
    private final TraceConfig traceConfig;

    public TracePlugin(TraceConfig config) {
        this.traceConfig = config;
    }

    public TraceConfig getTraceConfig() {
        return traceConfig;
    }
}
