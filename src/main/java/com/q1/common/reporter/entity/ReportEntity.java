/*
 * Holds a log server's reply as a code and a message. The no-argument constructor leaves code 0
 * and msg null, and only code has a setter.
 */
package com.q1.common.reporter.entity;

/**
 * A log server's answer to one report: code 1 means taken.
 */
public class ReportEntity {
    private int code;
    private String msg;

    public ReportEntity() {
    }

    public ReportEntity(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ReportEntity{code=" + code + ", msg='" + msg + "'}";
    }
}
