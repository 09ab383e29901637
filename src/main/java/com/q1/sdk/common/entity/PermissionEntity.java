package com.q1.sdk.common.entity;

/**
 * A runtime permission the SDK asks for: the Android permission, its display name and what it is used for.
 */
public class PermissionEntity {
    private final String permission;
    private final String permissionName;
    private final String permissionDesc;

    public PermissionEntity(String permission, String permissionName, String permissionDesc) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionDesc = permissionDesc;
    }

    public String getPermission() {
        return permission;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public String getPermissionDesc() {
        return permissionDesc;
    }

    /**
     * What the permission dialog shows: its text and the page id it reports.
     */
    public static class PermissionUi {
        private String content;
        private String permissionPageId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPermissionPageId() {
            return permissionPageId;
        }

        public void setPermissionPageId(String permissionPageId) {
            this.permissionPageId = permissionPageId;
        }
    }
}
