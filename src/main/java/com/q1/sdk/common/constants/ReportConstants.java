/*
 * Holds string values and a few integer codes as public static fields on one class that has no
 * methods and no instance state. The strings have two shapes: short attribute keys, and longer
 * action names such as show_…_ui, …_click_… and request_…_suc/_failed. Nothing here checks, groups
 * or looks up a value, so every caller uses each string exactly as it is spelled. Most String
 * fields declared before the page-type codes are not final and can be reassigned at run time.
 * ORDER_PLATFORM, the PAGE_TYPE_* ints and every field from CHECK_EMULATOR to the end are final
 * compile-time constants, which the Java compiler copies into the classes that read them.
 */
package com.q1.sdk.common.constants;

/**
 * 埋点Key常量
 */

public class ReportConstants {
    /**
     * The opening keys mix camelCase (codeNumber, userId) with snake_case (role_name, device_id),
     * and the casing is part of the key. Anything matched against these strings must use them
     * letter for letter. Because these fields are not final, their values are read from the field
     * at each access and are not copied into callers when they compile.
     */
    public static String TYPE = "type";//链接类型 安突破等
    public static String CODE_NUMBER = "codeNumber";//渠道推广码
    public static String MSG = "msg";//错误原因
    public static String URL = "url";//http请求 接口地址


    /**
     * These fields are static but not final, so an assignment anywhere in the process, for example
     * ACCOUNT = "x", changes the key that every later read gets. They are not volatile and no lock
     * guards them, so the Java memory model does not guarantee that another thread sees such a
     * change.
     */
    public static String ACCOUNT = "account";//账号
    public static String USERID = "userId";//用户id
    public static String CAPTCHA = "captcha";//验证码
    public static String MOBILE = "mobile";//电话号码
    /**
     * The four ORDER_ fields share a prefix in Java, but their values do not. ORDER_NUM holds
     * "money", so searching recorded strings for "order" will not find it, and a search for
     * "money" leads back to this field.
     */
    public static String ORDER_NO = "orderNo";//游戏订单号
    public static String ORDER_ITEM = "orderItem";//广告id
    public static String ORDER_SIGN = "orderSign";//订单签名串
    public static String ORDER_NUM = "money";//支付金额(元）
    /**
     * This key is final, unlike the fields around it. Because a literal initializes it, the
     * compiler inlines "platform" into each class that reads it, and a new value only takes effect
     * once those classes are recompiled. A change to a non-final neighbour such as ORDER_NUM takes
     * effect at run time.
     */
    public static final String ORDER_PLATFORM = "platform";//支付平台
   public static String IS_NEW_USER = "isNewUser";
   public static String PRIZE_POOL = "prizePool";
   public static String WITHDRAWAL_AMOUNT = "withdrawalAmount";
   public static String AILPAY_ACCOUNT = "alipayAccount";
   public static String AMOUNT = "amount";
   public static String WITHDRAWAL_TYPE = "withdrawalType";
   public static String REWARD_ID = "rewardId";
   public static String RESULT = "result";
   public static String LOGIN_TYPE ="loginType";
   public static String REGISTER_TYPE ="registerType";
   /**
    * From ROLE_NAME onward most values are snake_case. PUSH_ID ("pushId"), IS_SELECT ("isSelect"),
    * COUPON_ID ("couponID", with an upper-case ID) and DEDUCTION_AMOUNT ("deductionAmount") are
    * camelCase instead, so check each one before matching on it.
    */
   public static String ROLE_NAME = "role_name";//角色名
   public static String LAST_LOGIN_TIME ="last_login_time";//最后一次登录时间
   public static String RANDOM_ACCOUNT ="random_account";//随机账号
   public static String DEVICE_ID ="device_id";//设备id
   public static String PID ="pid";//PID  为""代表非金币用户
   public static String MOB_RID ="mob_rid";//mobRID  为""代表不是一键登录用户
   public static String PUSH_ID ="pushId";//推送ID
   public static String UUID ="uuid";
   public static String REMARK ="remark";
   /**
    * MESSAGE ("message") and MSG ("msg") are different keys, and so are CODE ("code") and
    * CODE_NUMBER ("codeNumber"). Using one in place of the other stores the value under a
    * different name.
    */
   public static String MESSAGE ="message";
   public static String CODE ="code";
   public static String LATEST_PID ="latest_pid";//推广游戏
   public static String LAST_IPAddress ="last_ipaddress";//最后登录IP地址
   public static String LATEST_APPENDTIME ="latest_appendtime";//绑定推广的时间
   public static String REAL_NAME_STATUS ="realname_status";//是否实名
   public static String NONEKID ="nonekid";//不进入纯净模式
   public static String IS_VISITOR = "is_visitor";//是否是游客，否为QUICK用户
   public static String ACCOUNT_ID ="account_id";//关联账号com.Accountid
   public static String REGISTER_TIME ="register_time";//注册时间
   public static String FIRST_LOGIN_TIME ="first_login_time";//首次登陆时间
   /**
    * These two counter keys end in "success" and "fail", not the "_suc"/"_failed" endings used by
    * most of the action names below.
    */
   public static String TOTAL_LOGIN_SUCCESS ="total_login_success";//登录成功总次数
   public static String TOTAL_LOGIN_FAIL ="total_login_fail";// 登录失败总次数
   public static String FIRST_USER_FROM ="first_user_from";//首触渠道
   public static String IS_SELECT ="isSelect";//0未选中，1选中
   public static String TIME ="time";//时间戳
   public static String COUPON_ID ="couponID";//代金券ID
   public static String DEDUCTION_AMOUNT ="deductionAmount";

    /**
     * The longer action-style names start here. In the q1_ group several values do not follow
     * their field names word for word. Q1_USER_LOGIN_FAIL holds "q1_user_login_failed" and
     * Q1_USER_AUTO_SUC holds "q1_auto_login_suc", so trace a recorded string back to its field by
     * value, not by guessing from the field name.
     */
    public static String Q1_LOGOUT = "q1_logout";
    public static String Q1_SELECT_SERVER = "q1_select_server";
    public static String Q1_CREATE_ROLE = "q1_create_role";
    public static String Q1_ROLE_LOGOUT = "q1_role_logout";
    public static String Q1_ROLE_LOGIN = "q1_role_login";
    public static String Q1_PAY_BEGIN = "q1_pay_begin";
    public static String Q1_ROLE_LEVEL_UP = "q1_role_level_up";
    public static String Q1_GET_USER_INFO_SUC = "q1_get_user_info_suc";
    public static String Q1_GET_USER_INFO_FAILED = "q1_get_user_info_failed";
    public static String Q1_UPDATE_BEGIN = "q1_update_begin";
    public static String Q1_UPDATE_END = "q1_update_end";
    public static String Q1_UPDATE_ERROR = "q1_update_error";
    public static String Q1_LOGIN_ERROR = "q1_login_error";
    public static String Q1_SIMULATOR_LOGIN_ERROR = "q1_simulator_login_error";
    public static String Q1_GAME_START = "q1_game_start";//游戏启动
    public static String Q1_INIT_SDK = "q1_init_sdk";//初始化
    public static String Q1_CALL_LOGIN = "q1_call_login";//调用登录 启动
    public static String Q1_AUTO_LOGIN = "q1_auto_login";//启动本地存储判断登录
    public static String Q1_RESTART = "q1_restart";
    public static String Q1_USER_LOGIN_SUC = "q1_user_login_suc";//登录成功
    public static String Q1_USER_LOGIN_FAIL = "q1_user_login_failed";//登录失败
    public static String Q1_USER_AUTO_SUC = "q1_auto_login_suc";//自动登录成功
    public static String Q1_USER_REGISTER_SUC = "q1_user_register_suc";//注册成功


    /**
     * The field name carries a Q1_ prefix but the value "first_device_add" does not, so a filter
     * that keeps strings starting with "q1_" would drop this one.
     */
    public static String Q1_FIRST_DEVICE_ADD = "first_device_add";//新增日活（新+激活）

    /**
     * From here on most values take one of three forms: show_<page>_ui for a page,
     * <page>_click_<target> for a tap, or a request_<call>_suc / request_<call>_failed pair
     * declared next to each other. A new constant can be placed by copying the form its neighbours
     * use.
     */
    public static String REQUEST_REFRESH_SESSION_SUC = "request_refresh_session_suc";//刷新块签名成功
    public static String REQUEST_REFRESH_SESSION_FAILED = "request_refresh_session_failed";

