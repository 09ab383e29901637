/*
 * Picks the base URL for each SDK request by joining a command's relative path to a host chosen
 * from the current environment code, which is read from the cached game config on every call.
 * getHost switches on the command group (report, pay, order and coupon, image, sandbox, everything
 * else). In production (0) it builds the host from the runtime domain that getDomain() returns.
 * Debug (4) and review (3) use fixed hosts, while SA (2) and EA (1) mostly take their host from
 * app meta-data. makeUrl joins host and path and tracks a domainError event when no host is found.
 * getDomain shows a tip dialog on the main thread and tracks domainEmpty when the cached domain is
 * empty, yet still returns that value.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;

/**
 * 分环境后的host路由表
 *
 * 每增加一个 {@link Cmd}，都需要在 {@link Cmd#getPath()} 指定对应的请求路径
 * 然后根据需要，增加host映射:外网、加强外网、内网
 *
 * 环境取值: 4 内网, 3 审核, 2 SA, 1 EA, 0 线上
 */
public class Router {

    public static final String HOST_LOGIN_URL_START = "https://sdkapi.";
    public static final String HOST_LOGIN_URL_END = "/api/sdk/v3/";
    public static final String HOST_REVIEW = "https://sdkapi-review.sdkvendor.example/api/sdk/v3/";

    public static final String HOST_SANDBOX_DEBUG = "http://p-m.4g.sdkvendor.example:800/v2/api/";
    public static final String HOST_SANDBOX_REVIEW = "https://p-m-review.sdkvendor.example/v2/api/";

    public static final String HOST_DEBUG = "http://sdkapi.4g.sdkvendor.example:800/api/sdk/v3/";

    public static final String q1_url_cn = "com";
    public static final String HOST_PAY_URL_START = "https://mpay.";
    public static final String HOST_PAY_DEBUG = "http://mpay.4g.sdkvendor.example:800";
    public static final String HOST_PAY_REVIEW = "https://mpay-review.sdkvendor.example";

    public static final String HOST_APPDATA_DEBUG = "http://appdata.4g.sdkvendor.example:800/v2/api/";
    public static final String HOST_APPDATA_REVIEW = "https://appdata-review.sdkvendor.example/v2/api/";
    public static final String HOST_APPDATA_SA = "https://appdata-sa.sdkvendor.example/v2/api/";
    public static final String HOST_APPDATA_URL_START = "https://appdata.";
    public static final String HOST_APPDATA_URL_END = "/v2/api/";
    public static final String HOST_APPDATA_EA = "https://appdata-ea.sdkvendor.example/v2/api/";
    /**
     * Resolved once, when Router is first loaded, from the q1_domain string resource rather than
     * the runtime domain; getBcReportHostUrl uses it only as the text handed to
     * reportOldDomainError, and builds its real host from getDomain().
     */
    public static final String HOST_APPDATA_URL = HOST_APPDATA_URL_START + ResUtils.getString(R.string.q1_domain) + HOST_APPDATA_URL_END;

    public static final String HOST_PAY_URL = HOST_PAY_URL_START + ResUtils.getString(R.string.q1_domain);
    /**
     * 红包H5页面链接
     */
    public static final String HOST_RED_PACKET_H5_TEST = "http://kefu-test.sdkvendor.example/sdk_hongbao/shipping/index.html";
    public static final String HOST_RED_PACKET_H5_DEV = "http://kefu.dev.sdkvendor.example/sdk_hongbao/shipping/index.html";
    public static final String HOST_RED_PACKET_H5_PRO = "https://kefu."+ ResUtils.getString(R.string.q1_domain) +"/sdk_hongbao/shipping/index.html";



    /**
     * Same strings as the sandbox debug and review hosts, but getHost picks these for the order,
     * QR-code and coupon commands.
     */
    public static final String HOST_ORDER_DEBUG = "http://p-m.4g.sdkvendor.example:800/v2/api/";
    public static final String HOST_ORDER_REVIEW = "https://p-m-review.sdkvendor.example/v2/api/";
    public static final String HOST_ORDER_URL_START = "https://p-m.";
    public static final String HOST_ORDER_URL_END = "/v2/api/";
    /**
     * Like the other *_URL constants, this is fixed at class load and serves only as the string
     * that getHost checks through reportOldDomainError.
     */
    public static final String HOST_ORDER_URL = HOST_ORDER_URL_START + ResUtils.getString(R.string.q1_domain) + HOST_ORDER_URL_END;

    public static final String HOST_LOGIN_URL = HOST_LOGIN_URL_START + ResUtils.getString(R.string.q1_domain) + "/api/sdk/v2/";

