/* Stand-in for the union SDK: the game's listener for the channel's results. */
package com.dratalix.union.open.game;

public interface SQUnionSDKListener {
    void onInitSuccess();

    void onInitFailed(String msg);

    void onLoginSuccess(String token);

    void onLoginFailed(String msg);

    void onLogout();

    void onLogoutFailed(String msg);

    void onPaySuccess(String msg);

    void onPayFailed(String msg);

    void onPayCancel();

    void onExitSuccess();

    void onExitFailed();

    void onSwitchAccount(String token);

    void onOtherResult(int code, String message, Object data);
}
