/*
 * Default privacy strategy, driven by a config switch: agreement is needed only while the switch
 * asks for the dialog and none is stored. checkPrivacyPolicy shows the SDK privacy dialog when
 * that holds or the protocol version changed, and otherwise treats the user as agreed. The
 * dialog's buttons route back through PrivacyContext, which picks a strategy by privacy type.
 */
package com.q1.sdk.core.module.privacy;

import android.view.View;

import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class SDKPrivacyStrategy extends IPrivacyStrategy {

    @Override
    public boolean shouldAgreePrivacyPolicy() {
        boolean isAgreePrivacyPolicy = CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy();
        boolean needShowPrivacyPolicy = CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy();
        Q1LogUtils.d(Q1LogTagType.ADDICTION, "isAgreePrivacyPolicy:" + isAgreePrivacyPolicy + ",needShow;" + needShowPrivacyPolicy);
        // For example, switch on and not agreed gives true; switch off gives false even with no
        // stored agreement.
        return needShowPrivacyPolicy && !isAgreePrivacyPolicy;
    }

    private void showPrivacyPolicy() {
        // Posting to the activity's decor view queues the dialog on the UI thread; a current
        // activity must be in ContextRepository.
        View decorView = CacheFactory.obtainRepository(ContextRepository.class).getActivity().getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, new PrivacyPolicyCallback() {

                    @Override
                    public void onAgreed() {
                        // Goes through PrivacyContext instead of this object, so the strategy for
                        // the current privacy type handles the choice.
                        PrivacyContext.getInstance().onAgreed();
                    }

                    @Override
                    public void onRefused() {
                        PrivacyContext.getInstance().onRefused();
                    }
                }, 0);
            }
        });
    }

    @Override
    public void checkPrivacyPolicy() {
        boolean needShowPrivacyPolicy = CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy();
        boolean agreePrivacyPolicy = CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy();
        boolean isProtocolVersionUpdate = CacheFactory.obtainRepository(PrivacyRepository.class).isProtocolVersionUpdate();
        // A newer protocol version reopens the dialog even after agreement; with the switch off,
        // the dialog is never shown.
        if (needShowPrivacyPolicy && (!agreePrivacyPolicy || isProtocolVersionUpdate)) {
            showPrivacyPolicy();
        } else {
            // When no dialog is needed, this counts as agreement and fires every agreement side
            // effect; channel privacy is then turned off.
            onAgreed();
            CacheFactory.obtainRepository(PrivacyRepository.class).setShowChannelPrivacy(false);
        }
    }
}