    public static final String HOST_SANDBOX_PRO = "https://p-m."+ ResUtils.getString(R.string.q1_domain) + HOST_ORDER_URL_END;

    /**
     * Production image host, also used for review (3) and for SA (2) when no SA host is set in
     * meta-data.
     */
    public static final String HOST_IMAGE = "https://ops-api.sdkvendor.example/api/";
    public static final String HOST_IMAGE_DEBUG = "http://bulletin-api.test.internal.example/api/";
    public static final String FEEDBACK_URL_START = "https://kefu.";
    public static final String FEEDBACK_URL_START_DEV = " http://kefu.dev.";
    public static final String FEEDBACK_URL_END = "/suggest.html";

    /**
     * Uses whatever environment GameConfigRepository holds at the moment of the call.
     */
    public static String getBcReportHostUrl() {
        return getBcReportHostUrl(CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment());
    }

    /**
     * Maps an environment code to the report (appdata) host. A code outside 0..4 leaves the empty
     * string, which is not null, so getHost's SA/EA fallback is skipped and makeUrl tracks a
     * domainError for the command's path.
     */
    public static String getBcReportHostUrl(int env) {

        String bcReportHostUrl = "";
        if (env == 4) {
            //非线上环境
            bcReportHostUrl = HOST_APPDATA_DEBUG;
        } else if (env == 3) {
            bcReportHostUrl = HOST_APPDATA_REVIEW;
        } else if (env == 2) {
            // The meta-data host wins when it is set; an empty or null value falls back to the
            // built-in SA constant, so env 2 never returns empty here.
            bcReportHostUrl = Q1MetaUtils.hostAppDataSA();
            Q1LogUtils.d(Q1LogTagType.BC_REPORT, "hostAppDataSA:" + bcReportHostUrl);
            if (TextUtils.isEmpty(bcReportHostUrl)) {
                bcReportHostUrl = HOST_APPDATA_SA;
            }
        } else if (env == 1) {
            // Same rule as SA: meta-data first, then the built-in EA constant.
            bcReportHostUrl = Q1MetaUtils.hostAppDataEA();
            Q1LogUtils.d(Q1LogTagType.BC_REPORT, "hostAppDataEA:" + bcReportHostUrl);
            if (TextUtils.isEmpty(bcReportHostUrl)) {
                bcReportHostUrl = HOST_APPDATA_EA;
            }
        } else if (env == 0) {
            //线上环境 加固
            bcReportHostUrl = HOST_APPDATA_URL_START +  getDomain() + HOST_APPDATA_URL_END;
            // reportOldDomainError tracks only when the string is empty; if String.format throws,
            // the exception text is passed on in its place.
            try {
                reportOldDomainError(String.format(HOST_APPDATA_URL,getDomain()),"HOST_APPDATA_URL");
            } catch (Exception e) {
                reportOldDomainError(e.toString(),"HOST_APPDATA_URL");
            }
        }
        return bcReportHostUrl;
    }