    /**
     * The login-page click names are split into two runs. Visitor, account, phone, quick and close
     * follow here, and the wx, qq and taptap clicks come after the third-party block. Every one of
     * them has a value starting "other_click_".
     */
    public static String SHOW_OTHER_LOGIN_UI = "show_other_login_ui"; //登录页面
    public static String OTHER_CLICK_VISITOR_LOGIN = "other_click_visitor_login";//登录页面 游客登录
    public static String OTHER_CLICK_ACCOUNT_LOGIN = "other_click_account_login";//登录页面 账号登录
    public static String OTHER_CLICK_PHONE_LOGIN = "other_click_phone_login";//登录页面 手机号登录
    public static String OTHER_CLICK_QUICK_LOGIN = "other_click_quick_login";//登录页面 一健登录
    public static String OTHER_CLICK_CLOSE = "other_click_close";//登录页面  关闭

    public static String SHOW_THIRD_LOGIN_UI = "show_third_login_ui";//展示第三方登录页面
    public static String THIRD_CLICK_QQ_LOGIN = "third_click_qq_login";//第三方登录页面 qq登录
    public static String THIRD_CLICK_WX_LOGIN = "third_click_wx_login";//第三方登录页面 微信登录
    /**
     * Each field named with TAP holds "taptap" in its value, here and in OTHER_CLICK_TAP_LOGIN,
     * ONEKEY_CLICK_TAP_LOGIN and the REQUEST_TAP_* pairs, so match on "taptap" when reading
     * recorded strings.
     */
    public static String THIRD_CLICK_TAP_LOGIN = "third_click_taptap_login";//第三方登录页面 taptap登录
    public static String THIRD_CLICK_CLOSE = "third_click_close";//第三方登录页面 关闭
    public static String THIRD_CLICK_BACK = "third_click_back";//第三方登录页面 返回

    public static String OTHER_CLICK_WX_LOGIN = "other_click_wx_login";//登录页面 微信登录
    public static String OTHER_CLICK_QQ_LOGIN = "other_click_qq_login";//登录页面 qq登录
    public static String OTHER_CLICK_TAP_LOGIN = "other_click_taptap_login";//登录页面 taptap登录

    public static String SHOW_ONEKEY_LOGIN_UI = "show_onekey_login_ui";//手机一键登陆授权
    public static String SHOW_PHONE_LOGIN_UI = "show_phone_login_ui";//手机验证码登录页
    /**
     * The value is "show_account_login_register_ui", which is longer than the field name suggests.
     * ACCOUNT_CLICK_LOGIN and the REQUEST_ACCOUNT_LOGIN_* pair further down also have
     * "login_register" in their values.
     */
    public static String SHOW_ACCOUNT_LOGIN_UI = "show_account_login_register_ui";//账号密码登录页
    public static String SHOW_QUICK_LOGIN_UI = "show_quick_login_ui";//快游戏登录
    /**
     * The field is named like a show_ page constant, but its value "quick_click_close" has the
     * click form and no show_ prefix.
     */
    public static String SHOW_QUICK_CLICK_CLOSE = "quick_click_close";

    /**
     * Q1_INIT_SDK_ERROR ends in "_error", as Q1_UPDATE_ERROR and Q1_LOGIN_ERROR do, and not in the
     * "_failed" ending of the request pairs.
     */
    public static String Q1_INIT_SDK_ERROR = "q1_init_sdk_error";
    public static String Q1_RESUME = "q1_resume";
    public static String Q1_PAUSE = "q1_pause";
    public static String REQUEST_GET_CONFIG_SUC = "request_get_config_suc";
    public static String REQUEST_GET_CONFIG_FAILED = "request_get_config_failed";

    public static String SHOW_FIRST_PRI_UI = "show_first_pri_ui";//首次隐私页面
    public static String SHOW_USER_AGREEMENT_UI = "show_user_agreement_ui";//用户协议页面
    public static String SHOW_CHILDREN_UI = "show_children_privacy_ui";//儿童页面
    public static String SHOW_PRIVACY_POLICY_UI = "show_privacy_policy_ui";//隐私政策页面
    public static String PRI_CLICK_USER_AGREEMENT = "pri_click_user_agreement";//点击用户协议
    public static String PRI_CLICK_CHILDREN_POLICY = "pri_click_children_privacy";//点击儿童政策
    public static String PRI_CLICK_PRIVACY_POLICY = "pri_click_privacy_policy";//点击隐私政策
    public static String PRI_CLICK_AGREEMENT_REFUSE = "pri_click_agreement_refuse";//点击拒绝协议
    public static String PRI_CLICK_AGREEMENT_AGREE = "pri_click_agreement_agree";//点击同意协议
    /**
     * This confirm-refuse page and its two clicks do not share a prefix between field and value.
     * The fields start SHOW_CONFIRM_ and PRI_CLICK_, while the values start "show_confirmrefuse_"
     * and "confirmrefuse_click_", so a filter on "pri_click_" misses both clicks.
     */
    public static String SHOW_CONFIRM_PRIVACY_POLICY_UI = "show_confirmrefuse_agreement_ui";//询问同意隐私
    public static String PRI_CLICK_AGREEMENT_CANCEL = "confirmrefuse_click_cancel_agreement";//点击拒绝协议取消
    public static String PRI_CLICK_AGREEMENT_CONFIRM = "confirmrefuse_click_confirm_agreement";//点击拒绝确认

    public static String ONEKEY_CLICK_ACCOUNT_LOGIN = "onekey_click_account_login";//一键登录点击账号
    public static String ONEKEY_CLICK_MOBILE_LOGIN = "onekey_click_mobile_login";//一键登录点验证码
    public static String ONEKEY_CLICK_ONEKEY_LOGIN = "onekey_click_onekey_login";//一键登录点击一键
    public static String ONEKEY_CLICK_WX_LOGIN = "onekey_click_wx_login";//一键登录点击微信
    public static String ONEKEY_CLICK_QQ_LOGIN = "onekey_click_qq_login";//一键登录点击Qq
    public static String ONEKEY_CLICK_TAP_LOGIN = "onekey_click_taptap_login";//一键登录点击tap
    public static String ONEKEY_CLICK_QUICK_LOGIN = "onekey_click_quick_login";//一键登录点击快游戏
    public static String ONEKEY_CLICK_VISITOR_LOGIN = "onekey_click_visitor_login";//一键登录点击游客
    public static String ONEKEY_CLICK_OPERATOR_AGREEMENT = "onekey_click_operator_agreement";//一键登录点击协议
    /**
     * Every value in this block starts with "request_shanyan_". The two REQUEST_SHANYAN_PERGET_*
     * fields hold "preget" in their values, so search recorded data for "preget".
     */
    public static String REQUEST_SHANYAN_INIT_SUC = "request_shanyan_init_suc";//SDK闪验初始化
    public static String REQUEST_SHANYAN_INIT_FAILED = "request_shanyan_init_failed";
    public static String REQUEST_SHANYAN_AUTH_FAILED = "request_shanyan_auth_failed";//一键登录授权
    public static String REQUEST_SHANYAN_PERGET_SUC = "request_shanyan_preget_suc";//SDK一键登录预取号
    public static String REQUEST_SHANYAN_PERGET_FAILED = "request_shanyan_preget_failed";//SDK一键登录预取号
    public static String REQUEST_SHANYAN_GETAUTH_SUC = "request_shanyan_getauth_suc";//SDK一键登录获取授权码
    public static String REQUEST_SHANYAN_GETAUTH_FAILED = "request_shanyan_getauth_failed";
     /**
      * Of the onekey_click_ values, this is the only one that ends in "_ui". The others end in a
      * login type or in "operator_agreement".
      */
     public static String ONEKEY_CLICK_CLOSE_UI = "onekey_click_close_ui";

