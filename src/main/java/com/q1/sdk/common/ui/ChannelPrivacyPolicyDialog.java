/*
 * Privacy agreement dialog with agree and refuse buttons and no back button. Each button closes
 * the dialog, reports a decision to the shared PrivacyContext singleton, and then forwards a
 * result to the optional callback given at construction.
 */
package com.q1.sdk.common.ui;

import android.view.View;

import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.core.module.privacy.PrivacyContext;

/**
 *  用户协议框
 */
public class ChannelPrivacyPolicyDialog extends BaseDialog {
    /**
     * May be null. Both click handlers check it, so without a callback the dialog still closes and
     * PrivacyContext is still updated.
     */
    public PrivacyPolicyCallback mPolicyCallback;

    public ChannelPrivacyPolicyDialog(PrivacyPolicyCallback privacyPolicyCallback) {
        mPolicyCallback = privacyPolicyCallback;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        // The layout is resolved by name at runtime through ResUtils instead of an R constant.
        return ResUtils.getLayout("dialog_privacy_policy");
    }

    @Override
    public void init() {
        title(R.string.q1_common_agreement_privacy_policy);
        shouldShowBack(false);
        findViewById(R.id.btn_agree_bc_pr03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close runs before PrivacyContext and the callback, so the dialog is already
                // closed when they run.
                close();
                PrivacyContext.getInstance().onAgreed();
                if (mPolicyCallback != null) {
                    mPolicyCallback.onAgreed();
                }
            }
        });

        findViewById(R.id.btn_refuse_bc_pr02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                PrivacyContext.getInstance().onRefused();
                if (mPolicyCallback != null) {
                    mPolicyCallback.onRefused();
                }
            }
        });
    }
}
