/*
 * Shares images or web links to QQ friends or QZone through the Tencent SDK. Results go to the
 * caller's InnerCallback and, for shares started by the game, to CallbackManager. The constructor
 * checks that the Tencent class exists, reads the QQ app id, creates the Tencent instance and
 * builds the single IUiListener that every share reuses; if the class is missing or the id is
 * empty, tencent stays null and shares end with a tip. doShareFriends and doShareZone store the
 * callback, then shareInfo validates its input, remembers the share info, builds a Bundle and
 * calls shareToQQ. Results arrive only when the hosting activity forwards onActivityResult, which
 * passes the data to Tencent together with the listener.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ThirdShareInfo;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IShare;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.wxapi.WXEntryActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QqShareUseCase implements IUseCase, IShare {

    public static final String TAG = "QqShareManagerImpl";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null when the Tencent class is absent, when the app id is empty or when creation throws.
     * shareInfo checks it first.
     */
    public Tencent tencent;

    /**
     * Built once in the constructor and shared by all shares. While it is null, onActivityResult
     * returns before reaching Tencent.
     */
    public IUiListener uiListener = null;

    /**
     * Each doShare call overwrites this, so only the most recent caller hears the outcome of a
     * pending share.
     */
    public InnerCallback<String> mCallback;

    public String appId = "";

    /**
     * Captured once at construction and never refreshed afterwards.
     */
    public boolean isQQInstalled = false;

    /**
     * Set to true as soon as the Tencent class is found, and reset to false if anything later in
     * the constructor throws.
     */
    public boolean mNeedQQ = false;

    /**
     * Holds the last share info that passed validation; callBackToGame reads its source.
     */
    public ThirdShareInfo mThirdShareInfo;

    public QqShareUseCase() {

        try {
            // Class.forName throws when the Tencent SDK is not bundled. The catch covers Error as
            // well as Exception, so a missing SDK does not fail construction.
            Class.forName("com.tencent.tauth.Tencent");
            mNeedQQ = true;

            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();

            appId = Q1MetaUtils.getQqAppId();

            // An empty app id returns with mNeedQQ still true but with tencent and uiListener
            // null, so shares show a tip and onActivityResult stops at its null-listener check.
            if (TextUtils.isEmpty(appId)) {
                Q1LogUtils.w(Q1LogTagType.SHARE, TAG + "no config qq appId");
                return;
            }

            // The third argument is the FileProvider authority. For a package "com.example.game",
            // getFileProvider gives "com.example.game.fileprovider".
            tencent = Tencent.createInstance(appId, activity, getFileProvider(activity));
            isQQInstalled = tencent.isQQInstalled(activity);
            Tencent.setIsPermissionGranted(true);

            // The listener is built last, so any throw before this point leaves it null.
            setLoginListener();
        } catch (Exception | Error e) {
            mNeedQQ = false;
            Q1LogUtils.w(Q1LogTagType.SHARE, TAG + "class.forName qq exception:" + e.getMessage());
        }

    }

    private String getFileProvider(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1664, new Class[]{Activity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return activity.getPackageName() + ".fileprovider";
    }

    private void setLoginListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1665, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Each callback reports to the caller's InnerCallback, if one is set, and then to
        // callBackToGame, which filters by source.
        uiListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1668, new Class[]{Object.class}, Void.TYPE).isSupported) {

                    return;
                }
                Q1LogUtils.d(Q1LogTagType.SHARE, TAG + "onComplete: 分享成功");
                if (mCallback != null) {
                    mCallback.onSuccess(response.toString(), "分享成功");
                }

                callBackToGame(new ThirdShareResult(true, 0, "分享成功"));
            }

            @Override
            public void onError(UiError e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1669, new Class[]{UiError.class}, Void.TYPE).isSupported) {

                    return;
                }
                Q1LogUtils.d(Q1LogTagType.SHARE, TAG + "onComplete: 分享失败");
                if (mCallback != null) {
                    mCallback.onFailure(e.errorCode, e.errorMessage);
                }
                callBackToGame(new ThirdShareResult(false, e.errorCode, e.errorMessage));
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1670, new Class[]{}, Void.TYPE).isSupported) {

                    return;
                }
                Q1LogUtils.d(Q1LogTagType.SHARE, TAG + "onCancel: 触发取消分享");
                if (mCallback != null) {
                    // On cancel, the InnerCallback gets a success with an empty response, while
                    // the game gets a failed result with code 0.
                    mCallback.onSuccess("", "分享成功");
                }
                callBackToGame(new ThirdShareResult(false, 0, "分享成功"));
            }

            @Override
            public void onWarning(int i) {
                if (PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 1671, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;

                }
                // The warning code is used as the failure code for both the caller and the game.
                if (mCallback != null) {
                    mCallback.onFailure(i, "分享Warning");
                }
                callBackToGame(new ThirdShareResult(false, i, "分享Warning"));
            }
        };
    }

    private void shareInfo(Activity activity, int type, ThirdShareInfo shareInfo) {
        if (PatchProxy.proxy(new Object[]{activity, type, shareInfo}, this, changeQuickRedirect, false, 1659, new Class[]{Activity.class, int.class, ThirdShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        Q1LogUtils.d(Q1LogTagType.SHARE, TAG + "share qq shareInfo:" + shareInfo);

        // The checks run in this order: missing configuration first, then the activity, then the
        // share info. Each failure returns before any state changes.
        if (tencent == null) {
            Q1ToastUtils.showTips(activity, "未添加对应三方的参数配置，请部署后重试");
            Q1LogUtils.w(Q1LogTagType.SHARE, TAG + "tencent is null");
            return;
        }

        if (activity == null) {
            Q1LogUtils.w(Q1LogTagType.SHARE, TAG + "share qq activity is null");
            return;
        }

        if (shareInfo == null) {
            Q1LogUtils.w(Q1LogTagType.SHARE, TAG + "share qq shareInfo is null");
            return;
        }

        // Stored only after validation, so a rejected call keeps the previous share's info for
        // callBackToGame.
        this.mThirdShareInfo = shareInfo;

        Bundle params;

        // content type 2: image, 3: web link
        if (shareInfo.getContentType() == 2) {
            params = shareImgBundle(activity, type, shareInfo);
        } else if (shareInfo.getContentType() == 3) {
            params = shareWebBundle(activity, type, shareInfo);
        } else {
            Q1ToastUtils.showTips(activity, "QQ不支持纯文本分享");
            return;
        }

        // No result is returned here; the outcome comes later through uiListener once
        // onActivityResult forwards the data.
        tencent.shareToQQ(activity, params, uiListener);
    }

    private Bundle shareWebBundle(Activity activity, int type, ThirdShareInfo shareInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, type, shareInfo}, this, changeQuickRedirect, false, 1660, new Class[]{Activity.class, int.class, ThirdShareInfo.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // The title depends on the URL type: urlType 0 uses the title and urlType 1 uses the
        // content, while any other urlType adds no title. For example, urlType 1 with content
        // "Join me" sets both title and summary to "Join me".
        if (shareInfo.getUrlType() == 0 && !TextUtils.isEmpty(shareInfo.getTitle())) {
            params.putString("title", shareInfo.getTitle());
        }
        if (shareInfo.getUrlType() == 1 && !TextUtils.isEmpty(shareInfo.getContent())) {
            params.putString("title", shareInfo.getContent());
        }
        if (!TextUtils.isEmpty(shareInfo.getContent())) {
            params.putString("summary", shareInfo.getContent());
        }
        // Empty fields are left out of the Bundle rather than stored as empty strings.
        if (!TextUtils.isEmpty(shareInfo.getLinkUrl())) {
            params.putString("targetUrl", shareInfo.getLinkUrl());
        }
        if (!TextUtils.isEmpty(shareInfo.getThumbImageUrl())) {
            params.putString("imageUrl", shareInfo.getThumbImageUrl());
        }
        params.putString("appName", activity.getPackageName());
        // type 4 shares to QZone
        if (type == 4) {
            params.putInt("cflag", 1);
        }

        return params;
    }

    private Bundle shareImgBundle(Activity activity, int type, ThirdShareInfo shareInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, type, shareInfo}, this, changeQuickRedirect, false, 1661, new Class[]{Activity.class, int.class, ThirdShareInfo.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }

        Bundle params = new Bundle();
        // An image share carries only the app name and the thumb image URL, sent as a local path;
        // the title, content and link are not sent.
        params.putInt("req_type", 5);
        params.putString("appName", activity.getPackageName());
        if (!TextUtils.isEmpty(shareInfo.getThumbImageUrl())) {
            params.putString("imageLocalUrl", shareInfo.getThumbImageUrl());
        }
        // This is the same QZone flag that web shares use for type 4.
        if (type == 4) {
            params.putInt("cflag", 1);
        }


        return params;
    }

    @Override
    public void doShareFriends(Activity activity, ThirdShareInfo shareInfo, InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, shareInfo, callback}, this, changeQuickRedirect, false, 1657, new Class[]{Activity.class, ThirdShareInfo.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mCallback = callback;
        // Type 3 differs from type 4 only in that no "cflag" is added, so the share goes to
        // friends.
        shareInfo(activity, 3, shareInfo);
    }

    @Override
    public void doShareZone(Activity activity, ThirdShareInfo shareInfo, InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, shareInfo, callback}, this, changeQuickRedirect, false, 1658, new Class[]{Activity.class, ThirdShareInfo.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mCallback = callback;
        shareInfo(activity, 4, shareInfo);
    }

    /**
     * No-op: this class does nothing with WXEntryActivity intents.
     */
    @Override
    public void doWXHandleIntent(WXEntryActivity activity) {
    }

    @Override
    public boolean isAppInstalled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1662, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        Q1LogUtils.d(Q1LogTagType.SHARE, "isQQInstalled:" + isQQInstalled);
        // Returns the value captured at construction, which is false when creation was skipped or
        // failed.
        return isQQInstalled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1663, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        Q1LogUtils.d(Q1LogTagType.SHARE, TAG + "get qq onActivityResult-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        if (uiListener == null) {
            Q1LogUtils.w(Q1LogTagType.SHARE, TAG + "onActivityResult uiListener is null");
            return;
        }

        // Hands the result data to Tencent, which dispatches it to uiListener's callbacks.
        if (mNeedQQ) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }


    private void callBackToGame(ThirdShareResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1666, new Class[]{ThirdShareResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // only shares started by the game (source 2) are reported back
        if (mThirdShareInfo == null || mThirdShareInfo.getSource() != 2) {
            return;
        }

        // Results for game-started shares go to the CallbackManager singleton.
        CallbackManager.getInstance().onShareCallback(result);
    }
}