    /**
     * 将最终请求分发至各大服务的分支:
     * 支付接口、登陆接口、订单接口、开放接口...
     *
     * 最业务层而言，同一个cmd在不同的环境下就是不同的url，有着严格的对应关系
     *
     * @param cmd 请求指令
     * @return url:host部分
     */
    public static String getHost(Cmd cmd) {
        // Stays null for any command and environment pair that no branch below covers, e.g. ORDER
        // or FREE under env 1 or 2; such a command takes the EA or SA host from app meta-data.
        String host = null;
        // Read afresh on each call, so a changed environment applies to the next request.
        int environment = CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
        Q1LogUtils.d(Q1LogTagType.ROUTER,"getHost environment："+environment);
        switch (cmd) {
            case LOG_START:
            case LOG_LOGIN:
            case LOG_GET_DEVICE_INFO:
            case LOG_START_V2:
            case LOG_LOGIN_V2:
                // Only the report commands go through the SA/EA branches. All other commands have
                // no host of their own in env 1 and 2, and take the meta-data host below.
                host = getBcReportHostUrl(environment);
                break;
            // FREE has an empty path, so makeUrl returns just the pay host, which carries no
            // trailing slash.
            case FREE:
                if (environment == 4) {
                    host = HOST_PAY_DEBUG;
                } else if (environment == 3) {
                    host = HOST_PAY_REVIEW;
                } else if (environment == 0) {
                    //线上环境 需要加固
                    host = HOST_PAY_URL_START +  getDomain();
                    try {
                        reportOldDomainError(String.format(HOST_PAY_URL,getDomain()),"HOST_PAY_URL");
                    } catch (Exception e) {
                        reportOldDomainError(e.toString(),"HOST_PAY_URL");
                    }
                }
                break;
            case ORDER:
            case COUPONLIST:
            case GET_COUPON_CODE:
            case GET_ORDER_STATUS:
            case CREATE_CODE:
            case GET_COUPON_BALANCE:
                if (environment == 4) {
                    host = HOST_ORDER_DEBUG;
                } else if (environment == 3) {
                    host = HOST_ORDER_REVIEW;
                } else if (environment == 0) {
                    //线上环境 需要加固
                    host = HOST_ORDER_URL_START + getDomain() + HOST_ORDER_URL_END;
                    try {
                        reportOldDomainError(String.format(HOST_ORDER_URL, getDomain()),"HOST_ORDER_URL");
                    } catch (Exception e) {
                        reportOldDomainError(e.toString(),"HOST_ORDER_URL");
                    }
                }
                break;
            case UPLOAD_IMAGE:
            case UPLOAD_IMAGE_BY_ID:
            case GET_IMAGE_REVIEW_STATUS:
                // Environment 4 uses the debug image host, 2 the SA host of app meta-data when given,
                // every other one (review 3 included) the production image host.
                host = environment == 2 && !TextUtils.isEmpty(Q1MetaUtils.hostAppDataSA())
                        ? Q1MetaUtils.hostAppDataSA() + "api/" : (environment == 4 ? HOST_IMAGE_DEBUG : HOST_IMAGE);
                break;
            // Sandbox callbacks reuse the order host layout in production but have their own debug
            // and review hosts, and skip the old-domain check.
            case SAND_BOX_NOTIFY:
                if (environment == 4) {
                    host = HOST_SANDBOX_DEBUG;
                } else if (environment == 3) {
                    host = HOST_SANDBOX_REVIEW;
                } else if (environment == 0) {
                    // Built from the runtime domain that getDomain() returns.
                    host = HOST_ORDER_URL_START + getDomain() + HOST_ORDER_URL_END;
                }
                break;
            default:
                if (environment == 4) {
                    host = HOST_DEBUG;
                } else if (environment == 3) {
                    host = HOST_REVIEW;
                } else if (environment == 0) {
                    //线上环境 需要加固
                    host = HOST_LOGIN_URL_START + getDomain() + HOST_LOGIN_URL_END;
                    try {
                        reportOldDomainError(String.format(HOST_LOGIN_URL, getDomain()),"HOST_LOGIN_URL");
                    } catch (Exception e) {
                        reportOldDomainError(e.toString(),"HOST_LOGIN_URL");
                    }
                }
                break;

        }
        // Only a null host triggers this fallback; an empty string from getBcReportHostUrl is
        // kept. The meta-data value may itself be null or empty, and makeUrl then reports it.
        if (host == null && environment == 2) {
            host = Q1MetaUtils.hostAppDataSA();
        } else if (host == null && environment == 1) {
            host = Q1MetaUtils.hostAppDataEA();
        }
        return host;
    }

    /**
     * description: 获取红包H5链接
     * @return HTML链接
     */
    public static String getRedPacketH5Host() {
        // Returns the dev page for 4, the test page for 3 and a runtime-domain page for 0; for 1,
        // 2 or any other code it returns null as is.
        String host = null;
        int environment = CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
        if (environment == 4) {
            host = HOST_RED_PACKET_H5_DEV;
        } else if (environment == 3) {
            host = HOST_RED_PACKET_H5_TEST;
        } else if (environment == 0) {
            // Uses the kefu. prefix shared with the feedback URL, joined to getDomain() at call
            // time rather than the class-load constant.
            host = FEEDBACK_URL_START + getDomain() + "/sdk_hongbao/shipping/index.html";
        }
        return host;
    }

    /**
     * 将获得的host与path进行拼接
     *
     * @param cmd 请求指令
     * @return url
     */
    public static String makeUrl(Cmd cmd) {

        String host = getHost(cmd);
        String url;
        // A null or empty host tracks domainError with the command's path, yet the URL is still
        // built and returned to the caller either way.
        if (TextUtils.isEmpty(host)) {
            reportDomainError(cmd.getPath());
        }
        url = host + cmd.getPath();

        return url;
    }

