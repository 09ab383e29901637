/*
 * Holds one real-name authentication answer as three plain ints; every field is 0 until set, and
 * for idAuth 0 reads as not authenticated.
 */
package com.q1.sdk.entity;

/**
 * 实名认证结果: idAuth 0 未认证, 1 成年, 2 未成年.
 */
public class AuthResult {
    private int result;
    private int idAuth;
    private int age;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getIdAuth() {
        return idAuth;
    }

    public void setIdAuth(int idAuth) {
        this.idAuth = idAuth;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
