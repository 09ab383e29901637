/*
 * Each constant wraps one dialog class and is created once, when this class loads. A new UIWindow
 * built for the same class is a different object and does not match these constants. Each field
 * has the same name as the class it wraps; in X.class, X still names the imported type, not the
 * field.
 */
package com.q1.sdk.common.ui.manager;

import com.q1.sdk.common.ui.AuthTipDialog;
import com.q1.sdk.common.ui.ChannelPrivacyPolicyDialog;
import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;
import com.q1.sdk.common.ui.NetworkTipDialog;
import com.q1.sdk.common.ui.PrivacyConfirmationDialog;
import com.q1.sdk.common.ui.PrivacyPolicyDialog;
import com.q1.sdk.common.ui.PrivacyRevocationDialog;
import com.q1.sdk.common.ui.SettingPermissionDialog;
import com.q1.sdk.common.ui.ThirdMapDialog;
import com.q1.sdk.common.ui.ThirdShareDialog;
import com.q1.sdk.common.ui.UpdateApkDialog;
import com.q1.sdk.common.ui.debug.DebugCheckIdDialog;
import com.q1.sdk.common.ui.debug.DebugMainDialog;
import com.q1.sdk.common.ui.debug.DebugNoPrivateDialog;
import com.q1.sdk.common.ui.debug.DebugPrivateDialog;

/**
 * The SDK's built-in windows. DialogFactory tells them apart by identity.
 */
public class CommonUIWindow {

    public static final UIWindow PrivacyPolicyDialog = new UIWindow(PrivacyPolicyDialog.class);
    public static final UIWindow ChannelPrivacyPolicyDialog = new UIWindow(ChannelPrivacyPolicyDialog.class);
    public static final UIWindow PrivacyConfirmationDialog = new UIWindow(PrivacyConfirmationDialog.class);
    public static final UIWindow PrivacyRevocationDialog = new UIWindow(PrivacyRevocationDialog.class);
    public static final UIWindow AuthTipDialog = new UIWindow(AuthTipDialog.class);
    public static final UIWindow NetworkTipDialog = new UIWindow(NetworkTipDialog.class);
    /**
     * DebugMainDialog opens this window and the two privacy debug windows. DebugPrivateDialog gets
     * the parameter 0, and DebugNoPrivateDialog gets the text of q1_debug_no_private.
     */
    public static final UIWindow DebugCheckIdDialog = new UIWindow(DebugCheckIdDialog.class);
    public static final UIWindow DebugMainDialog = new UIWindow(DebugMainDialog.class);
    public static final UIWindow DebugNoPrivateDialog = new UIWindow(DebugNoPrivateDialog.class);
    public static final UIWindow DebugPrivateDialog = new UIWindow(DebugPrivateDialog.class);
    public static final UIWindow ThirdMapDialog = new UIWindow(ThirdMapDialog.class);
    public static final UIWindow ThirdShareDialog = new UIWindow(ThirdShareDialog.class);
    public static final UIWindow SettingPermissionDialog = new UIWindow(SettingPermissionDialog.class);
    public static final UIWindow UpdateApkDialog = new UIWindow(UpdateApkDialog.class);
    /**
     * The only constant whose name differs from its class: it wraps ConfirmAndCancelMvpDialog.
     */
    public static final UIWindow ConfirmAndCancelDialog = new UIWindow(ConfirmAndCancelMvpDialog.class);
}
