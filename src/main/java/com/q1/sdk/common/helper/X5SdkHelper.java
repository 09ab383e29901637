/*
 * Starts the Tencent X5 WebView core and chooses between X5WebActivity and GamesWebActivity for
 * in-app browsing. initX5SDK begins initialization with a callback, and that callback records in
 * mInitX5 whether the X5 core loaded. Both openUrl overloads read this flag together with the SDK
 * config's webLoadingType. Until the callback reports success, or if initialization never runs,
 * links open in GamesWebActivity.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.util.Log;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.GamesWebActivity;
import com.q1.sdk.common.webview.X5WebActivity;
import com.tencent.smtt.sdk.QbSdk;

/**
 * 内置浏览器，帮助类
 */
public class X5SdkHelper {
    /**
     * Written by the QbSdk init callback and read by openUrl; it stays false if the X5 classes are
     * absent or loading fails.
     */
    public static boolean mInitX5 = false;

    /**
     * 初始化X5内核
     */
    public static void initX5SDK() {
        try {
            // Probes for the QbSdk class first, so a build without the X5 library fails here with
            // ClassNotFoundException, caught below, before any QbSdk call.
            Class.forName("com.tencent.smtt.sdk.QbSdk");
            //非wifi情况下，主动下载x5内核
            QbSdk.setDownloadWithoutWifi(true);

            // The result arrives later in onViewInitFinished, so openUrl calls made before then
            // see mInitX5 as false.
            QbSdk.initX5Environment(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean result) {
                    // x5內核初始化完成的回调，为true表示x5内核加载成功
                    mInitX5 = result;
                    Q1LogUtils.i(Q1LogTagType.HELPER, "QbSdk X5SDK预初始化结束 isX5:" + result);
                }

                @Override
                public void onCoreInitFinished() {
                    Q1LogUtils.i(Q1LogTagType.HELPER, "QbSdk X5SDK内核初始化完成");
                }
            });
        } catch (Exception e) {
            Q1LogUtils.w(Q1LogTagType.HELPER, "QbSdk X5SDK集成异常, " + e.getMessage());
        } catch (Error error) {
            // Catching Error as well covers linkage failures such as NoClassDefFoundError, so the
            // app keeps running without X5.
            Q1LogUtils.w(Q1LogTagType.HELPER, "QbSdk X5SDK集成错误, " + error.getMessage());
        }
    }

    /**
     * 打开链接
     *
     * @param openUrl        链接
     * @param isShowRefresh  刷新按钮显示
     * @param showDirections 全屏显示方向
     */
    public static void openUrl(final String openUrl, boolean isShowRefresh, int showDirections) {
        Activity curActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // X5 is used only when webLoadingType is 1 and the core has loaded; for example,
        // webLoadingType 1 with mInitX5 false still opens GamesWebActivity.
        int webLoadingType = CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig().getWebLoadingType();
        Log.e("Q1SDK_SDK", "openUrl webLoadingType:" + webLoadingType + ",mInitX5:" + mInitX5);
        //根据x5环境判断，使用X5WebActivity还是GamesWebActivity
        if (webLoadingType == 1 && mInitX5) {
            X5WebActivity.launch(curActivity, openUrl, isShowRefresh, showDirections);
        } else {
            GamesWebActivity.launch(curActivity, openUrl, isShowRefresh, showDirections);
        }
    }

    /**
     * 打开链接
     *
     * @param openUrl        链接
     * @param isShowRefresh  刷新按钮显示
     * @param isShowNavi     导航栏是否显示
     * @param showDirections 全屏显示方向
     * @param windowType     窗口类型
     * @param isShowNavigate 导航栏是否显示
     */
    public static void openUrl(final String openUrl, boolean isShowRefresh, boolean isShowNavi,
                               int showDirections, int windowType, boolean isShowNavigate) {
        Activity curActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // isShowNavigate true forces GamesWebActivity, and on the X5 path isShowNavi and
        // windowType are not passed on.
        int webLoadingType = CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig().getWebLoadingType();
        //根据x5环境判断，使用X5WebActivity还是GamesWebActivity
        if (webLoadingType == 1 && mInitX5 && !isShowNavigate) {
            X5WebActivity.launch(curActivity, openUrl, isShowRefresh, showDirections);
        } else {
            GamesWebActivity.launch(curActivity, openUrl, isShowRefresh, isShowNavi, showDirections, windowType);
        }
    }
}
