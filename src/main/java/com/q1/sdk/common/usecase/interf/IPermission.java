/*
 * Declares the permission contract: boolean checks for a given permission array or for one fixed
 * kind (storage read or write, camera, phone state, audio recording, notifications), requests that
 * report through callbacks, and two entry points whose parameters match the Activity
 * permission-result and activity-result callbacks. Requests come in two styles: ones taking an
 * InnerPermissionCallback, and IfNeed ones taking a tip text, a PermissionCallback and a cancel
 * flag.
 */
package com.q1.sdk.common.usecase.interf;

import android.content.Intent;

import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;

public interface IPermission {

    /**
     * 检测所传入权限数组是否通过
     */
    boolean hasPermission(String[] permissions);

    /**
     * 检测是否有读写sd卡权限
     */
    boolean hasSdcardPermission();

    /**
     * 检测是否有读sd卡权限
     */
    boolean hasSdcardReadPermission();

    /**
     * 检测是否有写sd卡权限
     */
    boolean hasSdcardWritePermission();

    /**
     * 检测是否有相机权限
     */
    boolean hasCameraPermission();

    /**
     * 检测是否读取设备状态权限
     */
    boolean hasPhoneStatePermission();

    /**
     * 检测是否有录音权限
     */
    boolean hasRecordAudioPermission();

    /**
     * 检测是否有通知权限
     */
    boolean hasNotificationPermission();

    /**
     * 当用户第一次允许开启应用权限的情况下 xx情况下再次请求xx权限，此时已经拒绝了，进行重新请求询问
     */
    boolean hasRefusalPermission(final String... permissions);

    /**
     * Has the parameters of Activity.onRequestPermissionsResult; grantResults lines up index by
     * index with permissions.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Has the parameters of Activity.onActivityResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void requestPermissions(final String[] permissions, final InnerPermissionCallback callback);

    /**
     * Same request as the two-argument form, with a rationale text added.
     */
    void requestPermissions(String rationale, final String[] permissions, final InnerPermissionCallback callback);

    /**
     * @param callback 获取SD卡权限（加权限请求的弹框）
     * @return 是否已经获取SD卡权限
     */
    boolean requestSdcardPermission(InnerPermissionCallback callback);

    /**
     * The last flag is taken as whether touching outside the prompt cancels it; the tip is the
     * text shown with it.
     */
    void requestSdcardPermissionIfNeed(String tip, PermissionCallback callback, boolean canceledOnTouchOutside);

    /**
     * @param callback 获取相机权限
     * @return 是否已经获取相机权限
     */
    boolean requestCameraPermission(InnerPermissionCallback callback);

    void requestCameraPermissionIfNeed(String tip, PermissionCallback callback, boolean canceledOnTouchOutside);

    /**
     * 录音权限请求
     *
     * @param tip         提示语
     * @param callback    馈
     * @param isCanCancel 是否可取消
     */
    void requestRecordPermissionIfNeed(String tip, PermissionCallback callback, boolean isCanCancel);

    /**
     * 通知权限请求
     *
     * @param tip         提示语
     * @param callback    馈
     * @param isCanCancel 是否可取消
     */
    void requestNotificationIfNeed(String tip, PermissionCallback callback, boolean isCanCancel);

    /**
     * Same shape as the other IfNeed requests, for reading phone state.
     */
    void requestReadPhoneStatePermissionIfNeed(String tip, PermissionCallback callback, boolean isCanCancel);
}
