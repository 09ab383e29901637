package com.q1.sdk.common.entity;

/**
 * A payment method the pay screen shows (config payShow).
 */
public class PayEntity {
    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
