/*
 * Asks the user to confirm withdrawing consent to the privacy policy. Cancelling tells the
 * caller's callback onAgreed and releases the dialog through UIManager. Confirming clears both
 * privacy flags in PrivacyRepository, posts true on the user-center close key, reports
 * "privacyNotAgree", tells the callback onRefused, releases this dialog, finishes the hosting
 * activity and then shows the privacy policy dialog again. The callback may be null, so both
 * buttons check it before calling.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.view.View;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.core.R;
import com.q1.sdk.core.module.privacy.PrivacyContext;

/**
 * 账号中心 -> 撤回 隐私政策 的 Dialog
 *
 */
public class PrivacyRevocationDialog extends BaseSmallDialog {

    public final PrivacyPolicyCallback callback;
    /**
     * Kept so that confirming the withdrawal can finish the activity that opened the dialog.
     */
    public Activity mActivity;
    public PrivacyRevocationDialog(Activity activity, PrivacyPolicyCallback callback) {
        super(activity);
        this.callback = callback;
        this.mActivity = activity ;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_privacy_revocation;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void init() {

        // 取消撤回隐私政策
        findViewById(R.id.btn_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    // Cancelling leaves consent in effect, so the caller receives onAgreed rather
                    // than a separate cancel event.
                    callback.onAgreed();
                }
                UIManager.getInstance().release(CommonUIWindow.PrivacyRevocationDialog);
            }
        });

        // 确定撤回隐私政策
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the checked state and the agreement are cleared before anything is reported
                // or closed, so later reads of the repository already see consent withdrawn.
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
                CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);
                //关闭账号中心悬浮窗
                LiveDataBus.get().with(BusForeverConstant.User.closeUserCenter).setValue(true);

                ReportApi.action("privacyNotAgree")
                        .target(ReportTarget.THINKING_SDK, ReportTarget.BC_START)
                        .track();

                // The original caller learns of the refusal here; answers to the policy dialog
                // shown afterwards go to PrivacyContext instead.
                if (null != callback) {
                    callback.onRefused();
                }
                //先关闭
                UIManager.getInstance().release(CommonUIWindow.PrivacyRevocationDialog);


                //关闭 当前的 Activity 的页面
                if(mActivity != null){
                    // Finishing happens after this dialog is released and before the policy dialog
                    // is requested.
                    mActivity.finish();
                }

                //撤回隐私协议 都会弹 隐私协议政策弹窗
                //再拉起弹窗
                UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, new PrivacyPolicyCallback() {
                    @Override
                    public void onAgreed() {
                        // Answers from the re-shown policy dialog are routed to PrivacyContext,
                        // not to this dialog's callback.
                        PrivacyContext.getInstance().onAgreed();
                    }

                    @Override
                    public void onRefused() {
                        PrivacyContext.getInstance().onRefused();
                    }
                }, 1);
            }
        });
    }


}