    /**
     * The field name splits ONE_KEY with an underscore, but the value uses "onekey", the same
     * spelling as the rest of the onekey group.
     */
    public static String REQUEST_ONE_KEY_LOGIN_SUC = "request_onekey_login_suc";//一键登录
    public static String REQUEST_ONE_KEY_LOGIN_FAILED = "request_onekey_login_failed";
    /**
     * Each third-party login has two separate outcome pairs: request_<x>_auth_* and
     * request_<x>_login_*. A check for one step's result must use the pair for that step.
     */
    public static String REQUEST_WX_LOGIN_SUC = "request_wx_login_suc";//微信登录
    public static String REQUEST_WX_LOGIN_FAILED = "request_wx_login_failed";
    public static String REQUEST_WX_AUTH_SUC = "request_wx_auth_suc";//微信登录授权
    public static String REQUEST_WX_AUTH_FAILED = "request_wx_auth_failed";
    public static String REQUEST_QQ_LOGIN_SUC = "request_qq_login_suc";
    public static String REQUEST_QQ_LOGIN_FAILED = "request_qq_login_failed";
    public static String REQUEST_QQ_AUTH_SUC = "request_qq_auth_suc";
    public static String REQUEST_QQ_AUTH_FAILED = "request_qq_auth_failed";
    public static String REQUEST_TAP_LOGIN_SUC = "request_taptap_login_suc";
    public static String REQUEST_TAP_LOGIN_FAILED = "request_taptap_login_failed";
    public static String REQUEST_TAP_AUTH_SUC = "request_taptap_auth_suc";
    public static String REQUEST_TAP_AUTH_FAILED = "request_taptap_auth_failed";
    public static String REQUEST_VISITOR_LOGIN_SUC = "request_visitor_login_suc";
    public static String REQUEST_VISITOR_LOGIN_FAILED = "request_visitor_login_failed";

    /**
     * The value "show_upgrade_from_preventAddiction_ui" puts a camelCase word inside a snake_case
     * string. That word matches the "preventAddiction_" prefix used by the PREVENT_ADDICTION_*
     * names further down.
     */
    public static String SHOW_UPGRADE_UI = "show_upgrade_ui";//展现升级页面
    public static String SHOW_UPGRADE_FROM_GAME_UI = "show_upgrade_from_game_ui";//游戏升级页面
    public static String SHOW_UPGRADE_FROM_ADDICTION_UI = "show_upgrade_from_preventAddiction_ui";//防沉迷升级页面
    public static String UPGRADE_CLICK_BIND_ACCOUNT= "upgrade_click_bind_account";//游客升级点击账号
    public static String UPGRADE_CLICK_BIND_PHONE= "upgrade_click_bind_phone";//游客升级点击手机

    public static String SHOW_UPGRADE_BIND_PHONE_UI = "show_upgrade_bind_phone_ui";//游客升级页面绑定手机
    public static String UPGRADE_BIND_PHONE_CLICK_CAPTCHA = "upgrade_bind_phone_click_captcha";//游客升级点击获取验证码
    public static String REQUEST_UPGRADE_BIND_CAPTCHA_SUC = "request_upgrade_bind_captcha_suc";//游客升级获取验证码
    public static String REQUEST_UPGRADE_BIND_CAPTCHA_FAILED = "request_upgrade_bind_captcha_failed";


    public static String REQUEST_UPGRADE_BIND_PHONE_SUC = "request_upgrade_bind_phone_suc";// 游客升级绑定手机号
    public static String REQUEST_UPGRADE_BIND_PHONE_FAILED = "request_upgrade_bind_phone_failed";

    public static String SHOW_UPGRADE_REGISTER_ACCOUNT_UI = "show_upgrade_register_account_ui";//游客注册账号页面
    public static String UPGRADE_REGISTER_CLICK_REG_BIND = "upgrade_register_click_regbind";//游客注册点击注册绑定
    public static String REQUEST_UPGRADE_REGISTER_ACCOUNT_SUC = "request_upgrade_register_account_suc";//游客注册账号
    public static String REQUEST_UPGRADE_REGISTER_ACCOUNT_FAILED = "request_upgrade_register_account_failed";

    /**
     * This field and UPGRADE_CLICK_NEXT_TIME below carry the same trailing comment but hold
     * different values: "upgrade_bind_phone_click_next_time" and "upgrade_click_next_time". Pick
     * between them by value.
     */
    public static String UPGRADE_BIND_PHONE_CLICK_NEXT_TIME = "upgrade_bind_phone_click_next_time";//游客点击下次提示
    public static String UPGRADE_BIND_PHONE_CLICK_BIND = "upgrade_bind_phone_click_bind";//游客点击绑定



    public static String SHOW_SET_ACCOUNT_UI = "show_set_account_ui";//设置账号页面
    public static String SET_ACCOUNT_CLICK_CONFIRM = "set_account_click_confirm";//设置账号点击确定
    public static String REQUEST_SET_ACCOUNT_SUC = "request_set_account_suc";//绑定并重置密码成功
    public static String REQUEST_SET_ACCOUNT_FAILED = "request_set_account_failed";

    public static String UPGRADE_CLICK_NEXT_TIME = "upgrade_click_next_time";//游客点击下次提示


    /**
     * The value is "show_bindaccount_ui", with no underscore inside "bindaccount".
     * SHOW_BIND_ACCOUNT_CAPTCHA_UI and SHOW_BIND_ACCOUNT_PW_UI keep the underscore in
     * "bind_account", so a single substring does not match all three pages.
     */
    public static String SHOW_BIND_ACCOUNT_UI = "show_bindaccount_ui"; //绑定页面
    public static String BIND_CLICK_NEXT_STEP = "bind_click_next_step";//点击下一步
    public static String BIND_CLICK_NEXT_TIME = "bind_click_next_time"; //点击下次再说
    public static String REQUEST_BIND_SUBMIT_SUC= "request_bind_submit_suc";//绑定提交成功
    public static String REQUEST_BIND_SUBMIT_FAILED= "request_bind_submit_failed";


    /**
     * The field has a REQUEST_ prefix, but its value is a click name,
     * "register_click_account_exist". It is not part of a request_ outcome pair; the two fields
     * after it are.
     */
    public static String REQUEST_CLICK_ACCOUNT_EXIST = "register_click_account_exist";//点击已有账号 跳转登录
    public static String REQUEST_CHECK_ACCOUNT_EXIST_SUC= "request_check_accountexist_suc";//检测已有账号成功
    public static String REQUEST_CHECK_ACCOUNT_EXIST_FAILED= "request_check_accountexist_failed";

    public static String PHONE_CLICK_LOGIN = "phone_click_login";//手机号点击登录
    public static String PHONE_CLICK_CAPTCHA = "phone_click_captcha";//手机号点击获取验证码
    public static String REQUEST_PHONE_CAPTCHA_SUC = "request_phone_captcha_suc";//手机号获取验证码成功
    public static String REQUEST_PHONE_CAPTCHA_FAILED = "request_phone_captcha_failed";
    /**
     * These two alert values are spelled "bingphone" and "nobing", while the field names read
     * BINDPHONE and NOBIND. Recorded strings carry the value spelling, so searches must use it.
     */
    public static String SHOW_MOBILE_DIFF_BINDPHONE_ALERT = "show_mobile_diff_bingphone_alert";//手机号和绑定手机号不一致提示
    public static String SHOW_NOBIND_PHONE_ALERT = "show_nobing_phone_alert";//账号未绑定手机提示


    public static String PHONE_CLICK_BACK_ONEKEY = "phone_click_back_onekey";//手机号点击一键登录
    public static String PHONE_CLICK_CLOSE= "phone_click_close";



    public static String REQUEST_PHONE_LOGIN_SUC = "request_phone_login_suc";//手机号登录
    public static String REQUEST_PHONE_LOGIN_FAILED = "request_phone_login_failed";

    public static String CAPTCHA_CLICK_CLOSE = "captcha_click_close";//验证码点击关闭
    public static String CAPTCHA_CLICK_BACK_PHONE = "captcha_click_back_phone";//验证码点击返回 手机号

    public static String ACCOUNT_CLICK_FORGER_PW = "account_click_forget_pw";//账号登录点击忘记密码
    /**
     * The value ends in "login_register", and so does the REQUEST_ACCOUNT_LOGIN_* pair below. This
     * matches the longer SHOW_ACCOUNT_LOGIN_UI value rather than the field names.
     */
    public static String ACCOUNT_CLICK_LOGIN = "account_click_login_register";//账号密码登录 登录 注册
    public static String ACCOUNT_CLICK_BACK_ONEKEY = "account_click_back_onekey";//账号密码登录 一键登录
    public static String ACCOUNT_CLICK_CLOSE = "account_click_close";//关闭
    public static String REQUEST_ACCOUNT_LOGIN_SUC = "request_account_login_register_suc";//账号密码登录 登录 注册
    public static String REQUEST_ACCOUNT_LOGIN_FAILED = "request_account_login_register_failed";

