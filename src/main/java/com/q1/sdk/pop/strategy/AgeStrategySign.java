/*
 * Chooses the age pop view strategy once, from the init config's show-moment value, and forwards
 * showAge, hideAge and onResume to it. A value of 1 selects AgeFromSdk, while 2, 0 and any other
 * value select AgeFromGame.
 */
package com.q1.sdk.pop.strategy;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 适龄管理
 */
public class AgeStrategySign {

    public static final int CLOSE = 0;
    public static final int SDK_SHOW = 1;
    public static final int GAME_SHOW = 2;

    /**
     * Final and set only in the constructor, and every public method delegates to it.
     */
    public final IAgeStrategy mAgeStrategy;

    public AgeStrategySign() {
        int showMonent = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriateShowMoment();
        switch (showMonent) {
            case SDK_SHOW:
                mAgeStrategy = new AgeFromSdk();
                break;
            case GAME_SHOW:
                mAgeStrategy = new AgeFromGame();
                break;
            case CLOSE:
            default:
                mAgeStrategy = new AgeFromGame();
                // CLOSE is an expected value, so only unknown codes are logged, for example 5 uses
                // AgeFromGame and logs code:5.
                if (showMonent != CLOSE) {
                    Q1LogUtils.e(Q1LogTagType.COMMON, "适龄配置未知错误，code:" + showMonent);
                }
                break;
        }
    }

    /**
     * 展示适龄
     */
    public void showAge() {
        mAgeStrategy.showAge();
    }

    /**
     * 隐藏适龄
     */
    public void hideAge() {
        mAgeStrategy.hideAge();
    }


    public void onResume() {
        Q1LogUtils.i(Q1LogTagType.COMMON, "AgeStrategySign onResume");
        mAgeStrategy.onResume();
    }
}
