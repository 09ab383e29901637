/*
 * Wraps the optional TapTap update and review libraries behind static calls. init checks that the
 * update class is present at run time, initializes it and sets the shared isInit flag, and
 * updateGame does nothing until that flag is set. openReviewInTapTap checks for its own class in
 * the same way and does not depend on init. Each path that reaches its library call sends a
 * Q1_TAPTAP_SDK action to THINKING_SDK, with a stream_event naming the step.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.taptap.services.update.TapUpdate;
import com.taptap.services.update.TapUpdateCallback;
import com.tds.common.utils.TapGameUtil;

public class TapTapHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only after TapUpdate.init returns, and never reset to false in this class.
     */
    public static boolean isInit = false;

    public static void init(Activity activity, String clientId, String clientToken) {
        if (PatchProxy.proxy(new Object[]{activity, clientId, clientToken}, null, changeQuickRedirect, true, 1686, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Class.forName probes for the update library. If it is missing, the
            // ClassNotFoundException is caught and logged, and isInit stays false.
            Class.forName("com.taptap.services.update.TapUpdate");
            TapUpdate.init(activity, clientId, clientToken);
            isInit = true;
            ReportApi.action("Q1_TAPTAP_SDK").params("stream_event", "init").target(ReportTarget.THINKING_SDK).track();
        } catch (ClassNotFoundException e) {
            Q1LogUtils.i(Q1LogTagType.TAPTAP, "taptap 更新唤起单独初始化SDK不存在");
            e.printStackTrace();
        }
    }


    public static void updateGame(Activity activity, final IQ1Callback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 1687, new Class[]{Activity.class, IQ1Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an earlier successful init the call returns quietly: the callback is never
        // invoked and nothing is reported.
        if (isInit) {
            TapUpdate.updateGame(activity, new TapUpdateCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1689, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Only cancellation is passed back, as error code 5, since the anonymous
                    // callback overrides no other method here.
                    callback.onError(5, "取消更新");
                }

            });
            // The report is sent right after the request is handed to TapUpdate, not after the
            // user makes a choice.
            ReportApi.action("Q1_TAPTAP_SDK").params("stream_event", "update_game").target(ReportTarget.THINKING_SDK).track();
        }
    }

    /**
     * 跳转到 TapTap 对应游戏的评论页面
     *
     * @param context  当前 Activity
     * @param tapAppId TapTap 的游戏 ID
     * @return 是否跳转成功
     * True：跳转成功
     * False：跳转失败
     */
    public static boolean openReviewInTapTap(Activity context, String tapAppId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, tapAppId}, null, changeQuickRedirect, true, 1688, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            Class.forName("com.tds.common.utils.TapGameUtil");
            // The review action is reported before the page is opened, so it is counted even when
            // opening then returns false.
            ReportApi.action("Q1_TAPTAP_SDK").params("stream_event", "open_review_in_taptap").target(ReportTarget.THINKING_SDK).track();
            return TapGameUtil.openReviewInTapTap(context, tapAppId);
        } catch (ClassNotFoundException e) {
            Q1LogUtils.i(Q1LogTagType.TAPTAP, "taptap 更新唤起单独初始化SDK不存在");
            e.printStackTrace();
            // A missing library returns false, the same value as a failed jump.
            return false;
        }
    }
}
