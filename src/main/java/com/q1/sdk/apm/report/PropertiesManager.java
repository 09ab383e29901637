/*
 * Keeps a shared set of property names, seeded with eleven defaults, and a separate blacklist of
 * names, behind a lazily created instance. Add and remove calls reject a null set or an empty key
 * with a warning. Otherwise they return the result of the underlying set operation.
 */
package com.q1.sdk.apm.report;

import android.text.TextUtils;

import com.q1.sdk.apm.log.LogUtils;

import java.util.HashSet;

public class PropertiesManager {

    private final String TAG = getClass().getSimpleName();

    private static PropertiesManager propertiesManager;
    private HashSet<String> propertiesList;
    private HashSet<String> blackProperties;

    public PropertiesManager() {
        init();
    }

    public static PropertiesManager getInstance() {
        // Created on first call; because the constructor is public, separately constructed
        // instances keep their own sets.
        if (propertiesManager == null) {
            propertiesManager = new PropertiesManager();
        }
        return propertiesManager;
    }

    /**
     * 初始化
     */
    private void init() {
        propertiesList = new HashSet<>();
        blackProperties = new HashSet<>();
        propertiesList.add(Properties.os);
        propertiesList.add(Properties.ver);
        propertiesList.add(Properties.mod);
        propertiesList.add(Properties.mac);
        propertiesList.add(Properties.imei);
        propertiesList.add(Properties.androidId);
        propertiesList.add(Properties.startNum);
        propertiesList.add(Properties.updateTime);
        propertiesList.add(Properties.startTime);
        propertiesList.add(Properties.installTime);
        propertiesList.add(Properties.environment);
    }

    /**
     * init also replaces blackProperties with an empty set, so this path would clear the blacklist
     * too.
     */
    private HashSet<String> properties() {
        if (propertiesList == null) {
            init();
        }
        return propertiesList;
    }

    /**
     * 批量添加属性
     */
    public boolean add(HashSet<String> args) {
        if (args == null) {
            LogUtils.w(TAG, "Properties add failed, properties is null.");
            return false;
        }
        // Returns true only if at least one name was new; adding a set that holds only os returns
        // false, since os is a default.
        return properties().addAll(args);
    }

    /**
     * 添加属性
     */
    public boolean add(String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtils.w(TAG, "Properties add failed, key is null.");
            return false;
        }
        return properties().add(key);
    }

    /**
     * 批量删除属性
     */
    public boolean remove(HashSet<String> args) {
        if (args == null) {
            LogUtils.w(TAG, "Properties remove failed, properties is null.");
            return false;
        }
        // Returns true only if at least one of the given names was present.
        return properties().removeAll(args);
    }

    /**
     * 移除属性
     */
    public boolean remove(String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtils.w(TAG, "Properties remove failed, key is null.");
            return false;
        }
        return properties().remove(key);
    }

    /**
     * 添加属性到黑名单
     */
    public void addToBlackList(String key) {
        blackProperties.add(key);
    }

    /**
     * 从黑名单中移除属性
     */
    public void removeFormBlackList(String key) {
        blackProperties.remove(key);
    }

    /**
     * 判断属性是否在黑名单中
     */
    public boolean inBlackList(String key) {
        return blackProperties.contains(key);
    }

    /**
     * 获取properties
     */
    public HashSet<String> getProperties() {
        // Returns the live set, not a copy, so changes made by callers alter it directly.
        return properties();
    }

    /**
     * 获取 blackProperties
     */
    public HashSet<String> getBlackProperties() {
        // Also the live set, so edits through it act like addToBlackList and removeFormBlackList.
        return blackProperties;
    }
}
