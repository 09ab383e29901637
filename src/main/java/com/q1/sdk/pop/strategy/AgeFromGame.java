package com.q1.sdk.pop.strategy;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.ui.PopBizUtils;

/**
 * The game decides when the age tip shows: only its own show and hide calls do anything, resume
 * does not show it.
 */
public class AgeFromGame implements IAgeStrategy {

    @Override
    public void showAge() {
        PopBizUtils.showAge();
    }

    @Override
    public void hideAge() {
        PopBizUtils.hideAge();
    }

    @Override
    public void onResume() {
        Q1LogUtils.i(Q1LogTagType.COMMON, "AgeFromGame onResume");
    }
}
