/*
 * SDK-driven age strategy. Each onResume posts showAge to the current activity's decor view until
 * the age pop view has been shown once, and showAge sets the flag before handing off to
 * PopBizUtils.
 */
package com.q1.sdk.pop.strategy;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class AgeFromSdk implements IAgeStrategy {

    /**
     * Static, so every instance shares it, and it stays true for the rest of the process once set.
     */
    public static boolean hasShowAge = false;

    @Override
    public void hideAge() {
        PopBizUtils.hideAge();
    }

    @Override
    public void onResume() {
        Q1LogUtils.i(Q1LogTagType.COMMON, "AgeFromSdk onResume");
        if (!hasShowAge) {
            CacheFactory.obtainRepository(ContextRepository.class).getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    Q1LogUtils.i(Q1LogTagType.COMMON, "AgeFromSdk showAge");
                    showAge();
                }
            });
        }
    }

    @Override
    public void showAge() {
        hasShowAge = true;
        PopBizUtils.showAge();
    }
}
