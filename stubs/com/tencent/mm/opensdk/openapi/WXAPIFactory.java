/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk). The served SDK talks to the WeChat app
 * (package com.tencent.mm, checked by its signature), which a test device doesn't have. This one
 * hands a request to the app named com.tencent.mm as an activity intent when it is installed, and
 * reads WeChat's answer from the intent that opens WXEntryActivity (keys _wxapi_*).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * checkSignature is ignored here; the WeChat SDK uses it to verify the installed WeChat's
     * signature before talking to it.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    private static final class WXApi implements IWXAPI {
        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled()) {
                return false;
            }
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            bundle.putString("_mmessage_appPackage", context.getPackageName());
            bundle.putString("_wxapi_appid", appId);
            Intent intent = new Intent("com.tencent.mm.opensdk.action.SEND");
            intent.setPackage(WECHAT_PACKAGE);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("_wxapi_command_type")) {
                return false;
            }
            BaseResp resp;
            // Only share (2) and mini-program (19) answers are parsed here; the WeChat SDK also
            // maps other command types and calls onReq for WeChat's requests, which never happens
            // in this stub.
            switch (extras.getInt("_wxapi_command_type")) {
                case SendMessageToWX.COMMAND_TYPE:
                    resp = new SendMessageToWX.Resp();
                    break;
                case WXLaunchMiniProgram.COMMAND_TYPE:
                    resp = new WXLaunchMiniProgram.Resp();
                    break;
                default:
                    return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
