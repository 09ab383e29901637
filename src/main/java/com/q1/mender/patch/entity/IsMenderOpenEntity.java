package com.q1.mender.patch.entity;

/** Answer of the switch route: result 1 hot update on, 0 off. */
public class IsMenderOpenEntity {
    private int result;

    public int getResult() {
        return result;
    }
}
