/*
 * Base for privacy strategies: subclasses decide whether agreement is needed and how to ask for
 * it, and the shared onAgreed and onRefused broadcast the outcome. Both publish the state on the
 * bus and notify plugin callbacks. Only agreement is also stored, sent to the init observer and
 * reported.
 */
package com.q1.sdk.core.module.privacy;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.StateManage;
import com.q1.sdk.plugin.callback.CallbackManager;

public abstract class IPrivacyStrategy {

    /**
     * Returns true while the strategy still needs the user's agreement.
     */
    public abstract boolean shouldAgreePrivacyPolicy();

    public abstract void checkPrivacyPolicy();

    public void onRefused() {
        Q1LogUtils.d(Q1LogTagType.INIT, "onRefused PrivacyPolicy:");
        // Refusal is not written to PrivacyRepository, so an earlier stored agreement is kept.
        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState).setValue(false);
        CallbackManager.getInstance().onAgreePriCallback(false);
    }

    public void onAgreed() {
        Q1LogUtils.d(Q1LogTagType.INIT, "onAgreed PrivacyPolicy:");
        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState).setValue(true);
        // Stored before the observer is notified, so listeners that read the repository see the
        // agreement.
        CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(true);
        CallbackManager.getInstance().onAgreePriCallback(true);
        StateManage.getInstance().getInitObserver().dispatchAgreePrivacy(true);
        ReportApi.action("privacyAgree").target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).newCall().track();
    }
}
