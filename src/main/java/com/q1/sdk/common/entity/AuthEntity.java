/*
 * Holds the parsed reward list as getters only, with no setters, over a goods list; each entry has
 * a name, an icon string and a count.
 */
package com.q1.sdk.common.entity;

import java.util.List;

/**
 * The rewards the real-name prompt shows (config rewardSchemes, as JSON).
 */
public class AuthEntity {
    private List<AuthBean> goods;

    /**
     * Null when nothing filled it.
     */
    public List<AuthBean> getGoods() {
        return goods;
    }

    public static class AuthBean {
        private String name;
        private String icon;
        private int num;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getNum() {
            return num;
        }
    }
}
