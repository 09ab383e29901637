/*
 * Static entry points that open web content on top of the game: H5 pages in a Fragment or in
 * H5WebViewActivity, link windows, the built-in browser through X5SdkHelper, the agreement pages
 * whose URLs come from ConfigUseCase, and scheme URLs that lead to WeChat mini games. Each method
 * looks up the current Activity from ContextRepository at call time, so the host screen is
 * whichever Activity the repository holds at that moment. Bad input is reported to the
 * Q1ExceptionManager listener as PARAM_ERROR and the method returns; nothing is thrown to the
 * caller.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MiniInfo;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5FragmentHelper;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.entity.OpenH5Entity;

import java.util.HashMap;

/**
 * 网页组件帮助类
 */
public class WebHelper {

    /**
     * 打开网页
     *
     * @param openUrl 链接
     */
    public static void openH5Url(final String openUrl) {
        // Launches H5WebViewActivity with an empty string as the last argument, so no extra option
        // is supplied.
        H5WebViewActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), openUrl, "");
    }

    /**
     * Every window option comes from entity: windowType chooses the host, fullScreen and referer
     * go to both hosts, and direction reaches only the Activity.
     */
    public static void openH5Url(final String openUrl, OpenH5Entity entity) {
        Activity curActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // 窗口类型 0 使用 Fragment 展示，其余使用 Activity
        if (entity.getWindowType() == 0) {
            H5FragmentHelper.getInstance().openH5Fragment(curActivity, openUrl, entity.isFullScreen(), entity.getReferer());
        } else {
            H5WebViewActivity.launch(curActivity, openUrl, entity.isFullScreen(), entity.getDirection(), entity.getReferer());
        }
    }

    /**
     * 展示帮助网页窗口
     *
     * @param openUrl          链接
     * @param isShowRefreshBtn 刷新按钮显示
     * @param direction        全屏显示方向
     */
    public static void openH5Url(final String openUrl, boolean isShowRefreshBtn, int direction) {
        // Opens in a Fragment on the current Activity; direction is not passed on, and the referer
        // position gets an empty string.
        H5FragmentHelper.getInstance().openH5Fragment(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), openUrl, isShowRefreshBtn, "");
    }

    /**
     * Same choice as the entity overload but with explicit arguments: windowType 0 picks the
     * Fragment and any other value picks the Activity, and only the Activity path receives
     * direction.
     */
    public static void openH5Url(final String openUrl, boolean isShowRefreshBtn, int direction, int windowType) {
        Activity curActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (windowType == 0) {
            H5FragmentHelper.getInstance().openH5Fragment(curActivity, openUrl, isShowRefreshBtn, "");
        } else {
            H5WebViewActivity.launch(curActivity, openUrl, isShowRefreshBtn, direction, "");
        }
    }

    /**
     * 展示游戏窗口
     *
     * @param openUrl          链接
     * @param isShowRefreshBtn 刷新按钮显示
     */
    public static void openLink(final String openUrl, boolean isShowRefreshBtn) {
        // Fills in direction 2 and delegates to the three-argument openLink.
        openLink(openUrl, isShowRefreshBtn, 2);
    }

    /**
     * 展示游戏窗口
     *
     * @param openUrl          链接
     * @param isShowRefreshBtn 刷新按钮显示
     * @param direction        全屏显示方向
     */
    public static void openLink(final String openUrl, boolean isShowRefreshBtn, int direction) {
        // Unlike openH5Url, this has no Fragment path and always launches H5WebViewActivity.
        H5WebViewActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), openUrl, isShowRefreshBtn, direction, "");
    }

    /**
     * 展示内置浏览器
     *
     * @param openUrl  链接地址
     * @param isHelper true：帮助中心， false：其他
     */
    public static void openUrl(final String openUrl, boolean isHelper) {
        // X5SdkHelper picks the X5 or GamesWebActivity host; isHelper becomes the refresh-button
        // flag and direction is fixed at 2, so openUrl(url, true) shows a refresh button.
        X5SdkHelper.openUrl(openUrl, isHelper, 2);
    }


    /**
     * 展示隐私协议窗口，加载隐私超链接
     */
    public static void showPrivacyPolicyView() {
        // Posts to the MAIN-type pool, so the window opens there rather than on the calling
        // thread; the privacy URL is read from ConfigUseCase when the task runs, not when it is
        // posted.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).
                run(new Runnable() {
                    @Override
                    public void run() {
                        openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy(), true);
                    }
                });
    }

    /**
     * 展示隐私协议窗口，加载隐私超链接
     * 1:隐私超链接
     * 2：用户协议
     * 3：儿童隐私保护指南
     * 4：第三方信息收集清单
     * 5：第三方信息共享清单
     */
    public static void showPrivacyPolicyView(final int type) {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).
                run(new Runnable() {
                    @Override
                    public void run() {
                        // Each type maps to one ConfigUseCase URL and opens with a refresh button;
                        // a type outside 1 to 5 matches no case, so nothing is opened or reported.
                        switch (type) {
                            case 1:
                                openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy(), true);
                                break;
                            case 2:
                                openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal(), true);
                                break;
                            case 3:
                                openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren(), true);
                                break;
                            case 4:
                                openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoList(), true);
                                break;
                            case 5:
                                openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoListShare(), true);
                                break;
                        }
                    }
                });
    }

    /**
     * 打开scheme对应页面
     *
     * @param scheme 协议
     * @param params 请求参数
     */
    public static void openSchemeUrl(String scheme, HashMap<String, String> params) {
        // A failed check is reported to the exception listener as PARAM_ERROR, and the method then
        // returns without throwing.
        if (TextUtils.isEmpty(scheme)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl scheme参数为空");
            return;
        }
        if (params == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl param参数为空");
            return;
        }

        // Logging comes after the null check because params.toString() would otherwise throw.
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "openSchemeUrl scheme:" + scheme + "; paramMap:" + params.toString());

        // Only the "q1wx" scheme is routed; any other scheme is reported as PARAM_ERROR.
        switch (scheme) {
            case "q1wx":
                openWxMiniGame(params);
                break;
            default:
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, scheme + "不在预定类型中");
                break;
        }
    }

    /**
     * Builds a MiniInfo from the keys programId, programType and programParam and hands it to
     * WeChatOpenCommunityUseCase; params must be non-null, which openSchemeUrl checks before
     * calling.
     */
    public static void openWxMiniGame(HashMap<String, String> params) {
        String programType = params.get("programType");
        String programId = params.get("programId");
        String programParam = params.get("programParam");

        // programId is the only required key, and a missing or empty value stops here.
        if (TextUtils.isEmpty(programId)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl 小游戏id不能为空");
            return;
        }

        MiniInfo miniInfo = new MiniInfo(programId);
        if (!TextUtils.isEmpty(programType)) {
            // A non-numeric programType is reported as PARAM_ERROR and nothing is opened.
            try {
                miniInfo.setMiniProgramType(Integer.parseInt(programType));
            } catch (NumberFormatException e) {
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl programType参数格式不符，应为数字");
                return;
            }
        }
        if (!TextUtils.isEmpty(programParam)) {
            // Only the presence of '=' is checked: "level=3" is stored as the query param, while
            // "level3" is rejected and nothing is opened.
            if (!programParam.contains("=")) {
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl programParam参数格式不符，应为：key=value格式");
                return;
            }
            miniInfo.setQueryParam(programParam);
        }
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).openWxMiniGame(miniInfo);
    }
}
