/*
 * Six int settings, passed once to the constructor and only read afterwards, since every field is
 * final and there are no setters. The first four are visibilities for QQ friends, QQ zone, WeChat
 * friends and WeChat zone, and the last two are text colours for QQ and WeChat.
 */
package com.q1.sdk.common.entity;

/**
 * How the share dialog shows each target: a View visibility per target and a text colour per app.
 */
public class OtherShareInitBean {
    /**
     * Each visibility is stored as the caller gives it, such as View.VISIBLE or View.GONE; no
     * value is checked.
     */
    private final int qqFriendsVisibility;
    private final int qqZoneVisibility;
    private final int wxFriendsVisibility;
    private final int wxZoneVisibility;
    private final int qqTextInstallColor;
    private final int wxTextInstallColor;

    /**
     * All six arguments are ints, so swapping two still compiles; the order is the four
     * visibilities first, then the QQ colour, then the WeChat colour.
     */
    public OtherShareInitBean(int qqFriendsVisibility, int qqZoneVisibility, int wxFriendsVisibility,
                              int wxZoneVisibility, int qqTextInstallColor, int wxTextInstallColor) {
        this.qqFriendsVisibility = qqFriendsVisibility;
        this.qqZoneVisibility = qqZoneVisibility;
        this.wxFriendsVisibility = wxFriendsVisibility;
        this.wxZoneVisibility = wxZoneVisibility;
        this.qqTextInstallColor = qqTextInstallColor;
        this.wxTextInstallColor = wxTextInstallColor;
    }

    public int getQqFriendsVisibility() {
        return qqFriendsVisibility;
    }

    public int getQqZoneVisibility() {
        return qqZoneVisibility;
    }

    public int getWxFriendsVisibility() {
        return wxFriendsVisibility;
    }

    public int getWxZoneVisibility() {
        return wxZoneVisibility;
    }

    public int getQqTextInstallColor() {
        return qqTextInstallColor;
    }

    public int getWxTextInstallColor() {
        return wxTextInstallColor;
    }
}
