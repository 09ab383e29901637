package com.q1.sdk.common.constants.enums;

/**
 * Keys of the developer config's custom params.
 */
public enum DevelopCustomEnum {
    KEY_IS_OPEN_CUSTOM_KEYBOARD("isOpenCustomKeyboardAndroid"),
    KEY_IS_OPEN_SERVICE_FEEDBACK("isOpenServiceFeedback"),
    KEY_SERVICE_FEEDBACK_PATH("serviceFeedbackPath"),
    KEY_Q1HELPER_ACCESS_PATH("q1helperAccessPath"),
    KEY_Q1HELPER_SDK_CONFIG_PATH("q1helperSdkConfigPath"),
    KEY_Q1HELPER_UNITY_EVENT_PATH("q1helperUnityEventPath");

    private final String key;

    DevelopCustomEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
