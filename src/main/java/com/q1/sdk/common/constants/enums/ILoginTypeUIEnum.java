package com.q1.sdk.common.constants.enums;

/**
 * A login type as the trace report names the login screen.
 */
public interface ILoginTypeUIEnum {
    String getLoginTypeUI();
}
