/*
 * Success value of MenderManager.init: a result code and the menderId whose patch was loaded.
 */
package com.q1.mender.entity;

public class PatchResult {
    private final int code;
    private final String menderId;

    public PatchResult(int code, String menderId) {
        this.code = code;
        this.menderId = menderId;
    }

    public int getCode() {
        return code;
    }

    public String getMenderId() {
        return menderId;
    }
}
