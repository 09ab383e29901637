/*
 * Carries one crash as public fields keyed like the report. It is filled either field by field or
 * from a crash message by the String constructor. toString shows only the identifying fields, not
 * the stack or the device figures.
 */
package com.q1.sdk.apm.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Java crash as JavaCrashListener records it (field names are the report's keys).
 */
public class CrashInfo {
    public String crash_task_id;
    public String exception;
    public String exception_type;
    public String crash_type;
    public String stack_trace;
    public String stack_trace_file;
    public String crash_file_path;
    public String system_log_file_path;
    public String apm_version;
    public String eventTimeFormat;
    public long mem_free;
    public String cpu_free;
    public String cpu_arc;

    public CrashInfo() {
    }

    /**
     * From a crash message: the crash's JSON, or plain text when the crash carried no throwable.
     */
    public CrashInfo(String content) {
        // If content is not a JSON object, the JSONObject constructor throws before any field is
        // set. Then only exception gets the raw text, every other field stays null, and mem_free
        // stays 0.
        try {
            JSONObject jo = new JSONObject(content);
            // For a missing key optString gives an empty string, not null, so a JSON message
            // without some key leaves that field empty.
            crash_task_id = jo.optString("crash_task_id");
            exception = jo.optString("exception");
            exception_type = jo.optString("exception_type");
            crash_type = jo.optString("crash_type");
            stack_trace = jo.optString("stack_trace");
            stack_trace_file = jo.optString("stack_trace_file");
            crash_file_path = jo.optString("crash_file_path");
            system_log_file_path = jo.optString("system_log_file_path");
            apm_version = jo.optString("apm_version");
            eventTimeFormat = jo.optString("eventTimeFormat");
            // optLong yields 0 when mem_free is absent or not a number.
            mem_free = jo.optLong("mem_free");
            cpu_free = jo.optString("cpu_free");
            cpu_arc = jo.optString("cpu_arc");
        } catch (JSONException e) {
            exception = content;
        }
    }

    @Override
    public String toString() {
        return "CrashInfo{crash_task_id=" + crash_task_id + ", exception_type=" + exception_type
                + ", crash_type=" + crash_type + ", exception=" + exception
                + ", crash_file_path=" + crash_file_path + '}';
    }
}
