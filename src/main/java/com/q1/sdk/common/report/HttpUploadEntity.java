package com.q1.sdk.common.report;

/**
 * The outcome of one HTTP request: which api, when it started and ended, how long it took, and
 * its status code and message.
 */
public class HttpUploadEntity {
    public String api;
    public long starttime;
    public long endtime;
    public long cost;
    public String viewID;
    public String message;
    public int statuscode;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatuscode(int statuscode) {
        this.statuscode = statuscode;
    }

    @Override
    public String toString() {
        return "{api=" + api + ", starttime=" + starttime + ", endtime=" + endtime + ", cost=" + cost
                + ", viewID=" + viewID + ", message=" + message + ", statuscode=" + statuscode + "}";
    }
}
