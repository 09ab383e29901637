/*
 * Each constant fixes its description when it is built, and getDesc returns it. Q1SdkError puts
 * the constant's name, not this description, before its message.
 */
package com.q1.sdk.common.exception;

/**
 * Errors in the game's integration of the SDK.
 */
public enum GameErrorEnum {
    SET_INIT_PARAM_ERROR("init parameters missing"),
    PID_ERROR("pid or appId missing"),
    Q1_CALLBACK_ERROR("Q1Callback missing"),
    GET_CONFIG_ERROR("config read before it was fetched"),
    PARAM_ERROR("parameter error"),
    THINKING_SDK_CONFIG("analytics SDK config error");

    private final String desc;

    GameErrorEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
