/*
 * Builds nine-character error codes for SDK failures, each paired with a message for the user and
 * one for developers. A ToastCode joins four segments: the platform code CODE_ANDROID, a
 * CodeModule code, a CodeFrom channel code, and a three-character detail code from an ICodeDetail
 * enum constant, whose first character is a CodeType digit. The static factories fix the module
 * for each feature area and pass everything else to the constructor, after first letting
 * PatchProxy supply a result. The constructor sends any code whose length is not nine to the
 * exception listener from Q1ExceptionManager, but still keeps that code.
 */
package com.q1.sdk.common.constants;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

/**
 * 提示码
 *
 */
public class ToastCode {

    /**
     * First segment of every code the static factories build; it is two characters long, and the
     * nine-character length check depends on that.
     */
    public static final String CODE_ANDROID = "11";

    /**
     * Passed to PatchProxy.proxy by every static factory below; a factory builds its own ToastCode
     * only when the proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The full joined code, for example "110212403"; it is stored even when it fails the length
     * check.
     */
    public String errorCode;

    /**
     * Developer-facing text copied from ICodeDetail.error(); it is null for the many detail
     * constants that give no error text.
     */
    public String errorMsg;

    /**
     * User-facing text copied from ICodeDetail.msg(); several detail constants supply an empty
     * string here.
     */
    public String toastMsg;

    /**
     * None of the arguments is checked; a null module, from or codeDetail throws
     * NullPointerException when its code is read, and a null systemCode is joined as the text
     * null.
     */
    public ToastCode(String systemCode, CodeModule module, CodeFrom from, ICodeDetail codeDetail) {
        // Worked example: CODE_ANDROID "11" + LOGIN "02" + WEIXIN "12" + WEIXIN_THIRD_CALLBACK_03
        // "403" gives "110212403", which is nine characters.
        String errorCode = systemCode + module.code + from.code + codeDetail.code();

        // The messages are copied before the length check, so the report below can include
        // toastMsg.
        this.toastMsg = codeDetail.msg();
        this.errorMsg = codeDetail.error();

        // A segment of unexpected width breaks the length; CodeModule.OTHER has an empty code, so
        // a code built with it is 2+0+2+3 = 7 characters and is reported here.
        if (errorCode.length() != 9) {
            (Q1ExceptionManager.getInstance()).getExceptionListener()
                    .onSdkDevException("ToastCode格式不符合，errorCode：" + errorCode + "; toastMsg：" + this.toastMsg);
        }
        // Assigned after the check, so a malformed code is reported but not rejected; the caller
        // always gets an instance.
        this.errorCode = errorCode;
    }


