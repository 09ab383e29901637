/*
 * Forwards ad-attribution events to five AdManager implementations, held in a fixed list and
 * reached through a lazily created singleton. init starts only the managers that isNeedInit
 * allows, judged from the consent flag and a delay status read from Q1MetaUtils. Every other event
 * goes to all five managers, whether or not they were started. Each method first calls
 * PatchProxy.proxy with changeQuickRedirect. When the result is supported, the patched result is
 * returned and the normal body is skipped. setAgreePrivacy must run before init, because the
 * consent check reads that flag.
 */
package com.q1.sdk;

import android.app.Application;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.platform.ad.AdManager;
import com.q1.sdk.common.platform.ad.BaiduAdManagerImpl;
import com.q1.sdk.common.platform.ad.KuaishouAdManagerImpl;
import com.q1.sdk.common.platform.ad.TencentAdManagerImpl;
import com.q1.sdk.common.platform.ad.ToutiaoAdManagerImpl;
import com.q1.sdk.common.platform.ad.UcAdManagerImpl;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.ArrayList;
import java.util.List;

public class Advertiser {

    /**
     * Patch hook checked at the start of every method. The integer passed with it, 1 to 19 in this
     * class, identifies which method is asking.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread can see a
     * reference to a half-built instance.
     */
    public static volatile Advertiser sInstance;
    /**
     * Every broadcast visits the managers in this order: Toutiao, Tencent, Baidu, Kuaishou, UC.
     */
    public List<AdManager> mAdManagers;
    /**
     * Read by isNeedInit on each init call; changing it later does not undo managers already
     * started.
     */
    public boolean agreePrivacy = false;
    public boolean isInited = false;

    public Advertiser() {
        mAdManagers = new ArrayList<>();
        mAdManagers.add(new ToutiaoAdManagerImpl());
        mAdManagers.add(new TencentAdManagerImpl());
        mAdManagers.add(new BaiduAdManagerImpl());
        mAdManagers.add(new KuaishouAdManagerImpl());
        mAdManagers.add(new UcAdManagerImpl());
    }

    public static Advertiser getInstance() {
        // Static method, so the target is null and the static flag is true.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1, new Class[0],
                Advertiser.class);
        if (result.isSupported) {
            return (Advertiser) result.result;
        }
        // The null check is repeated inside the lock, so two threads racing here still create only
        // one instance.
        if (sInstance == null) {
            synchronized (Advertiser.class) {
                if (sInstance == null) {
                    sInstance = new Advertiser();
                }
            }
        }
        return sInstance;
    }

    public void setAgreePrivacy(boolean state) {
        this.agreePrivacy = state;
    }

    /**
     * Example for a status that is neither 0 nor 1: before consent, Baidu and UC pass; after
     * consent, Toutiao, Tencent and Kuaishou pass. Calling init once before and once after consent
     * therefore starts each manager once.
     */
    private boolean isNeedInit(AdManager adManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adManager}, this, changeQuickRedirect, false, 3,
                new Class[]{AdManager.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Read again on every call, so each manager in one init pass is judged against the current
        // value.
        int delayAdStatus = Q1MetaUtils.getDelayAdStatus();
        if (delayAdStatus == 0) {
            // 同意协议后初始化所有SDK
            return agreePrivacy;
        } else if (delayAdStatus == 1) {
            // 未同意协议时初始化所有SDK
            return !agreePrivacy;
        } else {
            // Reached for any status other than 0 or 1.
            if (agreePrivacy) {
                // 同意协议后初始化除UC、百度外的SDK
                return !(adManager instanceof UcAdManagerImpl) && !(adManager instanceof BaiduAdManagerImpl);
            } else {
                // 未同意协议时不初始化头条、腾讯、快手
                return !(adManager instanceof ToutiaoAdManagerImpl) && !(adManager instanceof TencentAdManagerImpl) && !(adManager instanceof KuaishouAdManagerImpl);
            }
        }
    }


    /**
     * Nothing records which managers were already started, so a repeated call starts again every
     * manager that still passes isNeedInit.
     */
    public void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 2,
                new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        for (AdManager adManager : mAdManagers) {
            if (isNeedInit(adManager)) {
                adManager.init(application);
            }
        }
    }

    /**
     * Unlike init, this has no consent filter and reaches all five managers.
     */
    public void initChannel(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 4,
                new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.initChannel(application);
        }
    }

    public void purchase(double payNum) {
        // The double is boxed because PatchProxy takes its arguments as an Object array.
        if (PatchProxy.proxy(new Object[]{new Double(payNum)}, this, changeQuickRedirect, false, 6,
                new Class[]{double.class}, void.class).isSupported) {
            return;
        }
        // Only payNum is set before delegating. The AdParams overload then runs its own patch
        // check (index 5) before broadcasting.
        AdParams adParams = new AdParams();
        adParams.payNum = payNum;
        purchase(adParams);
    }

    public void purchase(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 5, new Class[]{AdParams.class},
                void.class).isSupported) {
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.purchase(adParams);
        }
    }

    public void login(AdParams registerParams) {
        if (PatchProxy.proxy(new Object[]{registerParams}, this, changeQuickRedirect, false, 7,
                new Class[]{AdParams.class}, void.class).isSupported) {
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.login(registerParams);
        }
    }

    public void login(boolean loginResult) {
        // The boolean argument is passed as a Byte of 1 or 0, while its declared type stays
        // boolean.class.
        if (PatchProxy.proxy(new Object[]{new Byte(loginResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 8, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Builds an AdParams with only loginResult set and sends it through the AdParams overload.
        AdParams adParams = new AdParams();
        adParams.loginResult = loginResult;
        login(adParams);
    }

    public void register(boolean registerResult) {
        if (PatchProxy.proxy(new Object[]{new Byte(registerResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 9, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Same pattern as login: only registerResult is set before delegating.
        AdParams adParams = new AdParams();
        adParams.registerResult = registerResult;
        register(adParams);
    }

    public void register(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 10, new Class[]{AdParams.class},
                void.class).isSupported) {
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.register(adParams);
        }
    }

    public void createRole(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 11, new Class[]{AdParams.class},
                void.class).isSupported) {
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.createRole(adParams);
        }
    }

    public void levelUp(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 12, new Class[]{AdParams.class},
                void.class).isSupported) {
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.levelUp(adParams);
        }
    }

    /**
     * Forwards the status to every manager; the agreePrivacy field that init uses is not changed.
     */
    public void setPrivacyStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 13,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.setPrivacyStatus(status);
        }
    }

    /**
     * Lifecycle calls reach all managers, including any that isNeedInit kept from starting.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14, new Class[0], void.class).isSupported) {
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.onResume();
        }
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15, new Class[0], void.class).isSupported) {
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.onPause();
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16, new Class[0], void.class).isSupported) {
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.onDestroy();
        }
    }

    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17, new Class[0], void.class).isSupported) {
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.onCreate();
        }
    }

    /**
     * The same permissions and grantResults arrays are handed to each manager in turn.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this,
                changeQuickRedirect, false, 18, new Class[]{int.class, String[].class, int[].class},
                void.class).isSupported) {
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setUserUniqueId(String userUniqueId) {
        if (PatchProxy.proxy(new Object[]{userUniqueId}, this, changeQuickRedirect, false, 19,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        for (AdManager adManager : mAdManagers) {
            adManager.setUserUniqueId(userUniqueId);
        }
    }
}
