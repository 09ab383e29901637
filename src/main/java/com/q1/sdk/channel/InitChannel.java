/*
 * Connects this SDK's channel start-up to the U8 platform. init either starts U8 set-up at once,
 * when the privacy type is 2, or waits for a true value on the forever-observed privacy-state bus
 * event. Set-up registers application activity callbacks; when a matching activity is created,
 * they register forwarding of host activity events to U8SDK, only on the first call, and then run
 * U8Platform init with the listener. The listener turns U8 init, login, switch, logout, payment
 * and age results into CallbackManager calls. A login result may wait in mLoginResult until
 * onResult code 27 or 29 releases it.
 */
package com.q1.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.core.module.privacy.PrivacyContext;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.context.ContextManager;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.plugin.interf.IInit;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.U8SDK;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import java.util.List;

/**
 * Class explain: 渠道SDK初始化
 */
public class InitChannel implements IInit {
    public Application application;
    /**
     * Login result held back while the anti-addiction query runs; null when nothing is pending,
     * and sent and cleared by onResult codes 27 or 29.
     */
    public LoginResult mLoginResult = null;
    /**
     * Set by the first activity created when no Unity activity is configured, so later activities
     * do not start U8 again.
     */
    private boolean mU8InitedOnFirstActivity = false;
    /**
     * Guards registerLifeCycleListener so this instance registers its U8SDK forwarding callback at
     * most once.
     */
    private boolean mLifeCycleRegistered = false;