    public static String SHOW_FORGOT_PASSWORD_UI = "show_forgot_password_ui";//忘记密码
    public static String REQUEST_FINDPW_CAPTCHA_SUC = "request_findpw_captcha_suc";//忘记密码获取验证码成功
    public static String REQUEST_FINDPW_CAPTCHA_FAILED = "request_findpw_captcha_failed";
    public static String FINDPW_CLICK_GETCAPTCHA = "findpw_click_get_captcha";//忘记密码点击获取验证码
    public static String FINDPW_CLICK_FOTGET_ACCOUNT = "findpw_click_fotget_account";//忘记密码点忘记账号
    public static String FINDPW_CLICK_CONFIRM = "findpw_click_confirm";//忘记密码点击确认
    public static String REQUEST_FINDPW_SUC = "request_findpw_suc";
    public static String REQUEST_FINDPW_FAILED = "request_findpw_failed";
    public static String FINDPW_CLICK_NEED_HELP = "findpw_click_need_help";//忘记密码需要帮助

    /**
     * The field names in this group say RESTPWD, but every value says "resetpw", so a search on
     * "restpwd" finds nothing in recorded strings.
     */
    public static String SHOW_RESTPWD_UI = "show_resetpw_ui";//重置密码页面
    public static String REQUEST_RESTPWD_CONFIRM_SUC = "request_resetpw_confirm_suc";//重置密码成功
    public static String REQUEST_RESTPWD_CONFIRM_FAILED = "request_resetpw_confirm_failed";
    public static String RESTPWD_CLICK_CONFIRM = "resetpw_click_confirm";

    public static String SHOW_BIND_PHONE_UI = "show_bind_phone_ui";//绑定安全手机
    public static String BIND_PHONE_CLICK_GET_CAPTCHA = "bind_phone_click_get_captcha";//绑定安全手机点击获取验证码
    public static String REQUEST_BIND_GET_CAPTCHA_SUC = "request_bind_get_captcha_suc";//绑定安全手机获取验证码成功
    public static String REQUEST_BIND_GET_CAPTCHA_FAILED = "request_bind_get_captcha_failed";

    public static String BIND_PHONE_CLICK_NEXT_TIME = "bind_phone_click_next_time";//绑定安全手机点击获下次再说
    public static String BIND_PHONE_CLICK_CONFIRM= "bind_phone_click_confirm";//绑定安全手机点击获提交
    public static String REQUEST_BIND_SECURITY_PHONE_SUC = "request_bind_security_phone_suc";
    public static String REQUEST_BIND_SECURITY_PHONE_FAILED= "request_bind_security_phone_failed";

    public static String SHOW_SET_PW_UI = "show_set_password_ui";//设置密码页面
    /**
     * This next-time value has no "_click_" in it. BIND_CLICK_NEXT_TIME, AUTH_CLICK_NEXT_TIME and
     * BIND_PHONE_CLICK_NEXT_TIME do, so a filter on "_click_next_time" leaves this one out.
     */
    public static String SETTING_PW_NEXT_TIME = "setting_pw_next_time";//设置密码下次再说
    public static String SETTING_PW_CLICK_SUBMIT = "setting_pw_click_submit";//设置密码提交
    public static String REQUEST_SETTING_PW_SUC = "request_setting_pw_suc";
    public static String REQUEST_SETTING_PW_FAILED= "request_setting_pw_failed";

    public static String SHOW_AUTH_UI = "show_auth_ui";//实名认证页面
    public static String AUTH_CLICK_NEXT_TIME = "auth_click_next_time";//实名认证  下次
    public static String AUTH_CLICK_SWITCH_ACCOUNT = "auth_click_switch_account";//实名认证  切换账号
    public static String AUTH_CLICK_AUTH_CONFIRM= "auth_click_auth_confirm";//实名认证  确认
    /**
     * The value is camelCase ("authCustomKeyboardOpen"), although the other auth_ names around it
     * are snake_case.
     */
    public static String AUTH_CUSTOM_KEYBOARD_OPEN = "authCustomKeyboardOpen"; // 自定义键盘打开，用于计算打开键盘的频率

    /**
     * This request pair is separate from the USER_REAL_AUTH_* names further down. Those have three
     * outcomes (suc, ing, failed) and no request_ prefix.
     */
    public static String REQUEST_REAL_AUTH_SUC= "request_real_auth_suc";//实名认证成功/ 认证中 文案不通
    public static String REQUEST_REAL_AUTH_FAILED= "request_real_auth_failed";

    public static String AUTH_NAME_TEXT_CHANGE= "auth_name_text_change";//实名认证 姓名输入
    public static String AUTH_ID_TEXT_CHANGE= "auth_id_text_change";//实名认证 身份证输入

    /**
     * In this group the click values shorten the prefix to "bindaccount_", while the show_ and
     * request_ values keep "bind_account_". The two REQUEST_BIND_ACCOUNT_GETECAPTCHA_* fields hold
     * "getcaptcha" in their values.
     */
    public static String SHOW_BIND_ACCOUNT_CAPTCHA_UI= "show_bind_account_captcha_ui";//绑定账号验证码页面
    public static String BIND_ACCOUNT_CAPTCHA_CLICK_CAPTCHA = "bindaccount_captcha_click_captcha";//绑定账号获取验证码
    public static String REQUEST_BIND_ACCOUNT_GETECAPTCHA_SUC = "request_bind_account_getcaptcha_suc";
    public static String REQUEST_BIND_ACCOUNT_GETECAPTCHA_FAILED= "request_bind_account_getcaptcha_failed";

    public static String REQUEST_BIND_ACCOUNT_CAPTCHA_SUC = "request_bind_account_captcha_suc";//绑定账号验证码输入
    public static String REQUEST_BIND_ACCOUNT_CAPTCHA_FAILED= "request_bind_account_captcha_failed";
    /**
     * The field name ends in IND, but the value ends in "click_bind".
     */
    public static String BIND_ACCOUNT_CAPTCHA_CLICK_IND= "bindaccount_captcha_click_bind";//绑定账号绑定成功

    public static String SHOW_BIND_ACCOUNT_PW_UI= "show_bind_account_pw_ui";//绑定账号密码页面
    public static String REQUEST_BIND_ACCOUNT_PW_SUC = "request_bind_account_pw_suc";//绑定账号密码输入
    public static String REQUEST_BIND_ACCOUNT_PW_FAILED= "request_bind_account_pw_failed";
    public static String BIND_ACCOUNT_PW_CLICK_BIND= "bindaccount_pw_click_bind";//账号密码点击绑定


    /**
     * All red-packet clicks start "redpacket_main_click_". The receive outcomes REQUEST_RECEIVE_*
     * and REQUEST_ONEKEY_RECEIVE_* have no "redpacket" in their values, so a filter on "redpacket"
     * misses those four strings.
     */
    public static String REQUEST_REDPACKET_EXIST_SUC= "request_redpacket_exist_suc";// 是否有红包
    public static String REQUEST_REDPACKET_EXIST_FAILED= "request_redpacket_exist_failed";
    public static String SHOW_REDPACKET_MAIN_UI= "show_redpacket_main_ui";//红包主页
    public static String REDPACKET_MAIN_CLICK_RULE= "redpacket_main_click_rule";//红包获取规则提示
    public static String SHOW_REDPACKET_MAIN_RULE_UI= "show_redpacket_main_rule_ui";//红包获取规则
    public static String REQUEST_REDPACKET_MAIN_SUC= "request_redpacket_main_suc";
    public static String REQUEST_REDPACKET_MAIN_FAILED= "request_redpacket_main_failed";

    public static String REDPACKET_MAIN_CLICK_WITHDRAWAL= "redpacket_main_click_withdrawal";//红包提现
    public static String REDPACKET_MAIN_CLICK_ONEKEY_RECEIVE= "redpacket_main_click_onekey_receive";//红包一键领取
    public static String REQUEST_ONEKEY_RECEIVE_SUC= "request_onekey_receive_suc";
    public static String REQUEST_ONEKEY_RECEIVE_FAILED= "request_onekey_receive_failed";

    public static String REDPACKET_MAIN_CLICK_RECEIVE= "redpacket_main_click_receive";//领取子红包
    public static String REQUEST_RECEIVE_SUC= "request_receive_suc";
    public static String REQUEST_RECEIVE_FAILED= "request_receive_failed";

    /**
     * This value, "redpacket_main_click_withdrawal_amount", is a different string from
     * WITHDRAWAL_MAIN_CLICK_WITHDRAWAL_AMOUNT's "withdrawal_click_withdrawal_amount", even though
     * the names are alike.
     */
    public static String REDPACKET_MAIN_CLICK_WITHDRAWAL_AMOUNT= "redpacket_main_click_withdrawal_amount";//可提现金额
    public static String SHOW_REDPACKET_DETAILS_UI= "show_redpacket_details_ui";//红包收支明细
    public static String REQUEST_REDPACKET_DETAILS_SUC= "request_redpacket_details_suc";
    public static String REQUEST_REDPACKET_DETAILS_FAILED= "request_redpacket_details_failed";

