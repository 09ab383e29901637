/*
 * Gives the game read access to SDK values by looking each one up on every call, and keeps no
 * state of its own. Every getter first offers the call to PatchProxy and returns the patched value
 * when a patch in changeQuickRedirect claims it. Otherwise it asks a shared source:
 * GameConfigRepository for environment and pid, DeviceUseCase for device identifiers, and
 * Q1MetaUtils for app id and key. The host url, radid, rsid and report url depend on the fetched
 * config, so those getters first check ConfigRepository.isGetConfigFinish. If the config has not
 * finished, they report GET_CONFIG_ERROR through the exception listener. Callers should wait for
 * onGetConfigCallback before reading those four.
 */
package com.q1.sdk.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * Function:游戏可能使用的一些参数，平台提供读取
 */
public class Q1Configuration {
    /**
     * Static and shared by all instances. PatchProxy reads it on every call, and while no patch is
     * set, each getter runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取当前SDK的环境
     */
     public int getEnvironment(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2541, new Class[0], int.class);
        if (result.isSupported) {
            // The patch result arrives as an Object and is unboxed from Integer to match the int
            // return type.
            return (Integer) result.result;
        }
        // The repository is obtained from CacheFactory on each call, so the value is whatever the
        // repository holds at that moment.
        return CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
    }

    /**
     * 获取UUID
     */
    public String getUuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2542, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid();
    }

    /**
     * 获取用户设备ID
     */
    public String getImei(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2543, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainUseCase(DeviceUseCase.class).getImei();
    }

    /**
     * 获取设备IMEI的MD5
     * */
    public String getImeiMd5() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2544, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the digest that DeviceUseCase produces; no hashing is done here.
        return CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5();
    }
    /**
     * OAID
     */
    public String getmOaid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2545, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainUseCase(DeviceUseCase.class).getOaidSync();
    }
    /**
     * 游戏的appid
     */
    public String getAppId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2546, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // App id and app key come from Q1MetaUtils rather than a repository, and these two getters
        // make no config-finished check.
        return Q1MetaUtils.appId();
    }
    /**
     * 游戏的appkey
     */
    public String getAppKey(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2547, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Q1MetaUtils.appKey();
    }

    /**
     * 获取用户平台的PID
     */
    public String getPid(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2548, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
    }

    /**
     * 获取域名url，配置未获取完成时会通知异常回调
     */
    public String getHostUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2552, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Once the config request has finished, the domain is returned at once and no notice is
        // sent.
        if (CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()){
            return CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
        }else {
            // The listener call only reports the early access. It neither throws nor returns, so
            // control falls through to the same lookup below.
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.GET_CONFIG_ERROR,"请在onGetConfigCallback回调后获取该配置");
        }
        // Reached only after the early-access error has been reported, so the caller still
        // receives whatever ConfigRepository holds at that moment.
        return CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
    }

    /**
     * 获取radid
     */
    public String getRadid(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2549, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The finished check reads ConfigRepository even though the value itself comes from
        // AdInfoRepository, so the ad ids are gated on the general config.
        if (CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()){
            return CacheFactory.obtainRepository(AdInfoRepository.class).getRadid();
        }else {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.GET_CONFIG_ERROR,"请在onGetConfigCallback回调后获取该配置");
        }
        return CacheFactory.obtainRepository(AdInfoRepository.class).getRadid();
    }

    /**
     * 获取rsid
     */
    public String getRsid(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2550, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()){
            return CacheFactory.obtainRepository(AdInfoRepository.class).getRsid();
        }else {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.GET_CONFIG_ERROR,"请在onGetConfigCallback回调后获取该配置");
        }
        return CacheFactory.obtainRepository(AdInfoRepository.class).getRsid();
    }

    /**
     * 获取事件上报的地址
     */
    public String getThinkUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2551, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()){
            // The report url comes from the ReportManager singleton and is gated on the same
            // ConfigRepository flag as the other three.
            return ReportManager.getInstance().getThinkingUrl();
        }else {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.GET_CONFIG_ERROR,"请在onGetConfigCallback回调后获取该配置");
        }
        // As in getHostUrl, the value is still returned after the error notice.
        return ReportManager.getInstance().getThinkingUrl();
    }
}
