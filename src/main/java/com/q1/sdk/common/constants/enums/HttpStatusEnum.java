package com.q1.sdk.common.constants.enums;

/**
 * Stage of an http request for the trace report: sent, succeeded, failed.
 */
public enum HttpStatusEnum {
    REQ,
    REQ_SUC,
    REQ_FAIL
}
