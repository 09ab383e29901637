package com.q1.sdk.common.report.entity;

/**
 * One recorded user or local action, uploaded as a list in the "sdkdata" field.
 */
public class UploadActionEntity {
    public String viewID;

    public String getViewID() {
        return viewID;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }
}
