/*
 * Adapts the middle layer's channel operations to WeltaNiaApi: each overridden entry point runs
 * its super implementation first and then the matching WeltaNiaApi call. Results come back through
 * mBREventListener, which initSDK installs, and the listener reports them to SQMiddleController as
 * a numeric code with a message. A successful login is instead passed on for token verification.
 * The isAutoLogin flag is the only mutable state, and only the logout callback reads it.
 */
package com.dratalix.union.channel;

import android.content.Intent;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaUser;
import com.weltania.android.core.WeltaNiaApi;
import com.weltania.android.event.BREventListener;
import com.dratalix.union.open.bean.ParamTokenVerify;
import com.dratalix.union.open.bean.PayInfo;
import com.dratalix.union.open.bean.RoleInfo;
import com.dratalix.union.open.channel.AbsChannelSdk;
import com.dratalix.union.open.channel.SQMiddleController;

import java.util.Arrays;
import java.util.List;

/**
 * Bridges the abstract channel calls to WeltaNiaApi and turns its callbacks into SQMiddleController
 * results.
 */
public class ChannelSdkApi extends AbsChannelSdk {

    // 为true时，下一次注销回调将被忽略
    boolean isAutoLogin = false;

    // 判断渠道支持哪些功能类型
    @Override
    public boolean isSupport(int function) {
        // Only function codes 3 and 5 count as supported; contains compares the autoboxed argument
        // by equals, so every other value, including 0 and negatives, gives false.
        List<Integer> features = Arrays.asList(3, 5);
        return features.contains(function);
    }

    @Override
    public void initSDK() {
        // Base setup runs first. After that, WeltaNiaApi is initialised and this class's listener is
        // installed.
        super.initSDK();
        // onProtocolEnd in the listener also calls onInit whenever a protocol step succeeds, and
        // in both cases the outcome is reported through onInitFinished.
        WeltaNiaApi.getInstance().onInit();
        WeltaNiaApi.getInstance().setEventListener(mBREventListener);//设置回调
    }

    @Override
    public void pay(final PayInfo payInfo, RoleInfo roleInfo) {
        super.pay(payInfo, roleInfo);
        // The order ID is sent in the ext info field, the count is always "1", and the price is
        // converted with String.valueOf. The currency name and the exchange rate "10" are fixed
        // strings; role and server fields come from roleInfo.
        WeltaNiaPay pay = new WeltaNiaPay()
                .setExtInfo(payInfo.getOrderID())
                .setProductId(payInfo.getProductId())
                .setProductName(payInfo.getProductName())
                .setProductDesc(payInfo.getProductDesc())
                .setProductCount("1")
                .setProductPrice(String.valueOf(payInfo.getPrice()))
                .setCurrencyName("金币")
                .setExchangeRate("10")//比例
                .setRoleId(roleInfo.getRoleId())
                .setRoleName(roleInfo.getRoleName())
                .setServerId(roleInfo.getServerId())
                .setServerName(roleInfo.getServerName());
        WeltaNiaApi.getInstance().onPay(pay);
    }

    @Override
    public void submitExtraData(RoleInfo roleInfo) {
        super.submitExtraData(roleInfo);
        // Any data type other than 1, 2 or 3 leaves event null, so the method returns at the null
        // check and sends nothing to WeltaNiaApi.
        WeltaNiaRole.Event event = null;
        //1 创建角色
        //2 进入游戏
        //3 角色升级
        if (roleInfo.getDataType() == 1) {
            event = WeltaNiaRole.Event.create;
        } else if (roleInfo.getDataType() == 3) {
            event = WeltaNiaRole.Event.levelUp;
        } else if (roleInfo.getDataType() == 2) {
            event = WeltaNiaRole.Event.online;
        }
        if(event == null){
            return;
        }
        // The creation time is converted to a string with String.valueOf before it is sent.
        WeltaNiaRole role = new WeltaNiaRole()
                .setRoleId(roleInfo.getRoleId())
                .setRoleName(roleInfo.getRoleName())
                .setRoleLevel(roleInfo.getRoleLevel())
                .setServerId(roleInfo.getServerId())
                .setServerName(roleInfo.getServerName())
                .setBalance(roleInfo.getRoleBalance())
                .setCreateTime(String.valueOf(roleInfo.getRoleCreateTime()))
                .setVipLevel(roleInfo.getRoleLevel())
                .setRoleEvent(event);
        WeltaNiaApi.getInstance().onUpRole(role);
    }
    @Override
    public void login() {
        super.login();
        // The login outcome arrives later in onLoginFinished, not as a return value.
        WeltaNiaApi.getInstance().onLogin();
    }

