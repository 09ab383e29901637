package com.q1.sdk.common.exception;

/**
 * Where an unexpected error came from: a module and its part.
 */
public interface UnknownEnum {

    enum BaseModule implements UnknownEnum {
        UI,
        SERVER,
        RESPONSE
    }

    enum AdModule implements UnknownEnum {
        Baidu,
        Kuaishou,
        Tencent,
        Toutiao,
        UC
    }

    enum ReportModule implements UnknownEnum {
        Thinking
    }

    enum OtherModule implements UnknownEnum {
        Image,
        Network
    }
}
