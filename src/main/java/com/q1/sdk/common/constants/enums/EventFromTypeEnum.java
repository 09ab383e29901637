package com.q1.sdk.common.constants.enums;

/**
 * Who started a traced event flow.
 */
public enum EventFromTypeEnum {
    unknown,
    game,
    sdk
}
