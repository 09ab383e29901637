/*
 * Adapts the SQUnionSdk library to the U8 framework through one shared instance. That instance
 * initializes the library with a single listener, forwards activity lifecycle events to it, and
 * turns U8 calls for login, pay, logout, account switching, exit and role reporting into library
 * calls. initSDK must run first, because it stores the Activity that the later calls pass on.
 * Library callbacks come back through the listener and are reported to U8SDK as result codes or as
 * JSON token strings. Role data sent through submitExtraData is kept, so later payments can reuse
 * its create and level-up times.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.dratalix.union.open.bean.PayInfo;
import com.dratalix.union.open.bean.RoleInfo;
import com.dratalix.union.open.game.SQUnionSDKListener;
import com.dratalix.union.open.game.SQUnionSdk;

import org.json.JSONObject;

public class ShenQiUnionSDK {
    private final static String TAG = "U8SDK";

    /**
     * Set by initSDK and passed to the library by login, pay, exit, logout, switchAccount and
     * enterGameCenter, so those calls depend on initSDK having run.
     */
    private Activity context;
    /**
     * Becomes true only after a successful init has been reported to U8SDK; a failed init leaves
     * it false.
     */
    private boolean isInitSuccess = false;
    /**
     * Holds the role last sent by submitExtraData; it stays null until the first report with a
     * mapped data type and is replaced on each later one.
     */
    private RoleInfo lastRoleInfo;

    private static ShenQiUnionSDK instance = null;

    /**
     * Creates the instance lazily on the first call; ShenQiUnionUser and ShenQiUnionPay both reach
     * this same object through it.
     */
    public static ShenQiUnionSDK getInstance() {
        if (instance == null) {
            instance = new ShenQiUnionSDK();
        }
        return instance;
    }

    /**
     * Single listener given to the library at init and removed again in onDestroy; each callback
     * reports to U8SDK, most of them through onResult with a fixed code and message.
     */
    private SQUnionSDKListener mSDKListener = new SQUnionSDKListener() {
        @Override
        public void onInitSuccess() {
            U8SDK.getInstance().onResult(1, "init success");
            isInitSuccess = true;
        }

        @Override
        public void onInitFailed(String msg) {
            U8SDK.getInstance().onResult(2, "init fail");
        }

        @Override
        public void onLoginSuccess(String token) {
            Log.d(TAG, "sdk onLoginSuccess called.");
            // The token is wrapped as a one-field JSON object, e.g. abc becomes {"token":"abc"};
            // if building it fails, the error is only printed and U8SDK gets no login result.
            try {
                JSONObject obj = new JSONObject();
                obj.put("token", token);
                U8SDK.getInstance().onLoginResult(obj.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoginFailed(String mag) {
            U8SDK.getInstance().onResult(5, "login fail");
        }

        @Override
        public void onLogout() {
            U8SDK.getInstance().onLogout();
        }

        @Override
        public void onLogoutFailed(String msg) {
            // The library message is appended with no separator, e.g. timeout gives "logout
            // failtimeout"; pay success and pay failure build their messages the same way.
            U8SDK.getInstance().onResult(9, "logout fail" + msg);
        }

        @Override
        public void onPaySuccess(String msg) {
            U8SDK.getInstance().onResult(10, "pay success" + msg);
        }

        @Override
        public void onPayFailed(String msg) {
            U8SDK.getInstance().onResult(11, "pay fail" + msg);
        }

        @Override
        public void onPayCancel() {
            U8SDK.getInstance().onResult(33, "pay cancel");
        }

        @Override
        public void onExitSuccess() {
            // Finishes the Activity stored by initSDK and then ends the whole process, so nothing
            // runs after an exit success.
            context.finish();
            System.exit(0);
        }

        @Override
        public void onExitFailed() {

        }

        @Override
        public void onSwitchAccount(String token) {
            Log.d(TAG, "sdk onSwitchAccount called.");
            // Same JSON wrapping as on login success, but the result goes to U8SDK.onSwitchAccount
            // instead.
            try {
                JSONObject obj = new JSONObject();
                obj.put("token", token);
                U8SDK.getInstance().onSwitchAccount(obj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOtherResult(int code, String message, Object data) {
        }
    };

    //初始化SDK
    public void initSDK(Activity act, SDKParams sdkParams) {
        Log.d(TAG, "shenqiunion init sdk called...");
        // Stored before init, so the listener's exit callback and every later call can find the
        // Activity.
        context = act;
        SQUnionSdk.getInstance().init(act, mSDKListener);

        // onCreate is forwarded once here, not through the adapter below, which only covers the
        // later lifecycle events.
        SQUnionSdk.getInstance().onCreate(act);

        // Each handler passes the captured act, not the context field, to the library, and most of
        // them call the library before the adapter's default.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onStart() {
                Log.d(TAG, "onStart called");
                SQUnionSdk.getInstance().onStart(act);
                super.onStart();
            }

            @Override
            public void onPause() {
                Log.d(TAG, "onPause called");
                SQUnionSdk.getInstance().onPause(act);
                super.onPause();
            }

            @Override
            public void onStop() {
                Log.d(TAG, "onStop called");
                SQUnionSdk.getInstance().onStop(act);
                super.onStop();
            }

            @Override
            public void onDestroy() {
                SQUnionSdk.getInstance().onDestroy(act);
                // The listener is removed only after the library's onDestroy, so it stays
                // registered while that call runs.
                SQUnionSdk.getInstance().removeSDKListener(mSDKListener);
                super.onDestroy();
            }

            @Override
            public void onRestart() {
                Log.d(TAG, "onRestart called");
                SQUnionSdk.getInstance().onRestart(act);
                super.onRestart();
            }

            @Override
            public void onResume() {
                Log.d(TAG, "onResume called");
                SQUnionSdk.getInstance().onResume(act);
                super.onResume();
            }

            @Override
            public void onNewIntent(Intent intent) {
                Log.d(TAG, "onNewIntent called");
                SQUnionSdk.getInstance().onNewIntent(intent);
                super.onNewIntent(intent);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d(TAG, "onActivityResult called");
                SQUnionSdk.getInstance().onActivityResult(act, requestCode, resultCode, data);
                super.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onBackPressed() {
                // Here the adapter's default runs before the library, the reverse of most
                // handlers; onConfigurationChanged uses the same order.
                super.onBackPressed();
                SQUnionSdk.getInstance().onBackPressed();
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Log.d(TAG, "onConfigurationChanged called");
                super.onConfigurationChanged(newConfig);
                SQUnionSdk.getInstance().onConfigurationChanged(newConfig);
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                // Unlike the other handlers, this one does not call the adapter's default.
                SQUnionSdk.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        });
    }

    //登录
    public void login() {
        //登录业务
        Log.d(TAG, "shenqiunion login sdk called...");
        // The outcome comes back through onLoginSuccess or onLoginFailed in the listener, not as a
        // return value.
        SQUnionSdk.getInstance().login(context);
    }

    //支付
    public void pay(PayParams payParams) {
        Log.d(TAG, "shenqiunion pay begin.");
        Log.d(TAG, "productID:" + payParams.getProductId());
        Log.d(TAG, "productName:" + payParams.getProductName());
        Log.d(TAG, "productDesc:" + payParams.getProductDesc());
        //支付业务
        PayInfo payInfo = new PayInfo();
        payInfo.setOrderID(payParams.getOrderID());//订单ID
        // The order ID fills this field, while the extension from PayParams is sent below as the
        // notify URL.
        payInfo.setExtension(payParams.getOrderID()); // 透传字段
        // E.g. a price of 6 becomes 600.
        payInfo.setPrice(payParams.getPrice() * 100);//支付的金额，单位分
        payInfo.setProductId(payParams.getProductId());//商品ID
        // Quantity is always 1, so the whole price covers a single unit.
        payInfo.setBuyNum(1);//购买数量
        payInfo.setProductName(payParams.getProductName());//商品名称
        // Null and empty descriptions both become "none", since TextUtils.isEmpty treats them
        // alike.
        payInfo.setProductDesc(!TextUtils.isEmpty(payParams.getProductDesc()) ? payParams.getProductDesc() : "none");//商品描述
        payInfo.setPayNotifyUrl(payParams.getExtension());//支付结果通知的URL
        RoleInfo roleInfo = getPayRoleInfo(payParams);
        //调用支付接口
        SQUnionSdk.getInstance().pay(context, payInfo, roleInfo);
    }

    /**
     * Builds role data from the payment parameters alone, filling an empty name or server name
     * with "none", an empty VIP with "0", and fixing balance to "0" and profession to "none"; only
     * the two times come from the last reported role.
     */
    private RoleInfo getPayRoleInfo(PayParams payParams) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleBalance("0");//当前角色的虚拟货币
        roleInfo.setRoleId(payParams.getRoleId());//当前角色的ID
        roleInfo.setRoleLevel(payParams.getRoleLevel());//当前角色的等级
        roleInfo.setRoleName(TextUtils.isEmpty(payParams.getRoleName()) ? "none" : payParams.getRoleName());//当前角色名称
        roleInfo.setVip(!TextUtils.isEmpty(payParams.getVip()) ? payParams.getVip() : "0");//当前角色的VIP等级
        roleInfo.setRoleProfession("none");//当前角色的职业
        // Concatenating with an empty string turns the server ID into text, e.g. 12 becomes "12".
        roleInfo.setServerId(payParams.getServerId() + "");//游戏服务器的ID
        roleInfo.setServerName(!TextUtils.isEmpty(payParams.getServerName()) ? payParams.getServerName() : "none");//游戏服务器的名称
        roleInfo.setExtend(payParams.getOrderID());//扩展字段

        // lastRoleInfo 中的时间已在 getCurrentRoleInfo 中换算过
        if (lastRoleInfo != null) {
            // Without an earlier role report, both times are left unset on this RoleInfo.
            roleInfo.setRoleCreateTime(lastRoleInfo.getRoleCreateTime());//角色的创建时间
            roleInfo.setRoleLevelUpTime(lastRoleInfo.getRoleLevelUpTime());//角色的等级变化时间
        }
        return roleInfo;
    }

    // 退出
    public void exit() {
        // On success the listener finishes the Activity and ends the process; an exit failure
        // triggers no action.
        SQUnionSdk.getInstance().exit(context);
    }

    // 切换账号
    public void switchAccount() {
        // 切换新账号业务
        if (SQUnionSdk.getInstance().isFunctionSupported(1)) {
            // The library performs the switch itself and reports the new token through
            // onSwitchAccount.
            SQUnionSdk.getInstance().callFunction(context, 1);
        } else {
            // login runs even when logout did nothing because the library lacks that function.
            logout();
            login();
        }
    }

    // 退出登录
    public void logout() {
        // When function 3 is unsupported, logout is skipped silently and no logout callback
        // follows.
        if (SQUnionSdk.getInstance().isFunctionSupported(3)) {
            SQUnionSdk.getInstance().logout(context);
        }
    }

    /**
     * Sends a role report only for the four data types that map to a library type, and keeps that
     * role for later payments.
     */
    public void submitExtraData(UserExtraData userExtraData) {
        Log.d(ShenQiUnionSDK.TAG, "sbumitExtraData in :" + userExtraData.getDataType());
        try {
            int dataType = 0;

            // 将 U8 的数据类型映射为渠道的角色上报类型
            switch (userExtraData.getDataType()) {
                // U8 types 2 to 5 map to library types 1 to 4, e.g. 4 becomes 3; any other type
                // keeps 0.
                case 2:
                    dataType = 1;
                    break;
                case 3:
                    dataType = 2;
                    break;
                case 4:
                    dataType = 3;
                    break;
                case 5:
                    dataType = 4;
                    break;
            }
            // With type 0 nothing is sent and lastRoleInfo keeps its earlier value.
            if (dataType > 0) {
               // Stored before submission, so a later pay reuses these times even if
               // submitRoleInfo throws.
               lastRoleInfo = getCurrentRoleInfo(userExtraData);
                Log.d(ShenQiUnionSDK.TAG, "sbumitExtraData in shenqiunion:" + userExtraData.getDataType());
                SQUnionSdk.getInstance().submitRoleInfo(lastRoleInfo, dataType);
            }
        } catch (Exception e) {
            // Any exception, including one from the library call, is printed and swallowed, so the
            // caller never sees an error.
            e.printStackTrace();
        }
    }

    /**
     * Copies the reported role as it is, unlike getPayRoleInfo; only an empty VIP gets a default,
     * so the name, profession and server name may pass through empty.
     */
    private RoleInfo getCurrentRoleInfo(UserExtraData data) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleBalance(data.getMoneyNum() + "");//当前角色的虚拟货币
        roleInfo.setRoleId(data.getRoleID());//当前角色的ID
        roleInfo.setRoleLevel(data.getRoleLevel());//当前角色的等级
        roleInfo.setRoleName(data.getRoleName());//当前角色名称
        roleInfo.setVip(!TextUtils.isEmpty(data.getVip()) ? data.getVip() : "0");//当前角色的VIP等级
        roleInfo.setRoleProfession(data.getProfessionName());//当前角色的职业
        // Both times are divided by 1000 here, e.g. 5000 becomes 5, which is why getPayRoleInfo
        // copies them without scaling again.
        roleInfo.setRoleCreateTime(data.getRoleCreateTime() / 1000);//角色的创建时间
        roleInfo.setRoleLevelUpTime(data.getRoleLevelUpTime() / 1000);//角色的等级变化时间
        roleInfo.setServerId(data.getServerID() + "");//游戏服务器的ID
        roleInfo.setServerName(data.getServerName());//游戏服务器的名称
        roleInfo.setExtend("none");//扩展字段
        return roleInfo;
    }

    // 访问渠道中心
    public void enterGameCenter() {
        // Nothing happens when function 2 is unsupported, yet ShenQiUnionUser.showAccountCenter
        // still returns true.
        if (SQUnionSdk.getInstance().isFunctionSupported(2)) {
            SQUnionSdk.getInstance().callFunction(context, 2);
        }
    }
}
