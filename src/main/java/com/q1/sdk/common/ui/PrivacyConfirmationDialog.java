package com.q1.sdk.common.ui;

import android.view.View;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

/**
 * This is the second step after the privacy policy is refused. Cancel closes only this dialog and
 * changes no state. Confirming the refusal clears both privacy flags, then either exits the app or
 * hands off to the callback.
 */
public class PrivacyConfirmationDialog extends BaseSmallDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PrivacyPolicyCallback callback;

    @Override
    public String getPageId() {
        return "EP";
    }

    @Override
    public boolean isUploadSdkActions() {
        return false;
    }

    public PrivacyConfirmationDialog(PrivacyPolicyCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutResId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 993, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ResUtils.getLayout("dialog_privacy_confirmation");
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        title(ResTransManager.R(R.string.q1_common_agreement_privacy_policy));
        shouldShowBack(false);
        ReportApi.action(ReportConstants.SHOW_CONFIRM_PRIVACY_POLICY_UI).target(ReportTarget.THINKING_SDK).track();
        findViewById(R.id.btn_cancel_bc_ep02).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 994, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ReportApi.action(ReportConstants.PRI_CLICK_AGREEMENT_CANCEL).target(ReportTarget.THINKING_SDK).track();
                UIManager.getInstance().release(CommonUIWindow.PrivacyConfirmationDialog);
            }
        });
        findViewById(R.id.btn_ok_bc_ep03).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 995, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both flags are set to false before the dialog closes and before onRefused or
                // exit runs.
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
                ReportApi.action("privacyNotAgree").target(ReportTarget.THINKING_SDK, ReportTarget.BC_START).track();
                CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);
                try {
                    // onClick runs on the UI thread, so this pause holds the UI for half a second
                    // before the dialog is dismissed. Any exception here is swallowed, so the exit
                    // or callback below still runs.
                    Thread.sleep(500L);
                    PrivacyConfirmationDialog.this.dismiss();
                } catch (Exception e) {
                }
                // With no callback the app exits. With one, the caller decides how to handle the
                // refusal.
                if (PrivacyConfirmationDialog.this.callback == null) {
                    CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                } else {
                    PrivacyConfirmationDialog.this.callback.onRefused();
                }
            }
        });
    }
}
