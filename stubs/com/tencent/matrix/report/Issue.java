/*
 * Stand-in for Tencent Matrix (not served by Maven Central as a jar that runs here; its tracers
 * hook the device runtime): the members the APM calls; no tracing runs, so no issue is reported.
 */
package com.tencent.matrix.report;

import org.json.JSONObject;

public class Issue {
    private String tag;
    private JSONObject content;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public JSONObject getContent() {
        return content;
    }

    public void setContent(JSONObject content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "tag[" + tag + "] content[" + content + "]";
    }
}
