/* Stand-in for the ZX device id SDK's id, which no registry here serves. */
package com.zx.sdk.api;

import org.json.JSONObject;

public class ZXID {
    private final String value;
    private final String openid;
    private final long expiredTime;
    private final JSONObject aids;

    public ZXID(String value, String openid, long expiredTime, JSONObject aids) {
        this.value = value;
        this.openid = openid;
        this.expiredTime = expiredTime;
        this.aids = aids;
    }

    public String getValue() {
        return value;
    }

    public String getOpenid() {
        return openid;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public JSONObject getAids() {
        return aids;
    }
}
