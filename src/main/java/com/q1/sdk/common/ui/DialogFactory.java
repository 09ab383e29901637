/*
 * Builds SDK dialogs keyed by UIWindow. obtainClazz compares the key by identity with the built-in
 * CommonUIWindow constants and unpacks the positional param array into that dialog's constructor.
 * If no constant matches, it asks each IObtain registered through addObtain, in registration
 * order, and returns the first non-null result, or null when none answers. The obtains list is
 * static, so registrations are shared by every caller in the process.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;

import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.entity.ThirdShareInfo;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.ui.debug.DebugCheckIdDialog;
import com.q1.sdk.common.ui.debug.DebugMainDialog;
import com.q1.sdk.common.ui.debug.DebugNoPrivateDialog;
import com.q1.sdk.common.ui.debug.DebugPrivateDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIWindow;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog 工厂
 */
public class DialogFactory {

    /**
     * Registration order decides which obtainer answers first for a key that several obtainers
     * handle. addObtain only ever appends and nothing here removes entries.
     */
    public static List<IObtain> obtains = new ArrayList<>();

    public static void addObtain(IObtain obtain) {
        if (obtain == null) {
            Q1LogUtils.w("Q1SDK_SDK", "addObtain failed, obtain is null.");
            return;
        }

        // Duplicates, as judged by equals, are ignored, so registering the same obtainer twice
        // does not make it run twice.
        if (obtains.contains(obtain)) {
            return;
        }

        obtains.add(obtain);
    }

    /**
     * param must match the chosen dialog's positions and types. A wrong type throws
     * ClassCastException and a short array throws ArrayIndexOutOfBoundsException. The (int) casts,
     * as on param[0] for DebugPrivateDialog, need a boxed Integer, and a null there throws on
     * unboxing.
     */
    public static Object obtainClazz(UIWindow uiWindow, Object[] param) {
        if (uiWindow == CommonUIWindow.ChannelPrivacyPolicyDialog) {
            return new ChannelPrivacyPolicyDialog((PrivacyPolicyCallback) param[0]);
        } else if (uiWindow == CommonUIWindow.PrivacyPolicyDialog) {
            // showComplianceView passes the callback alone: the dialog then only closes on agree.
            return new PrivacyPolicyDialog((PrivacyPolicyCallback) param[0], param.length > 1 ? (int) param[1] : 0);
        } else if (uiWindow == CommonUIWindow.PrivacyConfirmationDialog) {
            return new PrivacyConfirmationDialog((PrivacyPolicyCallback) param[0]);
        }else if (uiWindow == CommonUIWindow.PrivacyRevocationDialog) {
            return new PrivacyRevocationDialog((Activity) param[0], (PrivacyPolicyCallback) param[1]);
        } else if (uiWindow == CommonUIWindow.AuthTipDialog) {
            // Any length other than exactly one, including zero, falls back to the default text.
            // param must still be non-null, because its length is read.
            if (param.length == 1) {
                return new AuthTipDialog((String) param[0]);
            }
            return new AuthTipDialog();
        } else if (uiWindow == CommonUIWindow.NetworkTipDialog) {
            return new NetworkTipDialog();
        }else if(uiWindow == CommonUIWindow.DebugCheckIdDialog) {
            return new DebugCheckIdDialog();
        }else if(uiWindow == CommonUIWindow.DebugMainDialog) {
            return new DebugMainDialog();
        }else if(uiWindow == CommonUIWindow.DebugNoPrivateDialog) {
            return new DebugNoPrivateDialog((String)param[0]);
        }else if(uiWindow == CommonUIWindow.DebugPrivateDialog) {
            return new DebugPrivateDialog((int)param[0]);
        }else if(uiWindow == CommonUIWindow.ThirdMapDialog) {
            return new ThirdMapDialog((Activity) param[0]);
        }else if(uiWindow == CommonUIWindow.ThirdShareDialog) {
            return new ThirdShareDialog((Activity) param[0], (ThirdShareInfo) param[1]);
        }else if(uiWindow == CommonUIWindow.SettingPermissionDialog) {
            return new SettingPermissionDialog((int) param[0]);
        }else if(uiWindow == CommonUIWindow.UpdateApkDialog) {
            return new UpdateApkDialog((UpdateApkBuilder) param[0]);
        }else if(uiWindow == CommonUIWindow.ConfirmAndCancelDialog){
            // The ConfirmAndCancelDialog key builds the MVP variant, not the deprecated class.
            // param[3] must be a non-null Boolean, or unboxing throws.
            return new ConfirmAndCancelMvpDialog((String) param[0],
                    (String) param[1],
                    (String) param[2],
                    (Boolean) param[3],
                    (ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener) param[4]);
        }

        // 内置弹窗都不匹配时，交给外部注册的 IObtain 创建
        for (IObtain obtain: obtains) {
            // Reached only when no built-in key matched. The first obtainer to return non-null
            // wins, and later obtainers are not consulted.
            Object clazz = obtain.obtainClazz(uiWindow, param);
            if (clazz != null) {
                return clazz;
            }
        }

        return null;

    }

    public interface IObtain {
        Object obtainClazz(UIWindow uiWindow, Object[] param);
    }

}
