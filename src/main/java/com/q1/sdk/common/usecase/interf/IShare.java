package com.q1.sdk.common.usecase.interf;

import android.app.Activity;
import android.content.Intent;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.entity.ThirdShareInfo;
import com.q1.sdk.wxapi.WXEntryActivity;

/**
 * Description:分享
 */
public interface IShare {
    /**
     * 处理分享页面返回的Activity结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    //微信入口
    void doWXHandleIntent(WXEntryActivity entryActivity);

    //是否安装了对应的谈三方App
    boolean isAppInstalled();

    //分享给好友
    void doShareFriends(Activity activity, ThirdShareInfo shareInfo, InnerCallback<String> shareCallback);

    //分享到朋友圈
    void doShareZone(Activity activity, ThirdShareInfo shareInfo, InnerCallback<String> shareCallback);
}
