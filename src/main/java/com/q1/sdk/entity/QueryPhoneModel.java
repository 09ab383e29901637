/*
 * Holds the answer to a bound-phone query: a bind flag, the masked number and a message.
 */
package com.q1.sdk.entity;

/**
 * 绑定手机号查询结果: isbindphone -1 已绑定, 0 未绑定; maskphone 为掩码后的手机号.
 */
public class QueryPhoneModel {
    /**
     * The flag is an int, not a boolean; its default 0 is the not-bound value, so a fresh object
     * reports an unbound phone until it is set.
     */
    private int isbindphone;
    private String maskphone;
    private String message;

    public int getIsbindphone() {
        return isbindphone;
    }

    public void setIsbindphone(int isbindphone) {
        this.isbindphone = isbindphone;
    }

    public String getMaskphone() {
        return maskphone;
    }

    public void setMaskphone(String maskphone) {
        this.maskphone = maskphone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
