/*
 * Holds one permission's display name and description text, filled through setters and read back
 * by the permission list and detail screens. It is Serializable so it can travel in a fragment's
 * argument Bundle.
 */
package com.q1.sdk.pop.entity;

import java.io.Serializable;

/**
 * 权限信息（sdcard, camera,device, audio）
 */
public class PermissionDetailEntity implements Serializable {
    public String permissionDes;
    public String permissionName;

    public String getPermissionDes() {
        return permissionDes;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionDes(String permissionDes) {
        this.permissionDes = permissionDes;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    @Override
    public String toString() {
        return "PermissionDetailEntity{" +
                "permissionName='" + permissionName + '\'' +
                ", permissionDes=" + permissionDes +
                '}';
    }
}
