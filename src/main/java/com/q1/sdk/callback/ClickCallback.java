package com.q1.sdk.callback;

/**
 * Game callback for clicks inside the SDK's screens that the game handles itself (the recharge entry).
 */
public interface ClickCallback {
    void onClickRechargeCallback();
}