    @Override
    public void logout() {
        super.logout();
        // The logout outcome is reported in onLogoutFinished, where a set isAutoLogin flag
        // suppresses it.
        WeltaNiaApi.getInstance().onLogout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WeltaNiaApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        WeltaNiaApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back press and exit both request onExit; the process ends only when onExitFinished
        // reports success.
        WeltaNiaApi.getInstance().onExit();
    }

    @Override
    public void exit() {
        super.exit();
        WeltaNiaApi.getInstance().onExit();
    }

    /**
     * Translates each WeltaNiaApi callback into a SQMiddleController call, either onResult with a
     * code and message or a token verification request.
     */
    private final BREventListener mBREventListener = new BREventListener() {
        @Override
        public void onProtocolEnd(WeltaNiaState state) {
            if (state.getCode() == WeltaNiaState.Code.success) {
                // A successful protocol step starts SDK initialisation, whose result reaches
                // onInitFinished; a failed one does nothing here.
                WeltaNiaApi.getInstance().onInit();
            }
        }

        @Override
        public void onInitFinished(WeltaNiaState state) {
            if (state.getCode() == WeltaNiaState.Code.success) {
                // Code 1 is reported on success and code 2 on any other state.
                SQMiddleController.getInstance().onResult(1, "SDK初始化成功");
            } else {
                SQMiddleController.getInstance().onResult(2, "SDK初始化失败");
            }
        }

        @Override
        public void onLoginFinished(WeltaNiaState state, WeltaNiaUser user) {
            if (state.getCode() == WeltaNiaState.Code.success) {
                // The user's token and uid go to doChannelSDKTokenVerify, with the uid as the
                // extension. A failed login sends no result from this callback.
                ParamTokenVerify paramTokenVerify = new ParamTokenVerify(user.getToken());
                paramTokenVerify.setExtension(user.getUid());
                SQMiddleController.getInstance().doChannelSDKTokenVerify(paramTokenVerify);
            }
        }

        @Override
        public void onPayFinished(WeltaNiaState state, WeltaNiaPay pay) {
            if (state.getCode() == WeltaNiaState.Code.success) {
                // Success reports 10. Cancel and every other state both report 33 with the same
                // cancel message, so the caller cannot tell a failure from a cancel.
                SQMiddleController.getInstance().onResult(10, "支付成功");
            } else if (state.getCode() == WeltaNiaState.Code.cancel) {
                SQMiddleController.getInstance().onResult(33, "支付取消");
            } else {
                SQMiddleController.getInstance().onResult(33, "支付取消");
            }
        }

        // Role reports produce no result for the middle layer.
        @Override
        public void onUpRoleFinished(WeltaNiaState state, WeltaNiaRole role) {

        }

        @Override
        public void onLogoutFinished(WeltaNiaState state) {
            if (isAutoLogin) {
                // Clearing the flag before returning means only one logout callback is skipped,
                // whatever its state.
                isAutoLogin = false;
                return;
            }
            if (state.getCode() == WeltaNiaState.Code.success) {
                // Success reports 8 and any other state reports 9.
                SQMiddleController.getInstance().onResult(8, "注销成功");
            } else {
                SQMiddleController.getInstance().onResult(9, "注销失败");
            }
        }

        @Override
        public void onExitFinished(WeltaNiaState state) {
            if (state.getCode() == WeltaNiaState.Code.success) {
                // The current game activity is finished before System.exit(0) ends the process; a
                // non-success exit state leaves the app running.
                getCurGameActivity().finish();
                System.exit(0);
            }
        }
    };
}
