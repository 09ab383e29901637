/*
 * Login reply fields have getters only and no setters here; UserInfoRepository.saveLogin copies
 * all seven fields into the shared UserInfo.
 */
package com.q1.sdk.user.entity;

/**
 * 登录接口返回的账号与会话信息.
 */
public class LoginEntity {
    private String userId;
    private String userName;
    private String session;
    private String refreshToken;
    private String mobile;
    private boolean bindMobile;
    private long exp;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getSession() {
        return session;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    public long getExp() {
        return exp;
    }
}
