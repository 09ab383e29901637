/*
 * A mutable holder of device ids with plain getters and setters; nothing is validated. Only
 * expiredTime is numeric, a long that this class never compares with the clock, so any expiry
 * check happens in its callers.
 */
package com.q1.sdk.common.entity;

/**
 * Device ids from the ZX id SDK: zxid, oaid, its expiry, and the app/vendor aids.
 */
public class ZXIDEntity {
    private String zxid;
    private String oaid;
    /**
     * Stays 0 until setExpiredTime is called.
     */
    private long expiredTime;
    private String aaid;
    private String vaid;

    public String getZxid() {
        return zxid;
    }

    public void setZxid(String zxid) {
        this.zxid = zxid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }
}
