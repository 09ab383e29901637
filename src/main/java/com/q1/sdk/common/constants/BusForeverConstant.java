/*
 * Groups the names of persistent bus messages into nested enums by area: init, config, device,
 * report, privacy, push, user and pay. Each constant is a single instance compared by identity, so
 * a constant from one enum never equals one from another, and renaming a constant changes its
 * name() string.
 */
package com.q1.sdk.common.constants;

/**
 * 常驻消息统一定义
 */
public class BusForeverConstant {
    public enum Init {
        appSettingFinish,//app配置完成
        agreePrivacy,//隐私协议已经同意
        initFinish//init完成
    }

    public enum Config {
        radid, //获取到radid
        enviroment,//设置正式/测试模式
        rsid, //设置渠道服id
        updateDomain,//更新域名
        onChangeEnvironment,
        onConfigState
    }

    public enum Device {
        uuid,
    }

    public enum Report {
        thinkingInitSuc,//启动tacking初始化
        checkEvent,//校验上报事件
    }

    public enum Privacy {
        privacyState, //隐私协议变更
    }

    public enum PUSH {
        roleLogin,
    }

    public enum User {
        showUpdatePassDialog,
        showVisitorFreeHintDialog,
        showPayAuthenticationDialog,
        showFloatBall,
        hideFloatBall,
        closeUserCenter,
        showRegulatoryView,
        doWXHandleIntent,
        doRefreshSession,
        closeWebFragment
    }

    public enum Pay {
        doPayOrCancelPay,
        clearPayInfo,
        showCouponPay
    }
}