    /**
     * Tracks a domainError event that carries the given string under api and the current
     * environment code; callers pass either a command path or a host-constant name.
     */
    public static void reportDomainError(String cmd) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("api",cmd);
        map.put("environment",CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment());
        ReportHelper.track("domainError",map);
    }

    /**
     * Tracks under domainName only when cmd is empty or null; any non-empty string, exception text
     * included, reports nothing.
     */
    public static void reportOldDomainError(String cmd,String domainName) {
        if (TextUtils.isEmpty(cmd)){
            reportDomainError(domainName);
        }
    }

    /**
     * 网络请求指令
     */
    public enum Cmd {
        /** 获取应用配置信息 */
        GET_APPSETTING_ENCRYPT("appsetting/v2"),
        GET_APPSETTING_CONFIG_VERSION("appsetting/configversion"),
        /** 获取开发者信息 */
        GET_APPSETTING_DEVELOPER("appsetting/developer"),
        /** 获取VIP客服信息 */
        GET_VIP_APPSETTING("appsetting/GetVipConcactInfo"),
        /** 游客登录 */
        GUEST_LOGIN("accounts/action/login/visitor"),
        /** 帐号登录 */
        ACCOUNT_LOGIN("accounts/action/login/account"),
        /**电话登录 */
        PHONE_LOGIN("accounts/action/login/mobile"),
        /**电话登录 V2*/
        PHONE_LOGIN_V2("accounts/action/login/mobilev2"),
        /** 帐号注册 */
        ACCOUNT_REGISTER("accounts/action/register/account"),
        /** 获取手机验证码 */
        REQUEST_CAPTCHA("captchas/action/send"),
        BINDING_CHECK("profile/bind/check"),
        /** 闪电注册登录 */
        PHONE_QUICKLY_LOGIN("accounts/action/login/quickly"),
        /** 实名认证 */
        REAL_NAME("profile/bind/realname"),
        /** 找回密码 */
        FIND_PWD("profile/find/pwd"),
        /** 更改密码 */
        CHANGE_PWD("profile/change/pwd"),
        /**绑定手机号 */
        BIND_MOBILE("profile/bind/mobile"),
        /**记录用户启动游戏的上报*/
        LOG_START("applog/addappstartlog"),
        /** 记录用户操作界面的中间数据 */
        LOG_LOGIN("applog/addapploginlog"),
        /** 获取设备唯一标识符 */
        LOG_GET_DEVICE_INFO("applog/getdeviceInfo"),
        /** 提交设备信息到数据sdk平台 */
        LOG_START_V2("appstartlog"),
        /** 上报用户行为数据*/
        LOG_LOGIN_V2("actionlog"),
        /** 绑定密码 */
        BIND_PWD("profile/bind/pwd"),
        /**绑定手机号获取验证码 */
        BIND_CAPTCHA("profile/bind/captcha"),
        /**校验验证码是否正确 */
        CHECK_CAPTCHAS("captchas/action/check"),
        /**用于发送使用用户名登录时需要发的验证码 */
        SEND_CAPTCHA("captchas/action/send/account"),
        /** 验证手机号是否存在 */
        CHECK_MOBILE("accounts/action/mobile/validate"),
        /**刷新Token*/
        REFRESH_TAKENS("tokens/action/refresh"),
        /** 判断账号是否存在 */
        ACCOUNT_EXIST("accounts/action/exist"),
        /** 获取充值地址 */
        FREE(""),
        /** 创建订单 */
        ORDER("order/add"),
        /** 获取支付二维码 */
        CREATE_CODE("qrcode/create"),
        /** 请求用户信息 */
        USERINFO("profile/detail"),

        /**
         * 设置账号
         */
        SET_ACCOUNT("profile/bind/mobile/account/set"),
        ////////////////////////////////////红包类型接口Start//////////////////////////////////////////////////////////////////////////////
        REDPACKET_ISEXIST("redpacket/verify/isexist"),
        /*主页*/
        REDPACKET_MAIN("redpacket/main"),
        /**主页任务详情*/
        REDPACKET_MAIN_TASK_DETAILS("redpacket/taskdetails"),
        /*提现记录*/
        REDPACKET_WITHDRAW_RECORD("redpacket/withdraw/record"),
        /*钱包记录*/
        REDPACKET_WALLET_RECORD("redpacket/wallet/record"),
        /*提现码*/
        REDPACKET_WITHDRAW_MAIN("redpacket/withdraw/main"),
        /*提现*/
        REDPACKET_WITHDRAW("redpacket/withdraw"),

        /*点击红包*/
        REDPACKET_WALLET_RECEIVE("redpacket/wallet/receive"),
        /*绑定支付宝*/
        REDPACKET_BIND_ALIPAY("redpacket/bind/alipay"),
        /*绑定微信*/
        REDPACKET_BIND_WXCHAT("redpacket/bind/wechat"),
        /*充值赠送*/
        REDPACKET_WITHDRAW_TEMPLATE("redpacket/withdraw/template"),
        ////////////////////////////////////红包类型接口End//////////////////////////////////////////////////////////////////////////////

        ACCOUNT_RECOMMEND("accounts/recommend"),
        REG_LOGIN("accounts/action/registerlogin/account"),
        OPEN_USER_LOGIN("accounts/action/registerlogin/openuser"),
        OPEN_TAP_LOGIN("accounts/action/registerlogin/openuser-taptap"),
        ADDICATION("profile/prevent/addiction"),
        /**
         * 获取用户返利余额
         */
        GET_COUPON_BALANCE("coupon/userrebate"),
        /**
         * 获取折扣准备列表
         */
        COUPONLIST("coupon/list"),
        /**
         * 获取代金券码
         */
        GET_COUPON_CODE("coupon/exchange"),
        /**
         * 获取订单状态/金额
         */
        GET_ORDER_STATUS("order/status"),

        /**
         * 上传图片到服务器
         */
        UPLOAD_IMAGE("bulletin/photo/upload"),

        /**
         * 通过id上传本地图片
         */
        UPLOAD_IMAGE_BY_ID("bulletin/photo/upload/imageId"),

        /**
         * 获取图片审核状态
         */
        GET_IMAGE_REVIEW_STATUS("bulletin/photo/status/single"),


        /**
         * 获取服务器时间
         */
        GET_TIME("accounts/date"),

        /**
         * 校验旧密码
         */
        CHECK_OLD_PWD("profile/action/check/oldpwd"),

        /**
         * 更改旧密码
         */
        UPDATE_OLD_PWD("profile/action/update/oldpwd"),

        /**
         * 通过账号找回游戏账号
         */
        RETRIEVE_ACCOUNT_FOR_CAPTCHA("accounts/action/accountlist"),

        /**
         * 通过手机号获取账号列表
         */
        RETRIEVE_ACCOUNT_FOR_CAPTCHA_LIST("accounts/action/check/captchas/accountlist"),

        /**
         * 验证验证码登录
         */
        RETRIEVE_ACCOUNT_CHECK_CAPTCHA_LOGIN("accounts/action/check/captchas/login"),
        /**
         * 根据账号找回密码
         */
        RETRIEVE_ACCOUNT_PWD("accounts/action/check/captchas/pwd"),
        /**
         * 实名认证找回密码账号列表
         */
        RETRIEVE_ACCOUNT_ID_CARD_ACCOUNTLIST("accounts/action/idcard/accountlist"),

        /**
         * 获取悬浮按钮接口
         */
        HOST_MENU_URL("levitatedsphere/appsettings"),

        /**
         * menu二级请求
         */
        MENU_SECOND_REQUEST("levitatedsphere/customizeforward"),

        /**
         * 判断现在的账号是否已经注销
         */
        GET_IS_LOGOFF("accounts/islogoff"),
        /**
         * 获取审核完成后的code码
         */
        DEBUG_AUDIT_DETECTION_CODE("debug/auditdetectioncode"),

        /**
         * 沙盒支付回调通知
         */
        SAND_BOX_NOTIFY("callback/sandboxnotify"),

        /**
         * 修改玩家密码
         */
        CHANGE_PASSWORD("accounts/changepassword")
        ;
        /**
         * Relative path with no leading slash, appended to the host by makeUrl; most hosts end
         * with a slash to meet it.
         */
        public String path;

        Cmd(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Reads the domain from ConfigRepository on every call, with no caching here.
     */
    public static String getDomain() {
        String domain = CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
        Log.d("Router","getDomain:"+domain);
        // An empty or null domain is not replaced. The tip dialog is posted to the MAIN pool
        // because Android UI must be shown from the main thread, domainEmpty is tracked, and the
        // empty value is still returned so callers build hosts around it.
        if (TextUtils.isEmpty(domain)){
            ThreadPoolSchedulerDef.getInstance()
                    .getPoolService()
                    .threadPool(ThreadPoolType.MAIN)
                    .run(new Runnable() {
                        @Override
                        public void run() {
                            UIManager.getInstance().show(CommonUIWindow.AuthTipDialog,ResUtils.getString(R.string.q1_not_find_domain_tips));
                        }
                    });
            ReportHelper.track("domainEmpty");
        }

        return domain;
    }

    /**
     * 获取反馈路由域名
     * @return 反馈页面链接
     */
    public static String getFeedbackUrl(){
        String domain;
        domain = FEEDBACK_URL_START + getDomain() + FEEDBACK_URL_END;
        return domain;
    }
}
