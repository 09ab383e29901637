/*
 * Lists which of three map apps can be used on the device, and keeps one chosen MapInfo in the
 * Q1CacheUtils memory cache under MAP_INFO. getMapList checks each app through Q1Utils and builds
 * a new list in a fixed order, with type codes 1, 2 and 3. getMapInfo returns null until
 * setMapInfo has stored a value.
 */
package com.q1.sdk.common.repository;

import android.app.Activity;

import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:地图信息
 */
public class MapRepository extends AbsRepository {

    public static final String KEY_PRE = "MapRepository_";
    public static final String MAP_INFO = KEY_PRE + "MapInfo";

    /**
     * @return 地图信息
     */
    public MapInfo getMapInfo() {
        return Q1CacheUtils.getMemoryData(MAP_INFO, MapInfo.class);
    }

    /**
     * @param mapIfno 地图信息
     */
    public void setMapInfo(MapInfo mapIfno) {
        Q1CacheUtils.setMemoryData(MAP_INFO, mapIfno);
    }

    /**
     * @param activity 用于检查地图应用的Activity
     * @return 当前手机可用的有哪些地图
     */
    public List<MapInfo> getMapList(Activity activity) {
        // The list is empty, not null, when no app is supported, and each call builds new MapInfo
        // objects.
        List<MapInfo> mapList = new ArrayList<>();
        if (Q1Utils.supportBaidu(activity)) {
            mapList.add(addMapInfo(1, "百度地图"));
        }
        if (Q1Utils.supportGaode(activity)) {
            mapList.add(addMapInfo(2, "高德地图"));
        }
        if (Q1Utils.supportTencent(activity)) {
            mapList.add(addMapInfo(3, "腾讯地图"));
        }
        return mapList;
    }

    /**
     * Builds a MapInfo from a type code and a display name; the caller adds it to the list.
     */
    private MapInfo addMapInfo(int typeMap, String mapName) {
        MapInfo mapInfo = new MapInfo();
        mapInfo.setTypeMap(typeMap);
        mapInfo.setMapName(mapName);
        return mapInfo;
    }


}
