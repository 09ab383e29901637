/*
 * Sends text, image and web-page shares and mini-program launch requests to WeChat through its
 * open SDK, and turns WeChat's answers into callbacks. The constructor builds the shared IWXAPI
 * instance, and every sending method checks it first and stops when it is null. doShareFriends and
 * doShareZone store the caller's callback; shareInfo then records the share info and picks a
 * builder by content type. When WXEntryActivity later delivers the answer, doWXHandleIntent
 * reports it to the stored callback and, for source 2 shares, to the game through CallbackManager,
 * then closes that activity.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MiniInfo;
import com.q1.sdk.common.entity.ThirdShareInfo;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.interf.IShare;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

/**
 *
 * 微信开放社区分享、开小程序
 *
 */
public class WeChatOpenCommunityUseCase implements IUseCase, IShare {

    public static final String TAG = "WeChatShareManagerImpl";
    //微信分配的appId
    public String appId = "";
    public Activity activity;
    public IWXAPI mIWXAPI;
    /**
     * Minimum gap in milliseconds between two accepted mini-program launches, enforced by
     * isInvalidInvoke.
     */
    public static final long INTERNAL_TIME = 2000;
    /**
     * Time of the last accepted launch. It starts at zero, so the first call compared against the
     * current clock is accepted.
     */
    public long lastClickTimeStamp;
    /**
     * Share info from the most recent shareInfo call. callBackToGame reads its source when WeChat
     * answers.
     */
    public ThirdShareInfo mThirdShareInfo;

    /**
     * Callback of the most recent share request. A later share overwrites it, so an answer is
     * always reported to the latest caller.
     */
    public InnerCallback<String> mCallback;

