/*
 * Holds a refresh token and a session together; the constructor takes the refresh token first, so
 * passing the two strings in the other order still compiles but swaps them.
 */
package com.q1.sdk.entity;

/**
 * 交给网页的会话信息.
 */
public class UserSessionInfo {
    private String refreshToken;
    private String session;

    /**
     * No value is checked here, and either one can be replaced later through its setter.
     */
    public UserSessionInfo(String refreshToken, String session) {
        this.refreshToken = refreshToken;
        this.session = session;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
