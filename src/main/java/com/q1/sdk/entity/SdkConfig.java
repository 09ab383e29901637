/*
 * Carries the options the game passes to SDK initialization: logging, environment, callback,
 * privacy-policy prompt, pid, the mNeedToutiao tracking flag, loading hint, login and pay types,
 * H5 loading type and SDK type. Builder creates one SdkConfig up front, and each setter writes
 * straight into it and returns the builder for chaining. build hands back that same instance.
 * clone copies a config by feeding its fields through a fresh Builder. Most builder methods and
 * clone first let PatchProxy return a patched result.
 */
package com.q1.sdk.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;

/**
 * Function:Sdk核心初始化参数配置信息
 */
public class SdkConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean mLogcat = false;//true-输出日志
    public int mEnvironment = 0;//SDK环境
    public Q1Callback mCallback;//SDK回调
    public boolean mNeedPrivacyPolicy;//是否需要弹出隐私政策
    public int mPid = -1;//获取Pid
    public boolean mNeedToutiao = false;//是否需要头条广告追踪

    /**
     * No builder method sets this field, so every config made through Builder carries true unless
     * the public field is written directly. clone copies it from the original.
     */
    public boolean mNeedShowHint = true;// 是否需要展示正在加载的dialog 默认展示
    /**
     * mLoginType and mPayType, like mPid, start at -1 and keep that value unless the matching
     * builder method is called. No range check is made on any value set.
     */
    public int mLoginType = -1;//登录方式
    public int mPayType = -1;//支付方式
    public int mWebLoadingType = 0; //默认指定走什么加载H5
    /**
     * Defaults to SdkTypeEnum.Glacier. Builder.sdkType does not check its argument, so it can also
     * set this to null.
     */
    public SdkTypeEnum mSdkTypeEnum= SdkTypeEnum.Glacier;//sdk 类型
    /**
     * Has no initializer, so it is 0 until Builder.logLevel sets it.
     */
    public int logLevel;

    public int getLogLevel() {
        return logLevel;
    }

    public SdkTypeEnum getSdkTypeEnum() {
        return mSdkTypeEnum;
    }

    public boolean isNeedShowHint() {
        return mNeedShowHint;
    }

    public int getLoginType() {
        return mLoginType;
    }

    public int getPayType() {
        return mPayType;
    }

    public int getWebLoadingType() {
        return mWebLoadingType;
    }

    public boolean isNeedPrivacyPolicy() {
        return mNeedPrivacyPolicy;
    }

    public boolean isNeedToutiao() {
        return mNeedToutiao;
    }

    public boolean isLogcat() {
        return mLogcat;
    }

    public int getPid() {
        return mPid;
    }

    /**
     * 获取SDK的环境
     */
    public int getEnvironment() {
        return mEnvironment;
    }

    /**
     * 设置AppCallBack回调
     *
     * @param callback 回调类
     */
    @Deprecated
    public void setCallback(Q1Callback callback) {
        // Unlike Builder.callback, which only stores the reference, this method also registers the
        // callback with GameConfigRepository, so the two paths leave different state behind.
        this.mCallback = callback;
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(callback);
    }

    public Q1Callback getCallback() {
        return this.mCallback;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The instance under construction. It is public, so it can be read or changed before build
         * is called.
         */
        public SdkConfig mConfig;

        public Builder() {
            mConfig = new SdkConfig();
        }

        public Builder logcat(boolean logcat) {
            // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the declared
            // parameter type stays boolean.class. The other boolean setters pass their values the
            // same way.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(logcat ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2555, new Class[]{boolean.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mLogcat = logcat;
            return this;
        }
        public Builder logLevel(int level) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 2556, new Class[]{int.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.logLevel = level;
            return this;
        }
        /**
         * Makes no PatchProxy call, so this body always runs.
         */
        @Deprecated
        public Builder environment(int environment) {
            mConfig.mEnvironment = environment;
            return this;
        }

        public Builder webLoadingType(int pageLoadType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageLoadType)}, this, changeQuickRedirect, false, 2557, new Class[]{int.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mWebLoadingType = pageLoadType;
            return this;
        }

        public Builder pid(int mPid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(mPid)}, this, changeQuickRedirect, false, 2564, new Class[]{int.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mPid = mPid;
            return this;
        }

        public Builder callback(Q1Callback callback) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2558, new Class[]{Q1Callback.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mCallback = callback;
            return this;
        }
         /**
          * mNeedPrivacyPolicy has no initializer, so it stays false unless it is set here.
          */
         public Builder isNeedPrivacyPolicy(boolean mNeedPrivacyPolicy) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(mNeedPrivacyPolicy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2559, new Class[]{boolean.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mNeedPrivacyPolicy = mNeedPrivacyPolicy;
            return this;
        }
        public Builder needToutiao(boolean mNeedToutiao) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(mNeedToutiao ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2561, new Class[]{boolean.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mNeedToutiao = mNeedToutiao;
            return this;
        }
        public Builder sdkType(SdkTypeEnum  typeEnum) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{typeEnum}, this, changeQuickRedirect, false, 2560, new Class[]{SdkTypeEnum.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mSdkTypeEnum = typeEnum;
            return this;
        }
        public Builder loginType(int loginType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(loginType)}, this, changeQuickRedirect, false, 2563, new Class[]{int.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mLoginType = loginType;
            return this;
        }
        public Builder payType(int pay) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pay)}, this, changeQuickRedirect, false, 2562, new Class[]{int.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mConfig.mPayType = pay;
            return this;
        }
        /**
         * Returns the builder's own SdkConfig, not a copy. Later builder calls change the returned
         * config, and a reused builder hands out the same object again.
         */
        public SdkConfig build() {
            return mConfig;
        }
    }

    /**
     * Does not call super.clone, and SdkConfig does not implement Cloneable. The copy is a new
     * object built through Builder.
     */
    @Override
    public SdkConfig clone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2553, new Class[0], SdkConfig.class);
        if (result.isSupported) {
            return (SdkConfig) result.result;
        }
        // Copies every field that has a builder method, including the deprecated environment. The
        // callback reference is shared with the original, and Builder.callback skips registration,
        // so the copy's callback is not registered with GameConfigRepository. Example: a config
        // with mPid 5 and mPayType -1 yields a copy with the same 5 and -1, and mNeedShowHint is
        // copied directly.
        SdkConfig copy = new Builder()
                .webLoadingType(mWebLoadingType)
                .isNeedPrivacyPolicy(mNeedPrivacyPolicy)
                .environment(mEnvironment)
                .callback(mCallback)
                .logcat(mLogcat)
                .loginType(mLoginType)
                .logLevel(logLevel)
                .needToutiao(mNeedToutiao)
                .payType(mPayType)
                .sdkType(mSdkTypeEnum)
                .pid(mPid)
                .build();
        copy.mNeedShowHint = mNeedShowHint;
        return copy;
    }
}
