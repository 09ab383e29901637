/*
 * Holds a game's role data and extra key-value fields in public fields filled by chained setters.
 * String fields start as empty text and numeric fields as zero, so a field that is never set holds
 * those values rather than null.
 */
package com.q1.sdk;

import java.util.HashMap;

/**
 * The role data and extra fields a game passes with a preset event
 * (Q1PlatformSDK.trackPresetEventV2). Each setter returns this for chaining.
 */
public class ReportBuilder {
    public int serverId;
    public String serverName = "";
    public String roleId = "";
    public String roleName = "";
    public int roleLevel;
    public int vipLevel;
    public String gameUserId = "";
    public long roleCreateTime;
    public long roleLevelTime;
    public long totalRevenue;
    public String loginId = "";
    /**
     * Filled through extra; a key added twice keeps the last value, and the map is public, so
     * callers can also change it directly.
     */
    public HashMap<String, Object> extraMaps = new HashMap<>();

    /**
     * Each setter stores its value as passed, null included, and returns this, so calls chain,
     * e.g. new ReportBuilder().serverId(1).roleLevel(5).extra("k", 2).
     */
    public ReportBuilder serverId(int serverId) {
        this.serverId = serverId;
        return this;
    }

    public ReportBuilder serverName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public ReportBuilder roleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public ReportBuilder roleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public ReportBuilder roleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public ReportBuilder vipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public ReportBuilder gameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
        return this;
    }

    public ReportBuilder roleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
        return this;
    }

    public ReportBuilder roleLevelTime(long roleLevelTime) {
        this.roleLevelTime = roleLevelTime;
        return this;
    }

    public ReportBuilder totalRevenue(long totalRevenue) {
        this.totalRevenue = totalRevenue;
        return this;
    }

    public ReportBuilder loginId(String loginId) {
        this.loginId = loginId;
        return this;
    }

    /**
     * An extra field sent with the event.
     */
    public ReportBuilder extra(String key, Object value) {
        // HashMap accepts a null key and null values, so both are stored as given.
        extraMaps.put(key, value);
        return this;
    }
}
