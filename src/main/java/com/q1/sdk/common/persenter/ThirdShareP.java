/*
 * Runs third-party sharing to QQ and WeChat, each to friends or to a zone target, through two use
 * cases obtained from CacheFactory, and prepares the share panel's initial state. getConfigData
 * checks which apps are installed and posts visibility flags and text colours on the LiveDataBus
 * for the view. Each share method checks that its app is installed, reports a begin event with a
 * channel code, then delegates to the use case with a callback. The callback reports the result,
 * and on success alone it notifies the H5 page over the bus and releases the share dialog. Channel
 * codes are 1 WeChat friends, 2 WeChat zone, 3 QQ friends and 4 QQ zone.
 */
package com.q1.sdk.common.persenter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.q1.sdk.R;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.OtherShareInitBean;
import com.q1.sdk.common.entity.ThirdShareInfo;
import com.q1.sdk.common.interf.ThirdShareC;
import com.q1.sdk.common.model.ThirdShareM;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.QqShareUseCase;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ThirdShareP extends BasePresenter implements ThirdShareC.P<ThirdShareInfo> {
    /**
     * SHARE_SUC and SHARE_FAI are the values written under CODE in THIRD_SHARE_RESULT reports.
     */
    public int SHARE_SUC = 1;
    public int SHARE_FAI = 0;

    @Override
    public ThirdShareC.M initModel() {
        return new ThirdShareM();
    }


    /**
     * Installation status is queried anew from both use cases on every call, so the posted state
     * reflects the apps present at that moment.
     */
    @Override
    public void getConfigData(ThirdShareInfo mThirdShareInfo) {
        //微信是否安装
        boolean isWxAppInstalled = CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).isAppInstalled();
        //QQ是否安装
        boolean isQqAppInstalled = CacheFactory.obtainUseCase(QqShareUseCase.class).isAppInstalled();

        int showWx = 0;
        int showQq = 0;
        // Each installed flag maps to a View visibility constant: installed gives GONE, not
        // installed gives VISIBLE.
        if (isWxAppInstalled) {
            showWx = View.GONE;
        } else {
            showWx = View.VISIBLE;
        }
        if (isQqAppInstalled) {
            showQq = View.GONE;
        } else {
            showQq = View.VISIBLE;
        }

        Resources resources = ResUtils.getResources();
        // An installed app gets color_edit as its text colour, a missing one gets color_edit_hint.
        int Qqcolor = getTextColor(resources, isQqAppInstalled ? R.color.color_edit : R.color.color_edit_hint);
        int Wxcolor = getTextColor(resources, isWxAppInstalled ? R.color.color_edit : R.color.color_edit_hint);
        // The QQ visibility fills the first two constructor slots and the WeChat visibility the
        // next two, followed by the QQ colour and then the WeChat colour.
        OtherShareInitBean mOtherShareInitBean = new OtherShareInitBean(showQq, showQq, showWx, showWx, Qqcolor, Wxcolor);
        // Whatever observes initConfigView with OtherShareInitBean receives the prepared state
        // from this call.
        LiveDataBus.get()
                .with(CommonBusConstant.ThirdShare.initConfigView, OtherShareInitBean.class)
                .setValue(mOtherShareInitBean);
    }

    /**
     * Resolves a colour resource id through the given Resources.
     */
    private int getTextColor(Resources res, int id) {

        return res.getColor(id);
    }


    /**
     * Called only from success callbacks: it first posts true on sendJsEvent for the H5 web share
     * side, then releases the ThirdShareDialog window, so a failed share leaves the dialog open.
     */
    private void sendShareResult() {
        LiveDataBus.get()
                .with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class)
                .setValue(true);
        UIManager.getInstance()
                .release(CommonUIWindow.ThirdShareDialog);
    }

    /**
     * Builds the begin-event payload of channel type and content type; every share method uses it
     * with THIRD_SHARE_BEGIN.
     */
    private void trackTypeMap(final String eventName, final int type, final int contentType) {
        final Map<String, Object> map = new HashMap<>();
        map.put(ReportConstants.TYPE, type);
        map.put(ReportConstants.THIRD_SHARE_CONTENT_TYPE, contentType);
        ReportHelper.track(eventName, map);
    }

    /**
     * The callback's message and the SHARE_SUC or SHARE_FAI code go into the report, while the
     * callback's errorCode is only logged by the callers.
     */
    private void trackTypeResult(final int type, final String msg, final int code, final int contentType) {
        final Map<String, Object> map = new HashMap<>();
        map.put(ReportConstants.TYPE, type);
        map.put(ReportConstants.MESSAGE, msg);
        map.put(ReportConstants.CODE, code);
        map.put(ReportConstants.THIRD_SHARE_CONTENT_TYPE, contentType);
        ReportHelper.track(ReportConstants.THIRD_SHARE_RESULT, map);
    }

    @Override
    public void doQqShareFriends(final Activity mActivity, final ThirdShareInfo mThirdShareInfo) {
        // Without QQ installed the call only logs and returns, so neither a begin event nor a
        // result is reported.
        if (!CacheFactory.obtainUseCase(QqShareUseCase.class).isAppInstalled()) {
            Q1LogUtils.d(Q1LogTagType.SHARE, "not installed qq app");
            return;
        }
        // Channel 3 marks QQ friends in both the begin report and the later result report.
        trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, 3, mThirdShareInfo.getContentType());
        CacheFactory.obtainUseCase(QqShareUseCase.class)
                .doShareFriends(mActivity, mThirdShareInfo, new InnerCallback<String>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        trackTypeResult(3, msg, SHARE_FAI, mThirdShareInfo.getContentType());
                        Q1LogUtils.d(Q1LogTagType.SHARE, "分享失败：errorCode：" + errorCode + ",msg：" + msg);
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        trackTypeResult(3, msg, SHARE_SUC, mThirdShareInfo.getContentType());
                        // Result is reported before sendShareResult releases the dialog.
                        sendShareResult();
                    }
                });
    }

    @Override
    public void doQqShareZone(final Activity mActivity, final ThirdShareInfo mThirdShareInfo) {
        // Same install guard as the friends path; nothing is reported when QQ is missing.
        if (!CacheFactory.obtainUseCase(QqShareUseCase.class).isAppInstalled()) {
            Q1LogUtils.d(Q1LogTagType.SHARE, "not installed qq app");
            return;
        }
        // Channel 4 marks QQ zone.
        trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, 4, mThirdShareInfo.getContentType());
        CacheFactory.obtainUseCase(QqShareUseCase.class).doShareZone(mActivity, mThirdShareInfo, new InnerCallback<String>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                trackTypeResult(4, msg, SHARE_FAI, mThirdShareInfo.getContentType());
                Q1LogUtils.d(Q1LogTagType.SHARE, "分享失败：errorCode：" + errorCode + ",msg：" + msg);
            }

            @Override
            public void onSuccess(String data, String msg) {
                trackTypeResult(4, msg, SHARE_SUC, mThirdShareInfo.getContentType());
                sendShareResult();
            }
        });
    }

    @Override
    public void doWxShareFriends(final Activity mActivity, final ThirdShareInfo mThirdShareInfo) {
        // Without WeChat installed the call only logs and returns, before any report.
        if (!CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).isAppInstalled()) {
            Q1LogUtils.d(Q1LogTagType.SHARE, "not installed wx app");
            return;
        }
        // Channel 1 marks WeChat friends.
        trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, 1, mThirdShareInfo.getContentType());
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class)
                .doShareFriends(mActivity, mThirdShareInfo, new InnerCallback<String>() {

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        trackTypeResult(1, msg, SHARE_FAI, mThirdShareInfo.getContentType());
                        Q1LogUtils.d(Q1LogTagType.SHARE, "分享失败：errorCode：" + errorCode + ",msg：" + msg);
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        trackTypeResult(1, msg, SHARE_SUC, mThirdShareInfo.getContentType());
                        sendShareResult();
                    }
                });
    }

    @Override
    public void doWxShareZone(final Activity mActivity, final ThirdShareInfo mThirdShareInfo) {
        // Same WeChat install guard as the friends path.
        if (!CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).isAppInstalled()) {
            Q1LogUtils.d(Q1LogTagType.SHARE, "not installed wx app");
            return;
        }
        // Channel 2 marks WeChat zone.
        trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, 2, mThirdShareInfo.getContentType());
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class)
                .doShareZone(mActivity, mThirdShareInfo, new InnerCallback<String>() {

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        trackTypeResult(2, msg, SHARE_FAI, mThirdShareInfo.getContentType());
                        Q1LogUtils.d(Q1LogTagType.SHARE, "分享失败：errorCode：" + errorCode + ",msg：" + msg);
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        trackTypeResult(2, msg, SHARE_SUC, mThirdShareInfo.getContentType());
                        sendShareResult();
                    }
                });
    }

}
