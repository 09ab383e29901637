/*
 * Saves and reads debug overrides for pid, app id, uuid, role id and user id through SpUtils. Each
 * save method writes under the same key field that its matching getter reads, so a value saved
 * here is what that getter returns later.
 */
package com.q1.sdk.utils;

import com.q1.common.util.SpUtils;

/**
 * 用于Debug获取或者改变参数的
 */
public class DebugModel {
    /**
     * These key fields are public and not final, so reassigning one points both its getter and its
     * setter at a different stored entry.
     */
    public static String pid_key = "pid_key";
    public static String appid_key = "appid_key";
    public static String uuid_key = "uuid_key";
    public static String roleId_key = "roleId_key";
    public static String userId_key = "userId_key";
    public static int debugPid(){
        return SpUtils.getInt(pid_key);
    }
    public static int debugAppId(){
        return SpUtils.getInt(appid_key);
    }
    public static String debugUuid(){
        return SpUtils.getString(uuid_key);
    }
    public static String debugRoleId(){
        return SpUtils.getString(roleId_key);
    }
    public static String debugUserId(){
        return SpUtils.getString(userId_key);
    }



    public static void saveDebugPid(int pid){
        SpUtils.putInt(pid_key,pid);
    }

    public static void saveDebugAppid(int appid){
        SpUtils.putInt(appid_key,appid);
    }
    public static void saveDebugUuid(String uuid){
        SpUtils.putString(uuid_key,uuid);
    }
    public static void saveDebugRoleId(String roleId){
        SpUtils.putString(roleId_key,roleId);
    }
    public static void saveDebugUserId(String userId){
        SpUtils.putString(userId_key,userId);
    }
}