    public static String SHOW_WITHDRAWAL_MAIN_UI= "show_withdrawal_main_ui";//提现主页
    public static String REQUEST_WITHDRAWAL_MAIN_SUC= "request_withdrawal_main_suc";
    public static String REQUEST_WITHDRAWAL_MAIN_FAILED= "request_withdrawal_main_failed";
    public static String WITHDRAWAL_MAIN_CLICK_ALIPAY_WITHDRAWAL= "withdrawal_main_click_alipay_withdrawal";//提现支付宝主页跳转
    public static String WITHDRAWAL_MAIN_CLICK_WITHDRAWAL_RECORD= "withdrawal_main_click_withdrawal_record";//提现记录
    public static String SHOW_WITHDRAWAL_RECORD_UI= "show_withdrawal_record_ui";//提现记录
    public static String REQUEST_WITHDRAWAL_RECORD_SUC= "request_withdrawal_record_suc";
    public static String REQUEST_WITHDRAWAL_RECORD_FAILED= "request_withdrawal_record_failed";

    public static String WITHDRAWAL_MAIN_CLICK_ALIPAY_MODIFY= "withdrawal_main_click_alipay_modify";//修改支付宝
    public static String WITHDRAWAL_MAIN_CLICK_ALIPAY_BIND= "withdrawal_main_click_alipay_bind";//绑定支付宝
    public static String REQUEST_ALIPAY_BIND_SUC= "request_alipay_bind_suc";
    public static String REQUEST_ALIPAY_BIND_FAILED= "request_alipay_bind_failed";

    public static String SHOW_WITHDRAWAL_UI= "show_withdrawal_ui";//体现页面  提现金额
    /**
     * Both of these fields have WITHDRAWAL_MAIN in their names, but their values start
     * "withdrawal_click_". That matches the show_withdrawal_ui page, not show_withdrawal_main_ui.
     */
    public static String WITHDRAWAL_MAIN_CLICK_WITHDRAWAL_AMOUNT= "withdrawal_click_withdrawal_amount";//提现金额
    public static String WITHDRAWAL_MAIN_CLICK_WITHDRAWAL= "withdrawal_click_withdrawal";//提交申请
    public static String REQUEST_WITHDRAWAL_ALIPAY_SUC= "request_withdrawal_alipay_suc";
    public static String REQUEST_WITHDRAWAL_ALIPAY_FAILED= "request_withdrawal_alipay_failed";
    public static String REQUEST_WITHDRAWAL_TEMPLATE_SUC= "request_withdrawal_template_suc";
    public static String REQUEST_WITHDRAWAL_TEMPLATE_FAILED= "request_withdrawal_template_failed";


    public static String REQUEST_RECOMMEND_ACCOUNT_SUC = "request_recommend_account_suc";//切换账号
    public static String REQUEST_RECOMMEND_ACCOUNT_FAILED = "request_recommend_account_failed";

    public static String SHOW_REGISTER_SUC_UI= "show_register_suc_ui"; //注册成功页面
    public static String REGISTER_SUC_CLICK_LOGIN = "register_suc_click_login";

    /**
     * The push values have no request_ prefix, and the failure name ends in "_fail" rather than
     * "_failed", so a filter on "_failed" misses PUSH_REGISTER_FAIL.
     */
    public static String PUSH_REQUEST_AUTH = "push_request_auth";//申请系统权限
    public static String PUSH_USER_DENY ="push_user_deny";//拒绝权限
    public static String PUSH_USER_ALLOW ="push_user_allow";//允许权限
    public static String PUSH_REGISTER_SUC ="push_register_suc";
    public static String PUSH_REGISTER_FAIL ="push_register_fail";
    public static String PUSH_WILL_SHOW ="push_will_show";//推送将要展示
    public static String PUSH_IS_CLICKED ="push_is_clicked";//推送被点击

    /**
     * The page value says "anti_fraud", with an underscore, while both click values say
     * "antifraud".
     */
    public static String SHOW_ANTI_FRAUD_UI = "show_anti_fraud_ui";//防诈骗
    public static String ANTIFRAUD_CLICK_WEEK_NO_SHOW = "antifraud_click_week_noshow";//7天不再提示
    public static String ANTIFRAUD_CLICK_CLOSE_UI = "antifraud_click_close_ui";//关闭

    /**
     * These values begin with the camelCase prefix "preventAddiction_" and continue in snake_case.
     * The failure name ends in "_request_failed" and has no request_ prefix at the front.
     */
    public static String PREVENT_ADDICTION_USER_LIMITED_TRUE = "preventAddiction_user_limited_true";//有资格
    public static String PREVENT_ADDICTION_USER_LIMITED_FALSE = "preventAddiction_user_limited_false";//无资格
    public static String PREVENT_ADDICTION_REQUEST = "preventAddiction_request";//调取防沉迷
    public static String PREVENT_ADDICTION_TIME_LIMIT = "preventAddiction_time_limit";//限制时间玩
    public static String PREVENT_ADDICTION_TIME_NOT_ALLOWED = "preventAddiction_time_not_allowed";//不允许开放
    public static String PREVENT_ADDICTION_TIME_REST_FIVE_MIN = "preventAddiction_time_rest_five_min";//5分钟休息时间
    public static String PREVENT_ADDICTION_TIME_REST_HALF_HOUR = "preventAddiction_time_rest_halfhour";//30分钟休息时间
    public static String PREVENT_ADDICTION_TIME_REST_HOUR = "preventAddiction_time_rest_hour";//一个小时休息时间
    public static String PREVENT_ADDICTION_REQUEST_FAILED = "preventAddiction_request_failed";//防沉迷接口失败
    public static String PREVENT_ADDICTION_USER_ENSURE_EXIT = "preventAddiction_user_ensure_exit";//玩家确认退出
    public static String PREVENT_ADDICTION_REALNAME_FAILED = "preventAddiction_realname_failed";//实名失败


    public static String REQUEST_QUERY_COUPONS_SUC = "request_query_coupons_suc";//查询券接口
    public static String REQUEST_QUERY_COUPONS_FAILED = "request_query_coupons_failed";
    /**
     * The two PREVENT_USE_PAY_* pairs have a PREVENT_ prefix in Java but hold "request_use_pay_…"
     * values. In recorded strings they therefore sit with the request_query_* pairs and not with
     * the preventAddiction_ names.
     */
    public static String PREVENT_USE_PAY_COUPONS_SUC = "request_use_pay_coupons_suc";//抵扣券接口
    public static String PREVENT_USE_PAY_COUPONS_FAILED = "request_use_pay_coupons_failed";

    public static String REQUEST_QUERY_BALANCE_SUC = "request_query_balance_suc";//查询余额接口
    public static String REQUEST_QUERY_BALANCE_FAILED = "request_query_balance_failed";
    public static String PREVENT_USE_PAY_BALANCE_SUC = "request_use_pay_balance_suc";//抵扣余额
    public static String PREVENT_USE_PAY_BALANCE_FAILED = "request_use_pay_balance_failed";

    public static String UPGRADE_GAME_REFRESH_TOKEN = "upgrade_game_refresh_token";//游客升级刷新token
    /**
     * The sd, phone-status, camera, audio and notification groups each declare the same six names:
     * show_<kind>_permission_ui, <kind>_permission_click_cancel and _agree, and
     * request_<kind>_permission_granted, _denied and _denied_permanently. Granted and denied take
     * the place of the usual suc and failed endings.
     */
    public static String SHOW_SD_PERMISSION_UI = "show_sd_permission_ui";//sd卡页面
    public static String SD_PERMISSION_CLICK_CANCEL = "sd_permission_click_cancel";//sd卡页面拒绝
    public static String SD_PERMISSION_CLICK_AGREE = "sd_permission_click_agree";//sd卡页面允许


    public static String REQUEST_SD_PERMISSION_GRANTED = "request_sd_permission_granted";//sd卡权限  允许
    public static String REQUEST_SD_PERMISSION_DENIED = "request_sd_permission_denied";//sd卡权限  拒绝
    public static String REQUEST_SD_PERMISSION_DENIED_PERMANENTLY = "request_sd_permission_denied_permanently";//sd卡权限  永久拒绝

    public static String SHOW_PHONE_STATUS_PERMISSION_UI = "show_phone_status_permission_ui";//手机状态页面
    public static String PHONE_STATUS_PERMISSION_CLICK_CANCEL = "phone_status_permission_click_cancel";//手机状态页面拒绝
    public static String PHONE_STATUS_PERMISSION_CLICK_AGREE = "phone_status_permission_click_agree";//手机状态页面允许


