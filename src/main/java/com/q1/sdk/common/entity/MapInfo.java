/*
 * A plain holder that the page's values are set into and then read from; nothing is checked or
 * converted, so each text field stays null and typeMap stays 0 until it is set.
 */
package com.q1.sdk.common.entity;

/**
 * A map app to navigate with (1 Baidu, 2 Gaode, 3 Tencent) and the destination the web page gives.
 */
public class MapInfo {
    /**
     * Defaults to 0, which is not one of the three listed map apps, so a destination whose type
     * was never set matches none of them.
     */
    private int typeMap;
    private String mapName;
    private String toAddress;
    /**
     * Latitude and longitude are kept as the text the page sends; nothing here parses them or
     * checks their range.
     */
    private String toLatitude;
    private String toLongitude;

    public int getTypeMap() {
        return typeMap;
    }

    public void setTypeMap(int typeMap) {
        this.typeMap = typeMap;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(String toLatitude) {
        this.toLatitude = toLatitude;
    }

    public String getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(String toLongitude) {
        this.toLongitude = toLongitude;
    }
}
