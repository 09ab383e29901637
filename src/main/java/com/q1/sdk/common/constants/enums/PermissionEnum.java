/*
 * Maps a permission string to a short page id by comparing it with the first entry of each
 * permission array in CommConstants.
 */
package com.q1.sdk.common.constants.enums;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;

import java.util.Arrays;

/**
 * @Describe 权限枚举
 */
public enum PermissionEnum {

    //存储权限
    PERMISSION_SDCARD("CC"),

    //录音权限
    PERMISSION_RECORD("AU"),

    //电话权限
    PERMISSION_READ_PHONE_STATE("SB"),

    //摄像头权限
    PERMISSION_CAMERA("CR");

    public static ChangeQuickRedirect changeQuickRedirect;

    public final String permissionPageId;

    PermissionEnum(String permissionPageId) {
        this.permissionPageId = permissionPageId;
    }

    public String getPageId() {
        return permissionPageId;
    }

    /**
     * permission must be non-null, or the first check throws. The storage test runs first and uses
     * contains rather than equals, so any string containing the first storage entry maps to CC.
     * Only the first element of each array is compared. When nothing matches, the result is an
     * empty string, not null.
     */
    public static String getPageId(String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permission}, null, changeQuickRedirect, true, 190, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (permission.contains((CharSequence) Arrays.asList(CommConstants.PERMISSIONS_ARR_SDCARD).get(0))) {
            return PERMISSION_SDCARD.getPageId();
        }
        if (permission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_RECORD_AUDIO).get(0))) {
            return PERMISSION_RECORD.getPageId();
        }

        if (permission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_READ_PHONE_STATE).get(0))) {
            return PERMISSION_READ_PHONE_STATE.getPageId();
        }
        if (permission.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_CAMERA).get(0))) {
            return PERMISSION_CAMERA.getPageId();
        }


        return "";
    }

}