    public static String REQUEST_PHONE_STATUS_PERMISSION_GRANTED= "request_phone_status_permission_granted";// 手机状态权限  允许
    public static String REQUEST_PHONE_STATUS_PERMISSION_DENIED = "request_phone_status_permission_denied";//手机状态权限  拒绝
    public static String REQUEST_PHONE_STATUS_PERMISSION_DENIED_PERMANENTLY = "request_phone_status_permission_denied_permanently";//手机状态权限  永久拒绝


    public static String SHOW_CAMERA_PERMISSION_UI = "show_camera_permission_ui";//相机页面
    public static String CAMERA_PERMISSION_CLICK_CANCEL = "camera_permission_click_cancel";//相机页面拒绝
    public static String CAMERA_PERMISSION_CLICK_AGREE = "camera_permission_click_agree";//相机页面允许

    public static String REQUEST_CAMERA_PERMISSION_GRANTED= "request_camera_permission_granted";// 相机权限  允许
    public static String REQUEST_CAMERA_PERMISSION_DENIED= "request_camera_permission_denied";// 相机权限  拒绝
    public static String REQUEST_CAMERA_PERMISSION_DENIED_PERMANENTLY= "request_camera_permission_denied_permanently";// 相机权限  永久拒绝


    public static String SHOW_AUDIO_PERMISSION_UI = "show_audio_permission_ui";//音频权限页面
    public static String AUDIO_PERMISSION_CLICK_CANCEL = "audio_permission_click_cancel";//音频权限页面拒绝
    public static String AUDIO_PERMISSION_CLICK_AGREE = "audio_permission_click_agree";//音频权限页面允许

    public static String REQUEST_AUDIO_PERMISSION_GRANTED= "request_audio_permission_granted";// 音频权限  允许
    public static String REQUEST_AUDIO_PERMISSION_DENIED= "request_audio_permission_denied";// 音频权限  拒绝
    public static String REQUEST_AUDIO_PERMISSION_DENIED_PERMANENTLY = "request_audio_permission_denied_permanently";// 音频权限  永久拒绝


    public static String SHOW_NOTIFICATION_PERMISSION_UI = "show_notification_permission_ui";//通知页面
    public static String NOTIFICATION_PERMISSION_CLICK_CANCEL = "notification_permission_click_cancel";//通知页面拒绝
    public static String NOTIFICATION_PERMISSION_CLICK_AGREE = "notification_permission_click_agree";//通知页面允许

    public static String REQUEST_NOTIFICATION_PERMISSION_GRANTED= "request_notification_permission_granted";// 通知权限  允许
    public static String REQUEST_NOTIFICATION_PERMISSION_DENIED= "request_notification_permission_denied";// 通知权限  拒绝
    public static String REQUEST_NOTIFICATION_PERMISSION_DENIED_PERMANENTLY= "request_notification_permission_denied_permanently";// 通知权限  永久拒绝

    /**
     * These three real-name outcomes have no request_ prefix, and they add a middle state "ing"
     * between suc and failed.
     */
    public static String USER_REAL_AUTH_SUC= "user_real_auth_suc";//用户新实名认证成功
    public static String USER_REAL_AUTH_ING= "user_real_auth_ing";//用户新实名认证中
    public static String USER_REAL_AUTH_FAILED= "user_real_auth_failed";//用户新实名认证失败

    /**
     * The find-account values shorten the words to "findacc". The field
     * FIND_ACCOUNT_CLICK_WITH_lOCAL_LOGIN must be referred to in code with its spelling as it
     * stands, and its value is "findacc_click_with_locallogin".
     */
    public static String SHOW_SELECT_FIND_ACCOUNT_TYPE_UI = "show_select_findacc_type_ui";//选择找号类型
    public static String FIND_ACCOUNT_CLICK_WITH_PHONE = "findacc_click_with_phone";//手机号
    public static String FIND_ACCOUNT_CLICK_WITH_lOCAL_LOGIN = "findacc_click_with_locallogin";//本机登录
    public static String FIND_ACCOUNT_CLICK_WITH_SERVICE = "findacc_click_with_service";//客服找回

    public static String SHOW_FIND_ACCOUNT_WITH_PHONE_UI = "show_findacc_withphone_ui";//手机号
    public static String FIND_ACCOUNT_WITH_PHONE_CLICK_GET_CAPTCHA = "findacc_withphone_click_get_captcha";//手机号获取验证码
    /**
     * These two fields include CLICK in their names, but they hold request outcome values that end
     * "getcapatcha_suc" and "getcapatcha_failed", spelled that way, not click names.
     */
    public static String REQUEST_FIND_ACCOUNT_WITH_PHONE_CLICK_GET_CAPTCHA_SUC= "request_findacc_withphone_getcapatcha_suc";
    public static String REQUEST_FIND_ACCOUNT_WITH_PHONE_CLICK_GET_CAPTCHA_FAILED = "request_findacc_withphone_getcapatcha_failed";

    public static String FIND_ACCOUNT_WITH_PHONE_CLICK_SEARCH_ACCOUNT = "findacc_withphone_click_search_account";//手机号点击查找账号
    /**
     * This pair and CHECK_CAPTCHA_PWD_CLICK_SUBMIT use "captchas" in their values, while
     * SHOW_CHECK_CAPTCHA_PWD_UI and the REQUEST_CHECK_CAPTCHA_PWD_* pair use "captcha". A query on
     * "check_captcha_pwd" matches the page and its outcomes but not the submit click.
     */
    public static String REQUEST_CHECK_CAPTCHA_ACCOUNT_LIST_SUC = "request_check_captchas_accountlist_suc";
    public static String REQUEST_CHECK_CAPTCHA_ACCOUNT_LIST_FAILED= "request_check_captchas_accountlist_failed";

    public static String FIND_ACCOUNT_WITH_PHONE_CLICK_NEED_HELP = "findacc_withphone_click_need_help";//手机号点击需要帮助

    public static String SHOW_SEARCH_ACCOUNT_UI = "show_search_account_ui";//查找到账号列表
    public static String SEARCH_ACCOUNT_CLICK_LOGIN = "search_account_click_login";//查找到账号列表  登录账号
    public static String SEARCH_ACCOUNT_CLICK_RESET_PWD = "search_account_click_resetpwd";//查找到账号列表  重置密码

    public static String REQUEST_CHECK_CAPTCHA_LOGIN_SUC = "request_check_captcha_login_suc";//验证码登录
    public static String REQUEST_CHECK_CAPTCHA_LOGIN_FAILED = "request_check_captcha_login_failed";

    public static String SHOW_CHECK_CAPTCHA_PWD_UI = "show_check_captcha_pwd_ui";//检测验证码密码
    public static String CHECK_CAPTCHA_PWD_CLICK_SUBMIT = "check_captchas_pwd_click_submit";//检测验证码密码提交
    public static String REQUEST_CHECK_CAPTCHA_PWD_SUC = "request_check_captcha_pwd_suc";//检测验证码密码成功
    public static String REQUEST_CHECK_CAPTCHA_PWD_FAILED = "request_check_captcha_pwd_failed";

    public static String SHOW_PASTDUE_CAPTCHA_PWD_UI = "show_pastdue_captcha_pwd_ui";//设置验证码密码
    public static String PASTDUE_CAPTCHA_PWD_CLICK_GET_CAPTCHA = "pastdue_captcha_pwd_click_getcaptha";//获取验证码
    public static String PASTDUE_CAPTCHA_PWD_CLICK_CONFIRM = "pastdue_captcha_pwd_click_confirm";//确认
    public static String REQUEST_PASTDUE_CAPTCHA_PWD_SUC = "request_pastdue_captcha_pwd_suc";//设置再审核提交
    public static String REQUEST_PASTDUE_CAPTCHA_PWD_FAILED = "request_pastdue_captcha_pwd_failed";

    public static String SHOW_SEARCH_LOCAL_LOGIN_WITH_IDCAD_UI = "show_search_locallogin_withidcad_ui";//身份证查找本机登录页面
    public static String SEARCH_LOCAL_LOGIN_WITH_IDCAD_CLICK_SEARCH = "search_locallogin_withidcad_click_search";//点击查找
    public static String REQUEST_SEARCH_LOCAL_LOGIN_WITH_IDCAD_SUC= "request_search_locallogin_withidcad_suc";
    public static String REQUEST_SEARCH_LOCAL_LOGIN_WITH_IDCAD_FAILED = "request_search_locallogin_withidcad_failed";

    public static String SEARCH_LOCAL_LOGIN_WITH_IDCAD_CLICK_NEED_HELP = "search_locallogin_withidcad_click_need_help";