    /**
     * 初始化
     */
    public static ToastCode getInitCode(CodeFrom from, ICodeDetail codeDetail) {
        // Every factory has the same shape: PatchProxy.proxy gets the arguments, a null receiver
        // because the method is static, the shared changeQuickRedirect, a constant of its own (139
        // to 144 across the six factories), and Class objects that match the method's parameter
        // types.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{from, codeDetail}, null, changeQuickRedirect, true, 139,
                new Class[]{CodeFrom.class, ICodeDetail.class}, ToastCode.class);
        // When the proxy reports the call as supported, its result is cast to ToastCode and
        // replaces the rest of this method.
        if (result.isSupported) {
            return (ToastCode) result.result;
        }
        // Segment two becomes "01"; nothing ties the detail enum to the module, so a mismatched
        // pair such as a CodeDetailPay constant still builds a nine-character code.
        return new ToastCode(CODE_ANDROID, CodeModule.INIT, from, codeDetail);
    }

    /**
     * 登录
     */
    public static ToastCode getLoginCode(CodeFrom from, ICodeDetail codeDetail) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{from, codeDetail}, null, changeQuickRedirect, true, 140,
                new Class[]{CodeFrom.class, ICodeDetail.class}, ToastCode.class);
        if (result.isSupported) {
            return (ToastCode) result.result;
        }
        // Example: getLoginCode(CodeFrom.QQ, CodeDetailLogin.QQ_THIRD_CALLBACK_03) gives "11" +
        // "02" + "13" + "403" = "110213403".
        return new ToastCode(CODE_ANDROID, CodeModule.LOGIN, from, codeDetail);
    }

    /**
     * 绑定手机号
     */
    public static ToastCode getBindCode(CodeFrom from, ICodeDetail codeDetail) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{from, codeDetail}, null, changeQuickRedirect, true, 141,
                new Class[]{CodeFrom.class, ICodeDetail.class}, ToastCode.class);
        if (result.isSupported) {
            return (ToastCode) result.result;
        }
        // Segment two is "03"; CodeDetailBind is deprecated, but any ICodeDetail is accepted here.
        return new ToastCode(CODE_ANDROID, CodeModule.BIND_PHONE, from, codeDetail);
    }

    /**
     * 用户实名认证
     */
    public static ToastCode getAuthCode(CodeFrom from, ICodeDetail codeDetail) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{from, codeDetail}, null, changeQuickRedirect, true, 142,
                new Class[]{CodeFrom.class, ICodeDetail.class}, ToastCode.class);
        if (result.isSupported) {
            return (ToastCode) result.result;
        }
        // Segment two is "04"; for example, BC with CodeDetailAuth.BC_PARAM_03 gives "11" + "04" +
        // "01" + "203" = "110401203".
        return new ToastCode(CODE_ANDROID, CodeModule.AUTH, from, codeDetail);
    }

    /**
     * 用户支付
     */
    public static ToastCode getPayCode(CodeFrom from, ICodeDetail codeDetail) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{from, codeDetail}, null, changeQuickRedirect, true, 143,
                new Class[]{CodeFrom.class, ICodeDetail.class}, ToastCode.class);
        if (result.isSupported) {
            return (ToastCode) result.result;
        }
        // Segment two is "05"; for example, HUAWEI with CodeDetailPay.HUAWEI_PARAM_01 gives
        // "110507201".
        return new ToastCode(CODE_ANDROID, CodeModule.PAY, from, codeDetail);
    }


    /**
     * Unlike the other factories, the caller chooses the module, and the detail is always the
     * single network entry, whose code is "501".
     */
    public static ToastCode getNetworkCode(CodeModule module, CodeFrom from) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{module, from}, null, changeQuickRedirect, true, 144,
                new Class[]{CodeModule.class, CodeFrom.class}, ToastCode.class);
        if (result.isSupported) {
            return (ToastCode) result.result;
        }
        // Passing CodeModule.OTHER here gives "11" + "" + from + "501", which is seven characters,
        // so the constructor reports it.
        return new ToastCode(CODE_ANDROID, module, from, CodeDetailNetwork.BC_NETWORK_ERROR_01);
    }


    /**
     * 功能模块
     */
    public enum CodeModule {
        // 01初始化
        INIT("01"),
        // 02登录
        LOGIN("02"),
        // 03绑定手机
        BIND_PHONE("03"),
        // 04实名认证
        AUTH("04"),
        // 05支付
        PAY("05"),
        // 其他
        OTHER(""),
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Second code segment; every constant except OTHER is two characters, which keeps the
         * total at nine.
         */
        public final String code;

        CodeModule(String cd) {
            this.code = cd;
        }
    }

    /**
     * Third code segment, which names the channel; the detail enums reuse the same numbers for
     * every channel, so only this segment tells, for example, a WeChat config error from a QQ one.
     */
    public enum CodeFrom {

        // BC渠道
        BC("01"),
        // 华为渠道
        HUAWEI("07"),
        // 微信登录渠道
        WEIXIN("12"),
        // QQ登录渠道
        QQ("13"),
        // Taptap登录渠道
        TAPTAP("14"),
        // 闪验登录渠道
        SHANYAN("15"),
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Every constant here is two characters, so this segment never changes the code length on
         * its own.
         */
        public final String code;

        CodeFrom(String code) {
            this.code = code;
        }
    }


    /**
     * A one-digit category placed in front of each two-digit detail index; for example,
     * THIRD_CALLBACK "4" + "03" gives the detail code "403".
     */
    public enum CodeType {
        CONFIG("1"),
        PARAM("2"),
        THIRD_SERVER("3"),
        THIRD_CALLBACK("4"),
        NETWORK("5"),
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
        public final String code;

        CodeType(String cd) {
            this.code = cd;
        }
    }

    /**
     * The contract the ToastCode constructor reads: code() gives the last three characters, msg()
     * becomes toastMsg and error() becomes errorMsg; none of these results is checked for null.
     */
    public interface ICodeDetail {
        String code();

        String error();

        String msg();
    }




    public enum CodeDetailNetwork implements ICodeDetail {
        /**
         * NETWORK "5" + "01" gives "501", the only detail that getNetworkCode uses.
         */
        BC_NETWORK_ERROR_01(CodeType.NETWORK.code + "01", "网络连接异常", "网络连接异常"),
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
        public final String code;
        public final String msg;
        public final String error;

        CodeDetailNetwork(String cd, String msg, String error) {
            this.code = cd;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String code() {
            return code;
        }

        @Override
        public String error() {
            return error;
        }

        @Override
        public String msg() {
            return msg;
        }
    }


    public enum CodeDetailInit implements ICodeDetail {
        /**
         * Detail indexes restart at "01" within each CodeType, so the CONFIG entries here are
         * "101" and "102" and PARAM starts again at "201".
         */
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "后台方案配置为空，请检查", "后台方案id或name为空"),
        BC_CONFIG_02(CodeType.CONFIG.code + "02", "未配置登录方式，请检查", "未配置登录方式：QQ或微信或TAPTAP"),
        BC_PARAM_01(CodeType.PARAM.code + "01", "未初始化SDK，请初始化后在调用", "SDK未初始化，就调用功能方法"),
        /**
         * An entry with an empty message and a null error still builds a valid nine-character
         * code; the ToastCode then has an empty toastMsg and a null errorMsg.
         */
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "证书未初始化或证书无效", "oaid2.0+证书初始化失败"),
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
        public final String code;
        public final String msg;
        public final String error;

        CodeDetailInit(String cd, String msg, String error) {
            this.code = cd;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String code() {
            return code;
        }

        @Override
        public String error() {
            return error;
        }

        @Override
        public String msg() {
            return msg;
        }
    }

    /**
     * 登录提示信息
     */
    public enum CodeDetailLogin implements ICodeDetail {
        // BC登录模块
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        /**
         * ResUtils.getString runs once, when the enum class is first initialized, and its result
         * is kept in the final msg field; a later change to the resource is not seen by this
         * constant.
         */
        BC_PARAM_01(CodeType.PARAM.code + "01", ResUtils.getString(R.string.q1_enter_account), "账号为空"),
        BC_PARAM_02(CodeType.PARAM.code + "02", ResUtils.getString(R.string.q1_enter_pass), "密码为空"),
        BC_PARAM_03(CodeType.PARAM.code + "03", ResUtils.getString(R.string.q1_pass_verify_tip), "密码格式错误，请输入6~16位数字或+字母"),
        BC_PARAM_04(CodeType.PARAM.code + "04", ResUtils.getString(R.string.q1_enter_phone_number), "手机号为空"),
        BC_PARAM_05(CodeType.PARAM.code + "05", ResUtils.getString(R.string.q1_enter_verification_code), "验证码为空"),
        BC_PARAM_06(CodeType.PARAM.code + "06", ResUtils.getString(R.string.q1_phone_number_format_error), "手机号格式为：1开头的，非12开头的手机号"),
        BC_PARAM_07(CodeType.PARAM.code + "07", ResUtils.getString(R.string.q1_enter_correct_verification_code), "请输入6位正确的验证码"),
        BC_PARAM_08(CodeType.PARAM.code + "08", "登录状态失效，请重新登录", "SDK用户信息为空"),
        BC_PARAM_09(CodeType.PARAM.code + "09", "当前登录类型异常，请联系客服", "非预先定义的登录类型"),
        BC_PARAM_10(CodeType.PARAM.code + "10", "SDK用户ID异常，请联系客服", "userId只能为纯数字串"),
        BC_PARAM_11(CodeType.PARAM.code + "11", "SDK界面关闭登录", "SDK关闭登录"),
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null),

        // 微信登录模块
        WEIXIN_CONFIG_01(CodeType.CONFIG.code + "01", "未添加对应三方的参数配置，请部署后重试", "未添加微信依赖文件"),
        /**
         * Has the same detail code "102" as QQ_CONFIG_02 and TAPTAP_CONFIG_02; only the CodeFrom
         * segment tells these apart in the final code.
         */
        WEIXIN_CONFIG_02(CodeType.CONFIG.code + "02", "未添加对应三方的参数配置，请部署后重试", "未配置微信参数appid"),
        WEIXIN_CONFIG_03(CodeType.CONFIG.code + "03", "未添加对应三方的参数配置，请部署后重试", "未配置微信参数secret"),
        WEIXIN_PARAM_01(CodeType.PARAM.code + "01", "未安装微信，请安装微信再登录", "未安装微信"),
        WEIXIN_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        WEIXIN_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "获取用户信息失败，请联系客服", "获取微信信息失败"),
        WEIXIN_THIRD_CALLBACK_02(CodeType.THIRD_CALLBACK.code + "02", "未知错误，请联系客服", "微信登录发生未知错误"),
        WEIXIN_THIRD_CALLBACK_03(CodeType.THIRD_CALLBACK.code + "03", "取消登录", "玩家取消微信登录"),
        WEIXIN_THIRD_CALLBACK_04(CodeType.THIRD_CALLBACK.code + "04", "拒绝登录", "玩家拒绝微信登录"),
        WEIXIN_THIRD_CALLBACK_05(CodeType.THIRD_CALLBACK.code + "05", "获取用户信息失败，请联系客服", "获取微信用户信息为空"),

        // QQ登录模块
        QQ_CONFIG_01(CodeType.CONFIG.code + "01", "未添加对应三方的参数配置，请部署后重试", "未添加QQ依赖文件"),
        QQ_CONFIG_02(CodeType.CONFIG.code + "02", "未添加对应三方的参数配置，请部署后重试", "未配置QQ参数appid"),
        QQ_PARAM_01(CodeType.PARAM.code + "01", "", null),
        QQ_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        QQ_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "获取用户信息失败，请联系客服", "获取QQ用户信息为空"),
        QQ_THIRD_CALLBACK_02(CodeType.THIRD_CALLBACK.code + "02", "未知错误，请联系客服", "QQ登录发生未知错误"),
        QQ_THIRD_CALLBACK_03(CodeType.THIRD_CALLBACK.code + "03", "取消登录", "玩家取消QQ登录"),
        QQ_THIRD_CALLBACK_04(CodeType.THIRD_CALLBACK.code + "04", "登录异常，请联系客服", "QQ登录异常"),
        QQ_THIRD_CALLBACK_05(CodeType.THIRD_CALLBACK.code + "05", "登录错误，请联系客服", "QQ登录错误，错误信息为空"),

        // TAPTAP登录模块
        TAPTAP_CONFIG_01(CodeType.CONFIG.code + "01", "未添加对应三方的参数配置，请部署后重试", "未添加TapTap依赖文件"),
        TAPTAP_CONFIG_02(CodeType.CONFIG.code + "02", "未添加对应三方的参数配置，请部署后重试", "未配置TapTap参数clientId"),
        TAPTAP_PARAM_01(CodeType.PARAM.code + "01", "获取用户信息失败，请联系客服", "TapTap登录信息转换异常"),
        TAPTAP_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        TAPTAP_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "取消登录", "玩家取消TapTap登录"),
        TAPTAP_THIRD_CALLBACK_02(CodeType.THIRD_CALLBACK.code + "02", "未知错误，请联系客服", "TapTap登录发生未知错误"),
        TAPTAP_THIRD_CALLBACK_03(CodeType.THIRD_CALLBACK.code + "03", "登录错误，请联系客服", "TapTap登录错误，错误信息为空"),
        TAPTAP_THIRD_CALLBACK_04(CodeType.THIRD_CALLBACK.code + "04", "获取用户信息失败，请联系客服", "获取TapTap用户信息为空"),

        // 闪验登录模块
        SHANYAN_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        SHANYAN_CONFIG_02(CodeType.CONFIG.code + "02", "", null),
        SHANYAN_PARAM_01(CodeType.PARAM.code + "01", "", null),
        SHANYAN_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        /**
         * Through getLoginCode(CodeFrom.SHANYAN, this) it gives "11" + "02" + "15" + "401" =
         * "110215401".
         */
        SHANYAN_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "请阅读并同意相关的协议和政策内容", "需要同意隐私政策及协议"),
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
        public final String code;
        public final String msg;
        public final String error;

        CodeDetailLogin(String cd, String msg, String error) {
            this.code = cd;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String code() {
            return code;
        }

        @Override
        public String error() {
            return error;
        }

        @Override
        public String msg() {
            return msg;
        }
    }

    /**
     * 绑定手机信息
     */
    @Deprecated
    public enum CodeDetailBind implements ICodeDetail {
        // BC绑定手机模块
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        /**
         * Unlike the other detail enums, every constant here passes null as the error text, so
         * errorMsg is always null for codes built from this enum.
         */
        BC_PARAM_01(CodeType.PARAM.code + "01", "请输入手机号", null),
        BC_PARAM_02(CodeType.PARAM.code + "02", "请输入验证码", null),
        BC_PARAM_03(CodeType.PARAM.code + "03", "手机号格式错误", null),
        BC_PARAM_04(CodeType.PARAM.code + "04", "请输入正确的验证码", null),
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null),
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
        public final String code;
        public final String msg;
        public final String error;

        CodeDetailBind(String cd, String msg, String error) {
            this.code = cd;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String code() {
            return code;
        }

        @Override
        public String error() {
            return error;
        }

        @Override
        public String msg() {
            return msg;
        }
    }

    /**
     * 实名认证信息
     */
    public enum CodeDetailAuth implements ICodeDetail {
        // BC实名认证模块
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        /**
         * Like the login prompts, this user text comes from a string resource read once at class
         * initialization, while the developer text is a fixed literal.
         */
        BC_PARAM_01(CodeType.PARAM.code + "01", ResUtils.getString(R.string.q1_enter_real_name), "请输入真实姓名"),
        BC_PARAM_02(CodeType.PARAM.code + "02", ResUtils.getString(R.string.q1_enter_id_card), "请输入身份证号码"),
        BC_PARAM_03(CodeType.PARAM.code + "03", ResUtils.getString(R.string.q1_wrong_format_id_card), "身份证号格式错误"),
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "实名失败，请核对实名信息重新提交", "后台返回实名失败"),
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
        public final String code;
        public final String msg;
        public final String error;

        CodeDetailAuth(String cd, String msg, String error) {
            this.code = cd;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String code() {
            return code;
        }

        @Override
        public String error() {
            return error;
        }

        @Override
        public String msg() {
            return msg;
        }
    }

    /**
     * 用户支付信息
     */
    public enum CodeDetailPay implements ICodeDetail {
        // BC支付模块
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        /**
         * These parameter entries all share one user message and differ only in code and errorMsg,
         * so those two fields are what tell them apart in logs.
         */
        BC_PARAM_01(CodeType.PARAM.code + "01", "功能接口参数不能为空", "普通下单参数params为空"),
        BC_PARAM_02(CodeType.PARAM.code + "02", "功能接口参数不能为空", "余额下单参数params为空"),
        BC_PARAM_03(CodeType.PARAM.code + "03", "功能接口参数不能为空", "余额下单参数rebate为空"),
        BC_PARAM_04(CodeType.PARAM.code + "04", "功能接口参数不能为空", "优惠券下单参数params为空"),
        BC_PARAM_05(CodeType.PARAM.code + "05", "功能接口参数不能为空", "优惠券下单参数useCoupon为空"),
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null),

        // 华为支付模块
        HUAWEI_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        /**
         * The Huawei entries have empty messages and null errors; paired with CodeFrom.HUAWEI,
         * their codes differ from the BC entries only in segment three, for example "110507201"
         * versus "110501201".
         */
        HUAWEI_PARAM_01(CodeType.PARAM.code + "01", "", null),
        HUAWEI_PARAM_02(CodeType.PARAM.code + "02", "", null),
        HUAWEI_PARAM_03(CodeType.PARAM.code + "03", "", null),
        HUAWEI_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        HUAWEI_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null),
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
        public final String code;
        public final String msg;
        public final String error;

        CodeDetailPay(String cd, String msg, String error) {
            this.code = cd;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String code() {
            return code;
        }

        @Override
        public String error() {
            return error;
        }

        @Override
        public String msg() {
            return msg;
        }
    }

}
