/*
 * Carries the values reported for a third-party platform event: platform and app names, app id and
 * secret, user id, message, pay amounts, level, and register and login flags.
 * ThirdReportParamsBuilder fills them through chained setters, and build copies them into a new
 * instance. toMap then flattens the instance into a key-value map keyed by ActionConstants names
 * for attaching to a report.
 */
package com.q1.sdk.common.report.data;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ActionConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 三方上报参数
 */
public class ThirdReportParams {

    public static ChangeQuickRedirect changeQuickRedirect;

    /***
     * 三方平台名称
     */
    public String thirdSdkName;

    /***
     * 三方平台标识
     */
    public String thirdAppId;

    /***
     * 三方平台密钥
     */
    public String thirdAppSecret;


    /***
     * 三方平台用户唯一标识
     */
    public String userUniqueId;

    /***
     * 三方平台应用名称
     */
    public String thirdAppName;

    /***
     * 三方平台账号的游戏角色名称
     */
    public String thirdAppRoleName;

    /***
     * 三方平台消息
     */
    public String msg;

    /***
     * 三方平台充值金额数
     */
    public String thirdAppPayNum;

    /***
     * 三方平台等级
     */
    public int thirdAppLevel;

    /***
     * 三方平台随机充值金额数
     */
    public String thirdAppRandomPayNum;

    /***
     * 三方平台是否注册标识，true表示注册
     */
    public boolean thirdAppRegisterSuccess;

    /***
     * 三方平台登录状态，true表示登录
     */
    public boolean thirdAppLoginSuccess;


    public String getThirdSdkName() {
        return thirdSdkName;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public String getThirdAppSecret() {
        return thirdAppSecret;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public String getThirdAppName() {
        return thirdAppName;
    }

    public String getThirdAppRoleName() {
        return thirdAppRoleName;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Pay amounts are held as strings, not numbers, so they reach the map in whatever format the
     * caller gave.
     */
    public String getThirdAppPayNum() {
        return thirdAppPayNum;
    }

    /**
     * The level is a plain int and is 0 when the builder never set it.
     */
    public int getThirdAppLevel() {
        return thirdAppLevel;
    }

    public String getThirdAppRandomPayNum() {
        return thirdAppRandomPayNum;
    }

    /**
     * Both flags are false when not set, so an absent value and an explicit false look the same.
     */
    public boolean isThirdAppRegisterSuccess() {
        return thirdAppRegisterSuccess;
    }


    public boolean isThirdAppLoginSuccess() {
        return thirdAppLoginSuccess;
    }

    /**
     * Builds a new HashMap on every call with one entry per field, twelve in all. Unset string
     * fields go in as null values, which HashMap allows, while the booleans and the level are
     * boxed; a builder with only thirdSdkName set yields that name plus nulls, false, false and 0.
     */
    public Map<String, Object> toMap() {
        // A supported patch result is returned in place of the map built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 727, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put(ActionConstants.Q1_THIRD_SDK_NAME, this.getThirdSdkName());
            map.put(ActionConstants.Q1_THIRD_MSG, this.getMsg());
            map.put(ActionConstants.Q1_THIRD_APP_ID, this.getThirdAppId());
            map.put(ActionConstants.Q1_THIRD_APP_NANE, this.getThirdAppName());
            map.put(ActionConstants.Q1_THIRD_APP_SECRET, this.getThirdAppSecret());
            map.put(ActionConstants.Q1_THIRD_USERUNIQUEID, this.getUserUniqueId());
            map.put(ActionConstants.Q1_THIRD_PAYNUM, this.getThirdAppPayNum());
            map.put(ActionConstants.Q1_THIRD_RANDOM_PAYNUM, this.getThirdAppRandomPayNum());
            map.put(ActionConstants.Q1_THIRD_ROLE_NAME, this.getThirdAppRoleName());
            map.put(ActionConstants.Q1_THIRD_LOGIN_SUCCESS, this.isThirdAppLoginSuccess());
            map.put(ActionConstants.Q1_THIRD_REGISTER_SUCCESS, this.isThirdAppRegisterSuccess());
            map.put(ActionConstants.Q1_THIRD_LOGIN_LEVEL, this.getThirdAppLevel());

            return map;
        }
    }

    /**
     * Builder fields start as null, false or 0; each setter stores its value unchecked and returns
     * this, so the order of calls does not matter and a later call to the same setter replaces the
     * earlier value.
     */
    public static final class ThirdReportParamsBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String thirdSdkName;
        public String thirdAppId;
        public String thirdAppSecret;
        public String userUniqueId;
        public String thirdAppName;
        public String thirdAppRoleName;
        public String msg;
        public String thirdAppPayNum;
        public int thirdAppLevel;
        public String thirdAppRandomPayNum;
        public boolean thirdAppRegisterSuccess;
        public boolean thirdAppLoginSuccess;

        /**
         * Static entry point for a new, empty builder, unless a patch result supplies one.
         */
        public static ThirdReportParamsBuilder aThirdReportParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 728, new Class[0], ThirdReportParamsBuilder.class);
            return result.isSupported ? (ThirdReportParamsBuilder) result.result : new ThirdReportParamsBuilder();
        }

