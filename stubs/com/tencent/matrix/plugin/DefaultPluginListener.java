/*
 * Stand-in for Tencent Matrix (not served by Maven Central as a jar that runs here; its tracers
 * hook the device runtime): the members the APM calls; no tracing runs, so no issue is reported.
 */
package com.tencent.matrix.plugin;

import android.content.Context;
import android.util.Log;

import com.tencent.matrix.report.Issue;

public class DefaultPluginListener implements PluginListener {
    public DefaultPluginListener(Context context) {
    }

    @Override
    public void onReportIssue(Issue issue) {
        Log.i("Matrix.DefaultPluginListener", "report issue content: " + issue);
    }
}
