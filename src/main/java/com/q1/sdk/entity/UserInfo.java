/*
 * Holds the signed-in user as LoginResult hands it to the game and UserData keeps it: identity,
 * session tokens, account flags and an optional channel token. Each field is a plain bean property
 * with no checks, so strings and u8Token are null, flags false and numbers 0 until set. UserData
 * counts a user as signed in only when userId is non-empty, and it maps a null id, name or session
 * to an empty string.
 */
package com.q1.sdk.entity;

/**
 * 登录用户信息.
 */
public class UserInfo {
    private String userId;
    private String userName;
    /**
     * Session and refresh token are the same pair that UserSessionInfo holds;
     * UserData.getRefreshToken reads its token through Q1SpUtils, not from this field.
     */
    private String session;
    private String refreshToken;
    /**
     * Shares its name with LoginResult.channel, but the two are separate fields, and nothing here
     * keeps them equal.
     */
    private boolean channel;
    private boolean visitor;
    private boolean newUser;
    private boolean bindMobile;
    private String mobile;
    /**
     * A long that this class never interprets; 0 when unset, like the two int status fields below.
     */
    private long exp;
    private int readNameStatus;
    private int noneKid;
    /**
     * Null unless a channel login set it; callers must check it before reading its fields.
     */
    private U8Token u8Token;

    /**
     * 渠道 (U8) 登录校验得到的令牌信息.
     */
    public static class U8Token {
        /**
         * suc is the token's own success flag, separate from LoginResult.result; timestamp is kept
         * as a string and is never parsed here.
         */
        private boolean suc;
        private String extension;
        private String sdkUserID;
        private String sdkUsername;
        private String timestamp;

        public boolean isSuc() {
            return suc;
        }

        public void setSuc(boolean suc) {
            this.suc = suc;
        }

        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public String getSdkUserID() {
            return sdkUserID;
        }

        public void setSdkUserID(String sdkUserID) {
            this.sdkUserID = sdkUserID;
        }

        public String getSdkUsername() {
            return sdkUsername;
        }

        public void setSdkUsername(String sdkUsername) {
            this.sdkUsername = sdkUsername;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
}

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public boolean isChannel() {
        return channel;
    }

    public void setChannel(boolean channel) {
        this.channel = channel;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getExp() {
        return exp;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public int getReadNameStatus() {
        return readNameStatus;
    }

    public void setReadNameStatus(int readNameStatus) {
        this.readNameStatus = readNameStatus;
    }

    public int getNoneKid() {
        return noneKid;
    }

    public void setNoneKid(int noneKid) {
        this.noneKid = noneKid;
    }

    public U8Token getU8Token() {
        return u8Token;
    }

    public void setU8Token(U8Token u8Token) {
        this.u8Token = u8Token;
    }
}
