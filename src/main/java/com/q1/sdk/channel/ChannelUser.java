/*
 * Implements the user plugin on top of U8Platform: login, logout, account switching, user center,
 * real-name registration and anti-addiction queries are forwarded there, while several hooks are
 * empty and the status getters return fixed defaults. exit hands U8 a listener whose game-exit
 * callback shows a confirmation dialog on the activity held by ContextRepository.
 */
package com.q1.sdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.plugin.U8User;

public class ChannelUser implements IUser {

    @Override
    public void authentication() {

    }

    @Override
    public void register() {
        U8Platform.getInstance().realNameRegister();
    }

    @Override
    public void showRedPacket() {

    }


    @Override
    public void showUserCenter() {
        U8Platform.getInstance().showAccountCenter();
    }

    @Override
    public void postGiftCode(String code) {

    }

    @Override
    public void switchAccount() {
        U8Platform.getInstance().switchAccount();
    }

    @Override
    public void visitorUpgrade() {

    }

    @Override
    public void logout() {
        // Local user info is cleared first, so it is gone even if the platform logout then throws.
        UserData.getInstance().clearUserInfo();
        U8Platform.getInstance().logout();
    }

    @Override
    public void login(Activity activity) {
        SDKLogUtils.i("[ChannelUser] login()");
        // A null activity is logged and returned from before the age notice is built, so neither
        // it nor the platform login runs.
        if (activity == null) {
            SDKLogUtils.i("[ChannelUser] login() activity is null.");
            return;
        }
        AgeStrategySign ageStrategy = new AgeStrategySign();
        ageStrategy.showAge();
        U8Platform.getInstance().login(activity);

    }

    @Override
    public void exit() {
        // The dialog is built only when U8 calls onGameExit, and the activity is looked up from
        // ContextRepository at that moment, not taken from the caller.
        U8Platform.getInstance().exitSDK(new U8ExitListener() {
            @Override
            public void onGameExit() {
                //支持SDK退出框
                AlertDialog.Builder builder = new AlertDialog.Builder(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
                builder.setTitle("退出确认");
                builder.setMessage("主公，现在还早，要不要再玩一会？");
                // Cancelable, so the back key just closes the dialog, as does the positive button,
                // whose empty handler leaves the game running.
                builder.setCancelable(true);
                builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //用户选择退出：关闭当前Activity并结束进程
                        CacheFactory.obtainRepository(ContextRepository.class).getActivity().finish();
                        System.exit(0);
                    }
                });
                builder.show();
            }
        });

    }

    @Override
    public boolean isSupport(String feature) {
        return U8User.getInstance().isSupport(feature);
    }

    @Override
    public void queryAntiAddiction() {
        SDKLogUtils.i("[ChannelUser] queryAntiAddiction()");
        U8Platform.getInstance().queryAntiAddiction();
    }

    @Override
    public int getIdAuth() {
        // Fixed 0 here, as in getRealNameStatus; isVisitor is fixed false.
        return 0;
    }

    @Override
    public int getRealNameStatus() {
        return 0;
    }

    @Override
    public boolean isVisitor() {
        return false;
    }



}
