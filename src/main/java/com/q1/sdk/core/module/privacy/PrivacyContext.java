/*
 * Picks the privacy strategy from the manifest privacy type and forwards calls to it, through a
 * lazily created singleton. Each forwarding method builds a new strategy through getContext. So no
 * strategy state lasts between calls, and the choice always follows the current manifest value.
 */
package com.q1.sdk.core.module.privacy;

import com.q1.sdk.utils.Q1MetaUtils;

/**
 * 隐私策略上下文，按隐私类型选择策略
 */

public class PrivacyContext {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    public volatile static PrivacyContext sInstance = null;
    /**
     * Holds the last strategy built by getContext; every call replaces it.
     */
    public IPrivacyStrategy context;
    public final static int PRIVACY_TYPE_Q1 = 0;
    public final static int PRIVACY_TYPE_GAMES = 1;
    public final static int PRIVACY_TYPE_U8 = 2;

    public static PrivacyContext getInstance() {
        if (sInstance == null) {
            synchronized (PrivacyContext.class) {
                if (sInstance == null) {
                    sInstance = new PrivacyContext();
                }
            }
        }
        return sInstance;
    }

    public IPrivacyStrategy getContext() {
        int type = Q1MetaUtils.getPrivacyType();
        // Types 1 and 2 use the games strategy; 0 and any other value use the SDK strategy.
        if (type == PRIVACY_TYPE_GAMES || type == PRIVACY_TYPE_U8) {
            context = new GamesPrivacyStrategy();
        } else {
            context = new SDKPrivacyStrategy();
        }
        return context;
    }

    public int getPrivacyType() {
        return Q1MetaUtils.getPrivacyType();
    }

    public boolean shouldAgreePrivacyPolicy() {
        return getContext().shouldAgreePrivacyPolicy();
    }

    public void checkPrivacyPolicy() {
        getContext().checkPrivacyPolicy();
    }

    public void onAgreed() {
        getContext().onAgreed();
    }

    public void onRefused() {
        getContext().onRefused();
    }
}