        public ThirdReportParamsBuilder thirdSdkName(String thirdSdkName) {
            this.thirdSdkName = thirdSdkName;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppId(String thirdAppId) {
            this.thirdAppId = thirdAppId;
            return this;
        }

        /**
         * The secret is stored like any other field and is later put into the toMap output.
         */
        public ThirdReportParamsBuilder thirdAppSecret(String thirdAppSecret) {
            this.thirdAppSecret = thirdAppSecret;
            return this;
        }

        public ThirdReportParamsBuilder userUniqueId(String userUniqueId) {
            this.userUniqueId = userUniqueId;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppName(String thirdAppName) {
            this.thirdAppName = thirdAppName;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRoleName(String thirdAppRoleName) {
            this.thirdAppRoleName = thirdAppRoleName;
            return this;
        }

        public ThirdReportParamsBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppPayNum(String thirdAppPayNum) {
            this.thirdAppPayNum = thirdAppPayNum;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppLevel(int thirdAppLevel) {
            this.thirdAppLevel = thirdAppLevel;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRandomPayNum(String thirdAppRandomPayNum) {
            this.thirdAppRandomPayNum = thirdAppRandomPayNum;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRegisterSuccess(boolean thirdAppRegisterSuccess) {
            this.thirdAppRegisterSuccess = thirdAppRegisterSuccess;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppLoginSuccess(boolean thirdAppLoginSuccess) {
            this.thirdAppLoginSuccess = thirdAppLoginSuccess;
            return this;
        }

        /**
         * Copies all twelve builder values into a fresh ThirdReportParams; the builder keeps its
         * values, so calling build again gives another object with the same contents.
         */
        public ThirdReportParams build() {
            // When PatchProxy reports isSupported, that result is returned and no copy is made.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 729, new Class[0], ThirdReportParams.class);
            if (result.isSupported) {
                return (ThirdReportParams) result.result;
            } else {
                ThirdReportParams thirdReportParams = new ThirdReportParams();
                thirdReportParams.thirdAppName = this.thirdAppName;
                thirdReportParams.thirdAppSecret = this.thirdAppSecret;
                thirdReportParams.thirdAppRoleName = this.thirdAppRoleName;
                thirdReportParams.thirdSdkName = this.thirdSdkName;
                thirdReportParams.thirdAppLevel = this.thirdAppLevel;
                thirdReportParams.thirdAppId = this.thirdAppId;
                thirdReportParams.userUniqueId = this.userUniqueId;
                thirdReportParams.msg = this.msg;
                thirdReportParams.thirdAppPayNum = this.thirdAppPayNum;
                thirdReportParams.thirdAppRegisterSuccess = this.thirdAppRegisterSuccess;
                thirdReportParams.thirdAppRandomPayNum = this.thirdAppRandomPayNum;
                thirdReportParams.thirdAppLoginSuccess = this.thirdAppLoginSuccess;
                return thirdReportParams;
            }
        }
    }
}
