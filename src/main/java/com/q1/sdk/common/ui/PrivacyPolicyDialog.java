package com.q1.sdk.common.ui;

import android.text.TextUtils;
import android.view.View;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.ProtocolTextView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.PluginManager;

/**
 * This is the first privacy policy prompt. Agreeing notifies the callback and closes the dialog.
 * Refusing opens PrivacyConfirmationDialog with the same callback and does not release this one.
 */
public class PrivacyPolicyDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = PrivacyPolicyDialog.class.getSimpleName();
    public final PrivacyPolicyCallback callback;
    /**
     * When this is 1, login starts once the user agrees. Any other value only closes the dialog.
     */
    public int isInnerShow;

    @Override
    public String getPageId() {
        return "PR";
    }

    public PrivacyPolicyDialog(PrivacyPolicyCallback callback, int isInnerShow) {
        this.callback = callback;
        this.isInnerShow = isInnerShow;
    }

    @Override
    public int getLayoutResId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 997, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ResUtils.getLayout("dialog_privacy_policy");
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        title(R.string.q1_common_agreement_privacy_policy);
        shouldShowBack(false);
        ReportApi.action(ReportConstants.SHOW_FIRST_PRI_UI).target(ReportTarget.THINKING_SDK).track();
        // Both flags are reset on every init, and nothing in this class sets them back to true. A
        // shown dialog therefore always starts from "not agreed".
        CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
        CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);
        ProtocolTextView protocolTextView = (ProtocolTextView) findViewById(ResUtils.getId("tv_protocol"));
        String text = protocolTextView.getText().toString();
        if (!TextUtils.isEmpty(text) || !text.contains(ResUtils.getString(R.string.q1_wj_tip))) {
            protocolTextView.updateTextContent(getContext(), 5);
        }
        findViewById(R.id.btn_agree_bc_pr03).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 998, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ReportHelper.track(ReportConstants.PRI_CLICK_AGREEMENT_AGREE);
                Q1LogUtils.d(Q1LogTagType.INIT, "首次同意协议:");
                // callback may be null, and the dialog is still released in that case. onAgreed
                // runs before the release, and login starts only after it.
                if (PrivacyPolicyDialog.this.callback != null) {
                    PrivacyPolicyDialog.this.callback.onAgreed();
                }
                UIManager.getInstance().release(CommonUIWindow.PrivacyPolicyDialog);
                if (PrivacyPolicyDialog.this.isInnerShow == 1) {
                    PluginManager.sharedInstance().login();
                }
            }
        });
        findViewById(R.id.btn_refuse_bc_pr02).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 999, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ReportApi.action(ReportConstants.PRI_CLICK_AGREEMENT_REFUSE).target(ReportTarget.THINKING_SDK).track();
                // Passing the same callback on lets the confirmation dialog report onRefused to
                // the original caller.
                UIManager.getInstance().show(CommonUIWindow.PrivacyConfirmationDialog, PrivacyPolicyDialog.this.callback);
            }
        });
    }
}
