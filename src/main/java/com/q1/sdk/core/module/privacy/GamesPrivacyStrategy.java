/*
 * Privacy strategy chosen for the games and U8 privacy types. It asks for agreement only while
 * none is stored, and checkPrivacyPolicy does nothing. After the shared agree or refuse handling,
 * it records whether channel privacy should be shown.
 */
package com.q1.sdk.core.module.privacy;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class GamesPrivacyStrategy extends IPrivacyStrategy {

    @Override
    public boolean shouldAgreePrivacyPolicy() {
        boolean isAgreePrivacyPolicy = CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy();
        Q1LogUtils.d(Q1LogTagType.ADDICTION, "GamesPrivacyStrategy isAgreePrivacyPolicy:"+ isAgreePrivacyPolicy);
        // True means agreement is still needed; unlike the SDK strategy, no config switch is
        // checked.
        return !isAgreePrivacyPolicy;
    }

    @Override
    public void checkPrivacyPolicy() {

    }

    @Override
    public void onAgreed() {
        super.onAgreed();
        CacheFactory.obtainRepository(PrivacyRepository.class).setShowChannelPrivacy(true);
    }

    @Override
    public void onRefused() {
        super.onRefused();
        CacheFactory.obtainRepository(PrivacyRepository.class).setShowChannelPrivacy(false);
    }
}
