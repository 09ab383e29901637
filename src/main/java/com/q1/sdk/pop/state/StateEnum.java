package com.q1.sdk.pop.state;

/**
 * The pop view states that PopViewStateHelper can add and remove.
 */
public enum StateEnum {
    AGE_STATE,
    KEYBOARD_STATE,
    USER_CENTER_STATE
}
