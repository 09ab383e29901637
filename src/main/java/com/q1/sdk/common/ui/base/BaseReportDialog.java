/*
 * Dialog base that records page actions. Showing a hidden dialog records the page id plus "01" and
 * sets the request view id, and dismissing records the page id plus "99". Each recorded action is
 * uploaded at once unless a subclass turns that off. release, from BaseUIFun, simply dismisses.
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.report.analytics.SensorsDataAPI;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.BaseUIFun;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * Title:
 * 带页面行为上报的Dialog，显示时上报"01"，关闭时上报"99"
 */

public abstract class BaseReportDialog extends BaseLayoutDialog implements BaseUIFun {

    public BaseReportDialog(Context context) {
        super(context);
    }

    public BaseReportDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseReportDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void uploadSdkActions(String actionSuffix) {
        // Without a page id nothing is recorded or uploaded. For example, page id "login" records
        // "login01" on show and "login99" on dismiss.
        if(TextUtils.isEmpty(getPageId())){
            Q1LogUtils.w(Q1LogTagType.BC_REPORT,"当前页面无PageId，不进行数据上报");
            return;
        }
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class)
                .addUiAction(this.getPageId() + actionSuffix);
        if (isUploadSdkActions()){
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class)
                    .uploadSdkActions(CommConstants.USER_ACTION_CODE);
        }
    }
    /**
     * Override to return false so actions are only added, not uploaded here.
     */
    public boolean isUploadSdkActions(){
        return true;
    }

    @Override
    abstract public String getPageId();

    @Override
    public void release() {
        dismiss();
    }

    @Override
    public void show() {
        SensorsDataAPI.getInstance().trackDialog(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), this);
        // Only a show of a hidden dialog is reported, so calling show again while visible adds no
        // second "01". trackDialog still runs on every call.
        if (!isShowing()) {
            uploadSdkActions("01");
            //设置Request ViewId
            CommonApiRequest.getInstance().setViewID(getPageId());
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (getContext() instanceof Activity &&
                (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed())
        ) {
            Q1ExceptionManager.getInstance().getExceptionListener().
                    onSdkInvokeTimeException("dismiss时Activity已关闭");
            // The "99" record is skipped here, but the dialog is still dismissed so its window
            // does not outlive the finishing or destroyed activity.
            try {
                super.dismiss();
            } catch (IllegalArgumentException ignored) {
                // window was already removed together with the activity
            }
            return;
        }
        if (isShowing()) {
            uploadSdkActions("99");
        }
        super.dismiss();
    }
}
