package com.q1.sdk.apm.bean;

import java.util.Map;

/**
 * An event handed to the SDK's report callback: its name, its parameters and the raw JSON body.
 */
public class ReportBean {
    public String eventName;
    public Map<String, Object> params;
    public String extInfo;
}