    /**
     * Does not start U8 itself: it only registers activity callbacks, and initU8SDK(Activity) runs
     * later, when a suitable activity is created.
     */
    private void initU8SDK() {
        // ContextManager must hold the Application here, or this cast throws ClassCastException.
        Application application = (Application) ContextManager.getContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){
            @Override
            public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
                SDKLogUtils.i("[initU8SDKOnUnity] onActivityCreated :: " + activity.getClass().getCanonicalName());
                String unityActivity = Q1MetaUtils.getUnityActivity();
                // With no configured Unity activity, only the first activity created afterwards
                // calls initU8SDK.
                if (TextUtils.isEmpty(unityActivity)){
                    if (!mU8InitedOnFirstActivity) {
                        mU8InitedOnFirstActivity = true;
                        initU8SDK(activity);
                    }
                } else {
                    SDKLogUtils.i("[initU8SDK] 在游戏配置的主Activity初始化U8SDK, UnityActivity = " + unityActivity);
                    // Compared by canonical class name, so the configured value must be the fully
                    // qualified name; every creation of that class calls initU8SDK(activity)
                    // again.
                    if (activity.getClass().getCanonicalName().equals(unityActivity)){
                        SDKLogUtils.i("[initU8SDKOnUnity] onActivityCreated 创建Activity与UnityActivity一致，直接初始化.");
                        initU8SDK(activity);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Lifecycle forwarding is registered before U8Platform init, and only on the first call.
     */
    private void initU8SDK(Activity activity) {
        //初始化生命周期
        if (!mLifeCycleRegistered) {
            mLifeCycleRegistered = true;
            registerLifeCycleListener();
        }
        //初始化U8SDK
        U8Platform.getInstance().init(activity, listener);
    }

    private void registerLifeCycleListener() {
        SDKLogUtils.i("[initChannel] registerLifeCycleListener.");
        // Forwards each host activity event to the U8SDK singleton with the same arguments;
        // onWindowFocusChanged is the one event left empty and not forwarded.
        PluginManager.sharedInstance().registerActivityCallback(new IActivityCallback() {
            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                SDKLogUtils.i("Channel -> onRequestPermissionResult");
                U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
            }

            @Override
            public void attachBaseContext(Activity activity, Context context) {
                SDKLogUtils.i("Channel -> attachBaseContext");
                U8SDK.getInstance().attachBaseContext(activity, context);
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {

            }

            @Override
            public void onActivityResult(int requestCode, int responseCode, Intent data) {
                U8SDK.getInstance().onActivityResult(requestCode, responseCode, data);
                SDKLogUtils.i("Channel -> onActivityResult");
            }

            @Override
            public void onNewIntent(Intent intent) {
                SDKLogUtils.i("Channel -> onNewIntent");
                U8SDK.getInstance().onNewIntent(intent);
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                SDKLogUtils.i("Channel -> onCreate");
                U8SDK.getInstance().onCreate();
            }

            @Override
            public void onStart() {
                SDKLogUtils.i("Channel -> onStart");
                U8SDK.getInstance().onStart();
            }

            @Override
            public void onPause() {
                SDKLogUtils.i("Channel -> onPause");
                U8SDK.getInstance().onPause();
            }

            @Override
            public void onResume() {
                SDKLogUtils.i("Channel -> onResume");
                U8SDK.getInstance().onResume();
            }

            @Override
            public void onStop() {
                SDKLogUtils.i("Channel -> onStop");
                U8SDK.getInstance().onStop();
            }

            @Override
            public void onDestroy() {
                SDKLogUtils.i("Channel -> onDestroy");
                U8SDK.getInstance().onDestroy();
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                SDKLogUtils.i("Channel -> onConfigurationChanged");
                U8SDK.getInstance().onConfigurationChanged(newConfig);
            }

            @Override
            public void onRestart() {
                SDKLogUtils.i("Channel -> onRestart");
                U8SDK.getInstance().onRestart();
            }

            @Override
            public void onBackPressed() {
                SDKLogUtils.i("Channel -> onBackPressed");
                U8SDK.getInstance().onBackPressed();
            }
        });
    }

    /**
     * Copies the U8 token into a channel UserInfo with a nested U8Token, and also stores it in
     * UserData, so the user is current before any callback fires.
     */
    private UserInfo transformUserInfo(UToken uToken){
        UserInfo userInfo = new UserInfo();
        // The user id is turned into text with String.valueOf, so an id of 12345 becomes "12345".
        userInfo.setUserId(String.valueOf(uToken.getUserID()));
        userInfo.setUserName(uToken.getUsername());
        userInfo.setSession(uToken.getToken());
        userInfo.setChannel(true);

        UserInfo.U8Token token = new UserInfo.U8Token();
        token.setSuc(uToken.isSuc());
        token.setExtension(uToken.getExtension());
        token.setSdkUserID(uToken.getSdkUserID());
        token.setSdkUsername(uToken.getSdkUsername());
        token.setTimestamp(uToken.getTimestamp());

        userInfo.setU8Token(token);
        UserData.getInstance().setUserInfo(userInfo);
        return userInfo;
    }

    /**
     * This listener is the object handed to U8Platform init, so U8 reports every result through
     * the methods below.
     */
    public U8InitListener listener = new U8InitListener() {
        @Override
        public void onInitResult(int result, String msg) {
            // Only result 1 counts as success; under privacy type 2 it also tells the privacy
            // context that the user agreed.
            if (result == 1) {
                SDKLogUtils.d("U8SDK 初始化成功，并同意了隐私协议");
                if (PrivacyContext.getInstance().getPrivacyType() == 2){
                    PrivacyContext.getInstance().getContext().onAgreed();
                }
            }
            SDKLogUtils.d("[InitChannel] onInitResult result.code:" + result +";msg:" + msg);
            // Every init result, success or not, reaches CallbackManager unchanged.
            CallbackManager.getInstance().onInit(result, msg);
        }

        @Override
        public void onLoginResult(int code, UToken uToken) {
            SDKLogUtils.i("[InitChannel] onLoginResult code" + code + ", uToken = " + (uToken == null ? "is null." : GsonUtils.toJson(uToken)));
            LoginResult loginResult = new LoginResult();
            loginResult.setChannel(true);
            // Code 4 becomes result 0 with the user attached, and code 5 becomes result 5; any
            // other code only logs and sends no login callback.
            switch (code){
                case 4:
                    loginResult.setResult(0);
                    loginResult.setMessage("login success.");
                    UserInfo userInfo = transformUserInfo(uToken);
                    loginResult.setUserInfo(userInfo);
                    // With anti-addiction support, the login callback waits until onResult gets
                    // code 27 or 29; without it, the login callback fires now.
                    if (PluginManager.sharedInstance().isSupport("queryAntiAddiction")){
                        //防沉迷查询
                        //先保存LoginResult
                        mLoginResult = loginResult;
                        //开始查询防沉迷
                        PluginManager.sharedInstance().queryAntiAddiction();
                    } else {
                        //没有防沉迷接口，直接回调登录接口
                        CallbackManager.getInstance().onLoginCallback(loginResult);
                    }
                    break;
                case 5:
                    loginResult.setResult(code);
                    loginResult.setMessage("login fail.");
                    CallbackManager.getInstance().onLoginCallback(loginResult);
                    break;
                default:
                    break;
            }
            SDKLogUtils.i("[InitChannel] onLoginResult code" + code + ", loginResult = " + GsonUtils.toJson(loginResult));
        }

        @Override
        public void onSwitchAccount(UToken ut) {
            SDKLogUtils.i("[InitChannel] onSwitchAccount uToken = " + (ut == null ? "is null." : GsonUtils.toJson(ut)));
            LoginResult loginResult = new LoginResult();
            loginResult.setResult(0);
            loginResult.setMessage("switch account success.");
            loginResult.setChannel(true);
            UserInfo userInfo = transformUserInfo(ut);
            loginResult.setUserInfo(userInfo);
            // The switch callback fires before the login callback, so listeners see the switch and
            // then the new user.
            CallbackManager.getInstance().onSwitchAccountCallback();
            CallbackManager.getInstance().onLoginCallback(loginResult);
        }

        @Override
        public void onLogout() {
            SDKLogUtils.i("[InitChannel] onLogout");
            // Logout is reported only as an account switch; no login result is sent.
            CallbackManager.getInstance().onSwitchAccountCallback();
        }

        @Override
        public void onPayResult(int code, String msg) {
            SDKLogUtils.i("[InitChannel] onPayResult code = " + code + ", msg = " + (msg == null ? "is null.": msg));
            PaymentResult paymentResult = new PaymentResult();
            // U8 codes map to 10→0, 33→1001, 11→1002 and 34→34; any other code leaves the result
            // at what a new PaymentResult holds, and the callback still fires.
            switch (code){
                case 10:
                    paymentResult.setResult(0);
                    break;
                case 33:
                    paymentResult.setResult(1001);
                    break;
                case 11:
                    paymentResult.setResult(1002);
                    break;
                case 34:
                    paymentResult.setResult(code);
                    break;
            }
            // The message is passed on as is, null included.
            paymentResult.setMessage(msg);
            CallbackManager.getInstance().onPaymentCallback(paymentResult);

        }

        @Override
        public void onSinglePayResult(int code, U8Order u8order) {
            // Only logged; single-pay results reach no callback.
            SDKLogUtils.i("[InitChannel] onSinglePayResult u8Order = " + (u8order == null? "is null." : GsonUtils.toJson(u8order)));
        }

        @Override
        public void onProductQueryResult(List<ProductQueryResult> list) {
            // Only logged; the product list is not passed on.
            SDKLogUtils.i("[InitChannel] onProductQueryResult list = " + (list == null? "is null." : GsonUtils.toJson(list)));
        }

        @Override
        public void onDestroy() {
            // Only logged.
            SDKLogUtils.i("[InitChannel] onDestroy");
        }

        @Override
        public void onResult(int code, String msg) {
            SDKLogUtils.i("[InitChannel] onResult code = " + code + ", msg = " + (msg == null ? "is null." : msg));
            // Every code is forwarded first; codes 27 and 29 then also carry an age in msg.
            CallbackManager.getInstance().onResult(code, msg);
            if(code == 27 || code == 29){
                if (mLoginResult != null){
                    // The deferred login goes out before the auth callback and is cleared, so a
                    // later 27 or 29 cannot send it twice.
                    CallbackManager.getInstance().onLoginCallback(mLoginResult);
                    mLoginResult = null;
                }
                // Parsing msg sets age and idAuth: "16" gives age 16 and idAuth 2, "18" gives 18
                // and 1, and "abc" or null throws inside the try and gives 0 and 0.
                int age = 0;
                int idAuth = 2;
                AuthResult authResult = new AuthResult();
                try {
                    age = Integer.parseInt(msg);
                    if (age < 18){
                        idAuth = 2;
                    } else {
                        idAuth = 1;
                    }
                } catch (Exception e){
                    SDKLogUtils.e("[InitChannel] Integer.parseInt = " + e.toString());
                    age = 0;
                    idAuth = 0;
                }
                // The auth result is always 0, even when parsing failed; only idAuth and age show
                // that.
                authResult.setResult(0);
                authResult.setIdAuth(idAuth);
                authResult.setAge(age);
                CallbackManager.getInstance().onAuthCallback(authResult);
                //为防沉迷接口缓存数据
                UserData.getInstance().getUserInfo().setNoneKid(idAuth);
                // Reads the UserInfo held by UserData, which transformUserInfo fills on login and
                // switch, and marks real-name status 1 whatever the parse result.
                UserData.getInstance().getUserInfo().setReadNameStatus(1);
            }
        }
    };

    @Override
    public void init(Activity activity) {
        SDKLogUtils.i("[initChannel] init. privacyType = " + PrivacyContext.getInstance().getPrivacyType());
        // Privacy type 2 starts U8 set-up at once; any other type defers it to the privacy-state
        // event.
        if (PrivacyContext.getInstance().getPrivacyType() == 2){
            SDKLogUtils.i("[initChannel] init. 直接初始化U8SDK!!!");
            initU8SDK();
        } else {
            //等待隐私状态回调，同意后再初始化U8SDK
            SDKLogUtils.i("[initChannel] init. U8SDK开始监听隐私回调!!!");
            // The observer is forever and never removed, so each true value calls initU8SDK again;
            // false values are ignored.
            LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState, Boolean.class).observeForever(new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean result) {
                    SDKLogUtils.i("[initChannel] init. onChanged() result = " + result);
                    if (result){
                        SDKLogUtils.i("[initChannel] 同意隐私后初始化U8SDK.");
                        initU8SDK();
                    }
                }
            });
        }
    }
}
