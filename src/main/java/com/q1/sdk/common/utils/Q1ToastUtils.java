/*
 * Shows short, centered toast messages on an Activity and, for coded errors, also records them
 * through the analytics and trace reporting use cases. showTipsAndReport adds the error code in
 * front of the displayed text, shows it through showTips, and then reports the bare message.
 * reportLocalAction maps that message to an action id using the page id of the top UI. showTips
 * draws only when the activity is live; otherwise it sends a diagnostic message to the exception
 * listener and shows nothing.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.BaseUIFun;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

public class Q1ToastUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showServerTips(Activity activity, final String msg) {
        if (PatchProxy.proxy(new Object[]{activity, msg}, null, changeQuickRedirect, true, 1921, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Behaves exactly like showTips, so server-supplied messages are shown without any extra
        // formatting.
        Q1ToastUtils.showTips(activity, msg);
    }

    public static void showTips(Activity activity, final String msg) {
        if (PatchProxy.proxy(new Object[]{activity, msg}, null, changeQuickRedirect, true, 1920, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or finishing activity is never used for display, because ToastMessage inflates
        // its view from it; this check comes before the empty-message test, so an empty message
        // with a dead activity is still reported.
        if (activity != null && !activity.isFinishing()) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            Q1ToastUtils.ToastMessage(activity, msg);
            Q1HelperUtils.setSDKLogToUnitySDKEvent(msg);
        } else {
            // The current activity is looked up only to be included in the diagnostic text and is
            // not used to show the message.
            Activity curActivity = CacheFactory.obtainRepository(ContextRepository.class)
                    .getActivity();
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkInvokeTimeException("showTips activity is finish. activity = " + activity + "; curActivity = " + curActivity + "; msg = " + msg);
        }
    }

    /**
     * 上报业务层记录本地错误码
     */
    public static void reportLocalAction(final String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, null, changeQuickRedirect, true, 1919, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 根据errorMsg 和 pageId 获取对应的 ActionId 上报 localAction
        BaseUIFun mUI = UIManager.getInstance().getTopUI();
        // Without a top UI there is no page id to match the message against, so nothing is
        // reported beyond a log line.
        if (mUI == null) {
            Q1LogUtils.e(Q1LogTagType.COMMON, "reportLocalAction topUI is null, errorMsg:" + errorMsg);
            return;
        }
        // The lookup uses the page id and the message text together, so the same message on
        // different pages can map to different action ids, or to none.
        String actionId = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).getLocalErrMsgState(mUI.getPageId(), errorMsg);
        if (!TextUtils.isEmpty(actionId)) {
            // A non-empty action id is queued and then uploaded at once under LOCAL_ACTION_CODE;
            // an empty result skips both steps.
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addLocalAction(actionId);
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.LOCAL_ACTION_CODE);
        }
    }

    /**
     * 统主动提示用户并上报
     */
    public static void showTipsAndReport(Activity activity, ToastCode code) {
        if (PatchProxy.proxy(new Object[]{activity, code}, null, changeQuickRedirect, true, 1918, new Class[]{Activity.class, ToastCode.class}, Void.TYPE).isSupported) {
            return;
        }
        // For errorCode 101 and toastMsg Login failed, the user sees [101]Login failed, while both
        // reports below receive only Login failed, which matches the lookup by message text.
        showTips(activity, "[" + code.errorCode + "]" + code.toastMsg);
        reportLocalAction(code.toastMsg);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportLocalAction(code.toastMsg);
    }

    /**
     * 展示Toast
     */
    public static Toast ToastMessage(final Activity activity, final String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, message}, null, changeQuickRedirect, true, 1922, new Class[]{Activity.class, String.class}, Toast.class);
        if (result.isSupported) {
            return (Toast) result.result;
        }
        // The view is inflated from the activity, so activity must not be null; showTips checks
        // this before it calls here.
        View toastView = activity.getLayoutInflater().inflate(R.layout.dialog_hint, null);
        TextView toastTextView = toastView.findViewById(R.id.tv_hint);
        toastTextView.setText(message);
        Toast toast = new Toast(activity);
        // The toast is centered with zero offsets and uses the short duration; the returned Toast
        // lets a caller cancel it early.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
        return toast;
    }
}