    public WeChatOpenCommunityUseCase() {
        try{
            // Probes for the WeChat SDK class. If the class is absent, the exception is caught
            // below and mIWXAPI stays null, which every other method treats as not configured.
            Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
            appId = Q1MetaUtils.getWxAppId();
            // Without an app id no API object is created, so mIWXAPI stays null.
            if (TextUtils.isEmpty(appId)) {
                Q1LogUtils.w(Q1LogTagType.SHARE,TAG+"no wx appId");
                return;
            }
            //通过WXAPIFactory工厂，获取IWXAPI的实例
            mIWXAPI = WXAPIFactory.createWXAPI(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), appId, true);
            //将该app注册到微信
            mIWXAPI.registerApp(appId);
        }catch (Exception e){
            Q1LogUtils.w(Q1LogTagType.SHARE,TAG+"class.forName wx exception:"+e.getMessage());
        }
    }


    //分享好友
    @Override
    public void doShareFriends(Activity activity, ThirdShareInfo thirdShareInfo, InnerCallback<String> callback) {

        // Stored so that doWXHandleIntent can report this share's answer.
        this.mCallback = callback;
        //分享到好友
        shareInfo(1, thirdShareInfo);

    }

    //分享朋友圈
    @Override
    public void doShareZone(Activity activity, ThirdShareInfo thirdShareInfo, InnerCallback<String> callback) {

        this.mCallback = callback;
        //分享朋友圈
        shareInfo(2, thirdShareInfo);
    }


    //微信回调
    @Override
    public void doWXHandleIntent(WXEntryActivity wxEntryActivity) {

        if (mIWXAPI == null) {
            Q1LogUtils.w(Q1LogTagType.SHARE,"mIWXAPI Not createWXAPI");
            return;
        }

        if (wxEntryActivity == null) {
            Q1LogUtils.w(Q1LogTagType.SHARE,"wxEntryActivity is null：");
            return;
        }

        //这里处理微信的回调结果
        mIWXAPI.handleIntent(wxEntryActivity.getIntent(), new IWXAPIEventHandler() {

            // Requests coming from WeChat are ignored; only responses are handled.
            @Override
            public void onReq(BaseReq baseReq) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
                if (baseResp == null) {
                    Q1LogUtils.e(Q1LogTagType.SHARE,TAG+"handleIntent onResp is null");
                    return;
                }

                Q1LogUtils.d(Q1LogTagType.SHARE,TAG+"onResp："+baseResp.errCode);

                // ERR_OK becomes a success result with code 0. A user cancel becomes a failure:
                // the callback gets the SDK code and the game gets code 5. Any other code is
                // passed through with the SDK's error string.
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        //分享成功
                        if (null != mCallback) {
                            mCallback.onSuccess("", "分享成功");
                        }
                        callBackToGame(new ThirdShareResult(true, 0, "分享成功"));
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        //分享取消
                        if (null != mCallback) {
                            mCallback.onFailure(BaseResp.ErrCode.ERR_USER_CANCEL, "取消分享");
                        }
                        callBackToGame(new ThirdShareResult(false, 5, "取消分享"));
                        break;
                    default:
                        //错误
                        if (null != mCallback) {
                            mCallback.onFailure(baseResp.errCode, "未知错误");
                        }
                        callBackToGame(new ThirdShareResult(false, baseResp.errCode, baseResp.errStr));
                        break;
                }
                mCallback = null;
                mThirdShareInfo = null;
                //关闭界面
                wxEntryActivity.finish();
            }
        });

    }


    //是否安装微信
    @Override
    public boolean isAppInstalled() {
        // Without an API object, installation is checked through Q1Utils.supportWechat on the
        // current activity instead.
        if (mIWXAPI == null) {
            return Q1Utils.supportWechat(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        }
        return mIWXAPI.isWXAppInstalled();
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Q1LogUtils.d(Q1LogTagType.SHARE,"wx onActivityResult requestCode"+requestCode+",resultCode："+resultCode);
    }

    /**
     * Returns true when WeChat is installed. Otherwise it shows a confirm dialog whose confirm
     * button opens a download page in the browser, and returns false so the caller stops.
     */
    private boolean checkWechatInstalled() {
        if (!isAppInstalled()) {
            String message = ResUtils.getString(R.string.q1_wechat_not_install_tip);
            String positiveStr = ResUtils.getString(R.string.q1_download);
            String negativeStr = ResUtils.getString(R.string.q1_cancel);
            UIManager.getInstance().show(CommonUIWindow.ConfirmAndCancelDialog,
                    new Object[]{message, positiveStr, negativeStr,true, new ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener() {
                        @Override
                        public void onConfirmClick(View v) {
                            Q1Utils.openBrowser(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),"https://weixin.qq.com/cgi-bin/readtemplate?t=download/ver_voice");
                        }

                        @Override
                        public void onCancelClick(View v) {

                        }

                    }});
            return false;
        }
        return true;
    }

    /**
     * 开始微信小程序
     * @param miniInfo
     */
    public void openWxMiniGame(MiniInfo miniInfo) {
        if (mIWXAPI == null) {
            Q1LogUtils.w(Q1LogTagType.SHARE,"mIWXAPI Not createWXAPI");
            return;
        }

        if(miniInfo == null){
            Q1LogUtils.e(Q1LogTagType.MINI_GAME,"openWxMiniGame miniInfo is null");
            return;
        }
        // The throttle runs before the install and program id checks. A rejected repeat call
        // therefore shows no dialog, while an accepted call updates the timestamp even if a later
        // check stops it.
        if(isInvalidInvoke()){
            return;
        }
        if(!checkWechatInstalled()){
            return;
        }
        Q1LogUtils.d(Q1LogTagType.MINI_GAME, "openWxMiniGame miniInfo->" + miniInfo.toString());
        String programId = miniInfo.getProgramId();
        if(TextUtils.isEmpty(programId)){
            Q1LogUtils.e(Q1LogTagType.MINI_GAME,"openWxMiniGame 小程序原始id为空");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
       // 固定写法
        req.userName = programId;
       // 可选参数，不为空时拼接为路径
        String queryParam = miniInfo.getQueryParam();
        if(!TextUtils.isEmpty(queryParam)){
            // For example, a query param of a=1 gives the path ?a=1. With no query param the path
            // stays unset.
            req.path ="?"+queryParam;
        }
       // 仅支持 0、1、2，其他值按 0 处理
        int programType = miniInfo.getProgramType();
        if (programType != 0 && programType != 1 && programType != 2) {
            programType = 0;
        }
        req.miniprogramType = programType;
        Q1LogUtils.d(Q1LogTagType.MINI_GAME, "openWxMiniGame sendReq userName: " + req.userName + "; miniprogramType: " + req.miniprogramType + "; path: " + req.path);
        // The boolean returned by sendReq is only logged; this method invokes no callback.
        boolean result = mIWXAPI.sendReq(req) ;
        Q1LogUtils.d(Q1LogTagType.MINI_GAME, "openWxMiniGame 发送结果：" + result);
    }

    /**
     * Worked example: after an accepted call at 10000 ms, a call at 11500 ms is rejected (1500 <
     * 2000) and leaves the timestamp unchanged. A call at 12100 ms is then accepted and becomes
     * the new reference.
     */
    private boolean isInvalidInvoke() {
        long curTime = System.currentTimeMillis();
        boolean result =  curTime-lastClickTimeStamp < INTERNAL_TIME;
        if(!result){
            lastClickTimeStamp = curTime;
        }
        return result;
    }

    /**
     * 分享
     *
     * @param type 1：好友 2：朋友圈
     * @param info 分享内容
     */
    private void shareInfo(int type, ThirdShareInfo info) {

        // The user sees a toast, but the stored callback is not invoked, so the caller gets no
        // answer for this request.
        if (null == mIWXAPI) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),"未添加对应三方的参数配置，请部署后重试");
            Q1LogUtils.w(Q1LogTagType.SHARE,"share mIWXAPI Not createWXAPI");
            return;
        }

        if (null == info) {
            Q1LogUtils.w(Q1LogTagType.SHARE,TAG+"share info is null");
            return;
        }

        // Stored before dispatch so that callBackToGame can read its source when WeChat answers.
        mThirdShareInfo = info;

        Q1LogUtils.d(Q1LogTagType.SHARE,TAG+" share info :"+info);

        // 1：文本 2：图片 其他：链接
        switch (info.getContentType()) {
            case 1:
                shareText(type, info);
                break;
            case 2:
                shareImg(type, info);
                break;
            default:
                shareWeb(type, info);
                break;
        }
    }


    /**
     * 分享文本
     *
     * @param type 1：好友 2：朋友圈
     * @param info
     */
    private void shareText(int type, ThirdShareInfo info) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = info.getContent();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = info.getContent();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is prefixed by content kind and made distinct by the current time
        // in milliseconds.
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        // Type 1 goes to a chat session; any other value, not just 2, goes to the timeline.
        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        mIWXAPI.sendReq(req);
    }


    /**
     * 链接分享
     *
     * @param type 1：好友 2：朋友圈
     * @param info
     */
    private void shareWeb(int type, ThirdShareInfo info) {

        //创建一个WXWebpageObject对象，用于封装要分享的Url网页的信息
        final WXMediaMessage msg = getWXMediaMessage(info);

        // The thumbnail is fetched on the IO pool because it opens a network stream. The request
        // is sent from that thread once the fetch finishes or fails.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap = null;
                byte[] array = null;
                try {
                    if (!TextUtils.isEmpty(info.getThumbImageUrl())) {
                        InputStream in = new URL(info.getThumbImageUrl()).openStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    }
                    array = Q1Utils.bmpToByteArray(bitmap, 32);
                }catch (Exception e){
                    Q1LogUtils.e(Q1LogTagType.SHARE,TAG+"get image exception:"+e.getMessage());
                }

                // If the download or conversion failed, the page is still shared, only without
                // thumbData.
                if(array !=null){
                    msg.thumbData = array;
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                req.transaction = "webpage" + System.currentTimeMillis();
                if (type == 1) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                mIWXAPI.sendReq(req);
            }
        });
    }

    /**
     * Example: with urlType 1, title A and content B, the message gets title B and description B.
     * With urlType 0 it gets title A and description B. An empty title, content or link is left
     * unset.
     */
    private WXMediaMessage getWXMediaMessage(ThirdShareInfo info) {
        WXWebpageObject webpage = new WXWebpageObject();
        if (!TextUtils.isEmpty(info.getLinkUrl())) {
            webpage.webpageUrl = info.getLinkUrl();
        }

        final WXMediaMessage msg = new WXMediaMessage(webpage);
        if (info.getUrlType() == 0) {
            if (!TextUtils.isEmpty(info.getTitle())) {
                msg.title = info.getTitle();
            }
        }

        if (!TextUtils.isEmpty(info.getContent())) {
            if (info.getUrlType() == 1) {
                //urlType 为 1 时以内容作为标题
                msg.title = info.getContent();
            }
            msg.description = info.getContent();
        }
        return msg;
    }

    /**
     * @param type 1：好友 2：朋友圈
     * @param info
     */
    private void shareImg(int type, ThirdShareInfo info) {
        //创建一个WXImageObject对象，将需要分享的图片数据传进去
        WXImageObject imageObject = new WXImageObject(info.getImageData());
        //初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        //WXMediaMessage的缩略图: the image scaled down to 150 x 150 and compressed as the web share's
        // thumbnail is, since a photo's own bytes pass WeChat's thumbnail size limit.
        Bitmap image = BitmapFactory.decodeByteArray(info.getImageData(), 0, info.getImageData().length);
        if (image != null) {
            msg.thumbData = Q1Utils.bmpToByteArray(Bitmap.createScaledBitmap(image, 150, 150, true), 32);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        mIWXAPI.sendReq(req);
    }

    /**
     * Results go to the game only when the latest share info has source 2. Otherwise only the
     * stored callback, if any, hears about the answer.
     */
    private void callBackToGame(ThirdShareResult result) {
        if(mThirdShareInfo != null){
            int source = mThirdShareInfo.getSource();
            // 仅来源为 2 时回调给游戏
            if(source == 2){
                CallbackManager.getInstance().onShareCallback(result);
            }
        }
    }
}
