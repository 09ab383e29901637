/*
 * Carries a login outcome to the game: a result code, a message, a channel flag and the signed-in
 * user, which stays null unless set.
 */
package com.q1.sdk.entity;

/**
 * 登录结果: result 0 成功, 其它为失败码.
 */
public class LoginResult {
    private int result;
    private String message;
    private boolean channel;
    private UserInfo userInfo;

    /**
     * Starting at -1 means that a result nobody sets never reads as 0, the success code;
     * DefaultUser.login relies on this by setting only a message.
     */
    public LoginResult() {
        result = -1;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isChannel() {
        return channel;
    }

    public void setChannel(boolean channel) {
        this.channel = channel;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
