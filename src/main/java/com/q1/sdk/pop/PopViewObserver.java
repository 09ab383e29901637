/*
 * Turns bus events into pop views: register subscribes once, on the main thread, to three bus
 * keys. One key carries a regulatory type that onRegulatoryView maps to the age strategy,
 * PopBizUtils or RegulationBizUtil; the other two show or hide the float ball. The views and pages
 * open on the activity that ContextRepository holds at the moment an event arrives.
 */
package com.q1.sdk.pop;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.q1.sdk.utils.RegulationBizUtil;

/**
 * Carries out the game's pop view requests that Q1PlatformSDK posts on the bus: the regulatory
 * views (age tip, logoff and agreement entries, agreement and logoff pages) and the float ball.
 * register() is called once, when the SDK initialises.
 */
public class PopViewObserver {

    /**
     * Guards against a second registration; it is only read and written inside the synchronized
     * register.
     */
    private static boolean registered;

    public static synchronized void register() {
        if (registered) {
            return;
        }
        // The flag is set before the main-thread post runs, so a second call made while that post
        // is pending still returns early and no observer is added twice.
        registered = true;
        // LiveData takes observers on the main thread only.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    observe();
                }
            });
        } else {
            observe();
        }
    }

    /**
     * observeForever observers are never removed, so these subscriptions stay active for the life
     * of the process.
     */
    private static void observe() {
        LiveDataBus.get().with(BusForeverConstant.User.showRegulatoryView, Q1PlatformEnum.RegulatoryType.class)
                .observeForever(new Observer<Q1PlatformEnum.RegulatoryType>() {
                    @Override
                    public void onChanged(Q1PlatformEnum.RegulatoryType type) {
                        onRegulatoryView(type);
                    }
                });
        LiveDataBus.get().with(BusForeverConstant.User.showFloatBall).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // The activity is looked up on every event, so the ball goes onto whichever
                // activity is current then; a null activity makes show do nothing.
                FloatBallHelper.getInstance().show(activity());
            }
        });
        LiveDataBus.get().with(BusForeverConstant.User.hideFloatBall).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                FloatBallHelper.getInstance().hide();
            }
        });
    }

    private static Activity activity() {
        return CacheFactory.obtainRepository(ContextRepository.class).getActivity();
    }

    /**
     * Package-private so code in this package can call it directly; a null type is logged nowhere
     * and ignored, and any type not listed in the switch is dropped silently.
     */
    static void onRegulatoryView(Q1PlatformEnum.RegulatoryType type) {
        if (type == null) {
            return;
        }
        Q1LogUtils.i(Q1LogTagType.COMMON, "PopViewObserver regulatory view: " + type);
        switch (type) {
            case SHOW_SDK_AGE_VIEW:
                new AgeStrategySign().showAge();
                break;
            case HIDE_SDK_AGE_VIEW:
                new AgeStrategySign().hideAge();
                break;
            case SHOW_SDK_LOGOFF_VIEW:
                PopBizUtils.showLogoff();
                break;
            case HIDE_SDK_LOGOFF_VIEW:
                PopBizUtils.hideLogoff();
                break;
            case SHOW_SDK_AGREEMENT_VIEW:
                PopBizUtils.showPrivacy();
                break;
            case HIDE_SDK_AGREEMENT_VIEW:
                PopBizUtils.hidePrivacy();
                break;
            // The two page cases need an activity to open from, while the view cases above do not
            // take one.
            case SHOW_AGREEMENT_PAGE:
                RegulationBizUtil.clickPrivacy(activity());
                break;
            case SHOW_LOGOFF_PAGE:
                RegulationBizUtil.clickCloseAccount(activity());
                break;
            default:
                break;
        }
    }
}