    public static String SHOW_SELECT_CHANGE_PWD_TYPE_UI = "show_select_changepwd_type_ui";
    public static String SELECT_CHANGE_PWD_TYPE_CLICK_OLD_PWD = "select_changepwd_type_click_oldpwd";
    public static String SELECT_CHANGE_PWD_TYPE_CLICK_BIND_PHONE = "select_changepwd_type_click_bindphone";

    public static String SHOW_CHANGE_PWD_WITH_OLD_PWD_UI = "show_changepwd_witholdpwd_ui";//输入旧密码
    public static String CHANGE_PWD_WITH_OLD_PWD_CLICK_CONFIRM= "changepwd_witholdpwd_click_confirm";//确认
    /**
     * This pair holds "request_check_oldpwd_suc" and "request_check_oldpwd_failed", not changepwd_
     * strings. It is a different pair from REQUEST_UPDATE_OLD_PWD_* below, whose values start
     * "request_update_oldpwd_".
     */
    public static String REQUEST_CHANGE_PWD_WITH_OLD_PWD_SUC = "request_check_oldpwd_suc";
    public static String REQUEST_CHANGE_PWD_WITH_OLD_PWD_FAILED= "request_check_oldpwd_failed";

    public static String CHANGE_PWD_WITH_OLD_PWD_CLICK_BIND_PHONE = "changepwd_witholdpwd_click_bindphone";//绑定手机号

    public static String SHOW_CHANGE_PWD_WITH_BIND_PHONE_UI = "show_changepwd_withbindphone_ui";//输入绑定手机
    public static String CHANGE_PWD_WITH_BIND_PHONE_CLICK_GET_CAPTCHA = "changepwd_withbindphone_click_getcaptcha";//获取验证码
    public static String CHANGE_PWD_WITH_BIND_PHONE_CLICK_CONFIRM = "changepwd_withbindphone_click_confirm";//确认重置密码
    public static String REQUEST_CHANGE_PWD_WITH_BIND_PHONE_SUC= "request_changepwd_withbindphone_suc";
    public static String REQUEST_CHANGE_PWD_WITH_BIND_PHONE_FAILED= "request_changepwd_withbindphone_failed";

    /**
     * This page is written "change_pwd", with an underscore, while the change-type and change-with
     * groups above write "changepwd".
     */
    public static String SHOW_CHANGE_PWD_UI = "show_change_pwd_ui"; //修改密码
    public static String CHANGE_PWD_CLICK_CONFIRM= "change_pwd_click_confirm";
    public static String REQUEST_UPDATE_OLD_PWD_SUC = "request_update_oldpwd_suc";
    public static String REQUEST_UPDATE_OLD_PWD_FAILED= "request_update_oldpwd_failed";


    public static String SHOW_BLOCK_UI = "show_block_ui";//冻结
    /**
     * The confirm button records "block_click_got_it", so recorded data shows got_it, not confirm.
     */
    public static String BLOCK_CLICK_CONFIRM= "block_click_got_it";//确认
    public static String BLOCK_CLICK_HELP = "block_click_help";//帮助

    public static String SHOW_PERSON_INFO_LIST_UI = "show_person_info_list_ui";//个人中心页面
    public static String SHOW_PERSON_INFO_LIST_SHARE_UI= "show_person_info_list_share_ui";
    public static String SHOW_CUSTOMER_SERVICE_UI= "show_customer_service_center_ui";
    public static String SHOW_AGE_APPROPRIATE_UI= "show_age_appropriate_ui"; //年龄适当性界面


    public static String APK_SIGN_INVALID = "apk_sign_invalid";//apk签名无效
    public static String AUTH_REAL_NAME_ERROR = "auth_real_name_error";//实名认证出错

    /**
     * The value starts with "get_config_", a word the field name does not include.
     */
    public static String CONFIG_FROM_NEW_CONFIG_ENTITY = "get_config_from_new_config_entity";//从缓存读取配置

    //底部选择弹窗
    public static String NAVI_CALL_SELECT_SHEET = "naviCallSelectSheet";//调起弹窗
    /**
     * The bottom-sheet values are camelCase, and the map key is "naviSelectMap", which has no
     * "Sheet" in it even though the field name does.
     */
    public static String NAVI_SHOW_SELECT_SHEET = "naviShowSelectSheet";//展示弹窗
    public static String NAVI_CLOSE_SELECT_SHEET = "naviCloseSelectSheet";//关闭弹窗
    public static String NAVI_SELECT_SHEET_MAP = "naviSelectMap";//弹窗数据

    //新分享逻辑
    public static String SHOW_THIRD_SHARE_UI= "showShareUI";//新分享界面
    public static String THIRD_SHARE_CLICK_CLOSE= "shareClickClose";//新分享点击取消
    /**
     * Sharing is recorded as the pair "shareBegin" and "shareEnd"; THIRD_SHARE_RESULT holds
     * "shareEnd". THIRD_SHARE_CONTENT_TYPE is the one snake_case key in this camelCase group.
     */
    public static String THIRD_SHARE_BEGIN = "shareBegin";//调起分享
    public static String THIRD_SHARE_RESULT = "shareEnd";//分享结果上报
    public static String THIRD_SHARE_CONTENT_TYPE = "content_type";//分享渠道

    public static String REQUEST_DEBUG_DETECTION_CODE_RESULT = "requestDebugDetectionCodeResult";//请求检测外挂结果返回参数
    /**
     * This is the last non-final String field. Everything declared after it is final.
     */
    public static String ERROR_TOAST = "errorToast";//错误提示

    //常量
    public static final int PAGE_TYPE_OTHER = 0;
    /**
     * As static final ints with constant initializers, these codes can be used directly as switch
     * case labels. They run 0 to 10 without gaps and then jump to 100 and 101. For example, a
     * range check such as 0 <= t <= 10 accepts PAGE_TYPE_AUTH_FAIL (10) but rejects
     * PAGE_TYPE_LOGIN_AUTH_FAIL (100) and PAGE_TYPE_REVOCATION (101).
     */
    public static final int PAGE_TYPE_PRI = 1;
    public static final int PAGE_TYPE_THIRD = 2;
    public static final int PAGE_TYPE_ACCOUNT = 3;
    public static final int PAGE_TYPE_QUICK = 4;
    public static final int PAGE_TYPE_PHONE = 5;
    public static final int PAGE_TYPE_PHONE_VERIFY = 6;
    public static final int PAGE_TYPE_BIND_PHONE = 7;
    public static final int PAGE_TYPE_BIND_PHONE_VERIFY = 8;
    public static final int PAGE_TYPE_AUTH = 9;
    public static final int PAGE_TYPE_AUTH_FAIL = 10;

    /**
     * No shown code uses 11 to 99, so a new code in that range does not collide with any value
     * here.
     */
    public static final int PAGE_TYPE_LOGIN_AUTH_FAIL = 100;
    public static final int PAGE_TYPE_REVOCATION = 101;



    /**
     * Every field from here to the end is final. Because literals initialize them, the compiler
     * copies each string into the classes that read it, and a new value needs those classes
     * rebuilt. The casing changes from one entry to the next, for example checkEmulator and
     * httpError against process_state.
     */
    public static final String CHECK_EMULATOR = "checkEmulator";
    public static final String HTTP_ERROR = "httpError";//Http请求错误
    public static final String DOMAIN_EMPTY = "domainEmpty";//域名列表为空
    public static final String DOMAIN_ERROR = "domainError";//域名列表解析失败
    public static final String ONLINE_STATE = "onlineState";//在线参数加载
    public static final String CONFIG_DECRYPT_ERROR = "configDecryptError";//配置文件解密错误
    public static final String FIX_AGE_VIEW_REFRESH = "refreshAgeFix";//年龄适当性校正(需要刷新)
    public static final String FIX_AGE_VIEW_NOT_REFRESH = "notRefreshAgeFix";//无需刷新
    public static final String PROCESS_STATE = "process_state"; // 进程宿活状态

    public static final String APPLICATION_COST = "application_cost"; // application创建时间
    public static final String CONTENT_PROVIDER_COST = "content_provider_cost"; // provider 初始化时间
    public static final String INSTALL_TIME = "install_time"; // 安装时间

    public static final String FETCH_PATCH_ERROR = "fetch_patch_error"; //拉取补丁出错
    public static final String HOTFIX_UNSUPPORTED_DEVICE = "hotfix_unsupported_device"; //热修复不支持的厂商 遵循上报格式：//厂商_系统版本号_
    /**
     * The lifecycle values do not all follow a lifecycleOnX form. Create, pause, resume and start
     * keep "On". Destroy, restart and stop hold "lifecycleDestroy", "lifecycleRestart" and
     * "lifecycleStop", and activity-result, new-intent and window-focus also leave out "On".
     */
    public static final String LIFECYCLE_ON_CREATE = "lifecycleOnCreate";
    public static final String LIFECYCLE_ACTIVITY_RESULT = "lifecycleActivityResult";
    public static final String LIFECYCLE_NEW_INTENT = "lifecycleNewIntent";
    public static final String LIFECYCLE_ON_DESTROY = "lifecycleDestroy";
    public static final String LIFECYCLE_ON_PAUSE = "lifecycleOnPause";
    public static final String LIFECYCLE_ON_RESTART = "lifecycleRestart";
    public static final String LIFECYCLE_ON_RESUME = "lifecycleOnResume";
    public static final String LIFECYCLE_ON_START = "lifecycleOnStart";
    public static final String LIFECYCLE_ON_STOP = "lifecycleStop";
    /**
     * In this app-level group each value is the camelCase form of its field name, for example
     * "onAppAttachBaseContext" and "onConfigurationChanged".
     */
    public static final String ON_APP_ATTACH_BASE_CONTEXT = "onAppAttachBaseContext";
    public static final String ON_APP_COMPONENT_ON_CREATE = "onAppComponentOnCreate";
    public static final String ON_APP_CREATE = "onAppCreate";
    public static final String ON_APP_INSTALL = "onAppInstall";
    public static final String ON_APP_TERMINATE = "onAppTerminate";
    public static final String ON_CONFIGURATION_CHANGED = "onConfigurationChanged";
    public static final String LIFECYCLE_WINDOW_FOCUS = "lifecycleWindowFocus";

    /**
     * These keys are snake_case. REQUEST_CODE ("request_code") and RESULT_CODE ("result_code") are
     * different keys from CODE ("code") at the top of the class.
     */
    public static final String COMPONENT_NAME = "component_name";//组件名
    public static final String COMPONENT_TYPE = "component_type";//组件类型
    public static final String INSTANCE_STATE = "instance_state";//保存的实例状态
    public static final String INTENT_DATA = "intent_data";//intent数据
    public static final String REQUEST_CODE = "request_code";
    public static final String RESULT_CODE = "result_code";
    public static final String INTERVAL_TIME = "interval_time";//间隔时间

    public static final String IS_MAIN_ACTIVITY = "is_main_activity";//是否是主界面
    public static final String ACTIVATE_TIME = "activate_time";//激活时间
    public static final String UPDATE_TIME = "update_time";//更新时间
    public static final String START_COUNT = "start_count";//启动次数

    public static final String DPI = "dpi";//DPI
    public static final String LOCALE= "locale";//国家地区信息
    public static final String SCREEN_HEIGHT= "screen_height";//屏幕高
    public static final String SCREEN_WIDTH = "screen_width";//屏幕宽

    /**
     * The value has "auto" in it ("mender_auto_uninstall"), which the field name does not.
     */
    public static final String MENDER_UNINSTALL = "mender_auto_uninstall";//热修复自动uninstall

    public static final String INIT_COST = "init_cost"; //SDKinit方法耗时
    public static final String LOGIN_SUC_CALLBACK = "login_suc_callback"; //登录成功回调时间

    /**
     * The value joins q1 and sdk without an underscore ("q1sdk_crash"), so a filter on the "q1_"
     * prefix does not match it.
     */
    public static final String SDK_CRASH = "q1sdk_crash"; //SDK崩溃

    /**
     * The three exception keys share the "exception_request" prefix, and the URL and response keys
     * add a suffix to it.
     */
    public static final String DB_EXCEPTION = "db_exception"; // 数据库连接异常
    public static final String EXCEPTION_REQUEST= "exception_request";
    public static final String EXCEPTION_REQUEST_URL= "exception_request_url";
    public static final String EXCEPTION_REQUEST_RESPONSE= "exception_request_response"; //接口返回的数据
    /**
     * This Q1_ name is final, unlike the Q1_ names near the top, so its value is inlined into
     * callers while theirs are read at run time.
     */
    public static final String Q1_CALL_SWITCH_ACCOUNT = "q1_call_switch_account"; //游戏调用切换账号
    /**
     * The three policy values are spelled "policy_click_cancel", "policy_click_agree_contine" and
     * "show_agree_continepolicy_ui". Recorded data uses these spellings, whatever the field names
     * say.
     */
    public static final String POLICY_CLICK_CANCLE = "policy_click_cancel";//协议弹窗点击返回游戏
    public static final String POLICY_CLICK_AGREE_CONTINE = "policy_click_agree_contine";//协议弹窗点击同意并继续
    public static final String SHOW_AGREE_CONTINEPOLICY_UI = "show_agree_continepolicy_ui";//协议弹窗展示

    public static final String REQUEST_GET_DEVEPLOPERCONFIG_SUC = "request_get_deveploperconfig_suc";//获取开发者配置
    public static final String REQUEST_GET_DEVEPLOPERCONFIG_FAILED = "request_get_deveploperconfig_failed";

    /**
     * The input-code names are snake_case. From REQUEST_PHONE_LOGIN_V2_RESULT onward the values
     * switch to camelCase, and that entry is a single result name, not a suc/failed pair like
     * REQUEST_PHONE_LOGIN_SUC and REQUEST_PHONE_LOGIN_FAILED.
     */
    public static final String SHOW_INPUTCODE_PHONELOGIN_UI = "show_inputcode_phonelogin_ui";//手机登录输入验证码页面
    public static final String INPUTCODE_PHONELOGIN_CLICK_GETCAPTCHA = "inputcode_phonelogin_click_getcaptcha";//手机登录点击获取验证码
    public static final String INPUTCODE_PHONELOGIN_CLICK_NOTGETCAPTCHA = "inputcode_phonelogin_click_notgetcaptcha";//手机登录点击收不到验证码
    public static final String SHOW_INPUTCODE_BINDPHONE_UI = "show_inputcode_bindphone_ui";//绑定手机输入验证码页面
    public static final String INPUTCODE_BINDPHONE_CLICK_GETCAPTCHA = "inputcode_bindphone_click_getcaptcha";//绑定手机点击获取验证码
    public static final String REQUEST_PHONE_LOGIN_V2_RESULT = "requestPhoneLoginV2Result";//手机号登录结果
    public static final String SHOW_PHONE_LOGIN_LIST_UI = "showPhoneLoginListUI";//手机号账号列表页面
    public static final String PHONE_LOGIN_LIST_UI_CLICK_LOGIN = "phoneLoginListUIClickLogin";//手机号账号列表点击登录
    /**
     * Both sliding-verify values start with "login", although the field names do not.
     */
    public static final String SLIDING_VERIFY_SUC = "loginSlidingVerifySuc";//滑动验证成功
    public static final String SLIDING_VERIFY_FAIL = "loginSlidingVerifyFail";//滑动验证失败

    public static final String FEEDBACK = "feedback";//反馈
    public static final String CLICK_SERVICE_FEEDBACK = "click_service_feedback";//点击客服反馈

    //service 所在进程状态
    public static final String IS_RUNNING = "is_running"; // 是否正在运行
    /**
     * These two keys are snake_case, and the trailing comment above them groups them as
     * service-process state.
     */
    public static final String HAS_FOCUS = "has_focus"; // 是否获得焦点

    /**
     * "sdkOrderId" is a different key from ORDER_NO ("orderNo"), and "sdkInitEnd" is a different
     * string from Q1_INIT_SDK ("q1_init_sdk").
     */
    public static final String SDK_ORDER_ID = "sdkOrderId";
    public static final String SDK_INIT_END = "sdkInitEnd";

    //get_from_chinese_list
    public static final String CONNECTED_LIST = "connected_list";
    /**
     * All the connected-list keys share the "connected_list_" prefix, so each one keeps that
     * prefix in its value.
     */
    public static final String CONNECTED_LIST_CODE = "connected_list_code";
    public static final String CONNECTED_LIST_COST = "connected_list_cost";
    public static final String CONNECTED_LIST_HOST = "connected_list_host";
    public static final String CONNECTED_LIST_MESSAGE = "connected_list_message";
    public static final String CONNECTED_LIST_STATE = "connected_list_state";

    /**
     * The bare "cost" is a different key from CONNECTED_LIST_COST ("connected_list_cost") and from
     * the *_cost keys such as "init_cost" and "application_cost".
     */
    public static final String COST = "cost";
}
