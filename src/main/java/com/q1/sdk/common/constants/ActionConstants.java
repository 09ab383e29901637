/*
 * Holds string names for actions and events, plus the parameter keys that go with them. They cover
 * login and role steps, payment, configuration, initialization stages, helper menu entries,
 * lifecycle callbacks, HTTP error reports and third-party SDK events. The class has only static
 * fields and no methods, so it carries no behavior; readers compare against or send these exact
 * strings, and that comparison is case-sensitive. Fields marked final are compile-time constants
 * that the Java compiler copies into every class reading them, so changing one means rebuilding
 * those classes; fields without final are read at run time and can be reassigned.
 */
package com.q1.sdk.common.constants;

public class ActionConstants {
    /**
     * Each final String here is a compile-time constant, so it can serve as a case label in a
     * switch on a String; matching is exact, so "appletLogin" and "AppletLogin" would be different
     * actions.
     */
    public static final String APP_LET_LOGIN = "appletLogin";//小程序触发登录

    public static final String USER_LOGIN = "userLogin";//用户登录
    public static final String SDK_REGISTER = "sdkRegister";//sdk注册成功
    public static final String SDK_LOGIN = "sdkLogin";//sdk登录成功触发的动作
        /**
         * The three indented role actions use bare lower-case words ("login", "create", "upgrade")
         * rather than camel case, so they stay distinct from USER_LOGIN "userLogin" and SDK_LOGIN
         * "sdkLogin"; ROLE_LOGOUT below uses the same bare style.
         */
        public static final String ROLE_LOGIN = "login";//角色登录
        public static final String CREATE_ROLE = "create";//创建角色
        public static final String LEVEL_UP = "upgrade";//角色升级
    public static final String ROLE_LOGOUT = "logout";//角色登出

    public static final String LOGIN_BEGIN = "loginBegin";//开始登录
    public static final String REGISTER_LOGIN_ERROR = "registerLoginError";//注册与登录失败

    public static final String REAL_NAME_BEGIN = "realNameBegin";//实名认证开始
    /**
     * The value spells "realname" in lower case while REAL_NAME_BEGIN uses "realName", so code
     * that builds or matches these two strings has to keep each exact spelling.
     */
    public static final String REAL_NAME_AUTHEN_ERROR = "realnameAuthenError";//实名认证失败

    public static final String PRIVACY_AGREE = "privacyAgree";//同意隐私协议
    public static final String PRIVACY_NOT_AGREE = "privacyNotAgree";//不同意隐私协议

    /**
     * The payment values split into the flow itself (payBegin, payCancel, payEnd, payError) and
     * the order step (payOrderStart, payOrderOk, payOrderError); all seven strings differ.
     */
    public static final String PAY_BEGIN = "payBegin";//发起支付
    public static final String PAY_CANCEL = "payCancel";//取消支付
    public static final String PAY_END = "payEnd";//支付返回
    public static final String PAY_ERROR = "payError";//支付错误
    public static final String PAY_ORDER_START = "payOrderStart";//开始下单
    public static final String PAY_ORDER_OK = "payOrderOk";//下单成功
    public static final String PAY_ORDER_ERROR = "payOrderError";//下单失败

    public static final String REPORT_ERROR = "reportError";//sdk上报错误
    public static final String UPDATE_BEGIN = "updateBegin";//开始更新
    public static final String UPDATE_END = "updateEnd";//结束更新
    public static final String UPDATE_ERROR = "updateError";//更新失败
    /**
     * SDK_AUTH_ERROR and SDK_BIND_ERROR carry no "sdk" in their values, unlike SDK_LOGIN_ERROR;
     * ROLE_LOGIN_ERROR is plain "loginError", so that bare value is the role-level one, not the
     * SDK or user one.
     */
    public static final String SDK_AUTH_ERROR = "authError";//sdk鉴权错误
    public static final String SDK_BIND_ERROR = "bindError";//sdk绑定错误
    public static final String SDK_LOGIN_ERROR = "sdkLoginError";//sdk登录错误
    public static final String USER_LOGIN_ERROR = "userLoginError";//调用sdk用户登录接口回调失败
    public static final String ROLE_LOGIN_ERROR = "loginError";//调用sdk角色登录接口回调失败
    public static final String H5_LOADING_FAIL = "h5LoadingFail";//H5加载失败
    public static final String H5_OPEN = "h5Open";//打开了H5页
    public static final String AD_CHECK = "adCheck";//广告点击检测
    public static final String PAY_CODE_SHOW = "payCodeShow";//弹出支付码
    public static final String PAY_CODE_CLOSE = "payCodeClose";//结束支付
    /**
     * The Q1_ start exists only in the field names; the values "getConfigSuc" and "getConfigError"
     * do not contain it, and the developer-config pair drops the "get" as well.
     */
    public static final String Q1_GET_CONFIG_SUC = "getConfigSuc";//获取配置成功
    public static final String Q1_GET_CONFIG_ERROR = "getConfigError";//获取配置失败
    public static final String Q1_GET_DEVELOPER_CONFIG_SUC = "developerConfigSuc";//获取开发者配置成功
    public static final String Q1_GET_DEVELOPER_CONFIG_ERROR = "developerConfigError";//获取开发者配置失败
    public static final String CONFIG_DECRYPT_ERROR = "configDecryptError";//配置信息解析失败
    public static final String HOTFIX = "hotfix";//注入补丁
    public static final String OPEN_SDK = "openSdk";//open sdk 一次打开
    public static final String OPEN_SDK_ERROR = "openSdkError";//open sdk 打开失败
    public static final String INIT_THINKING_DATA = "initThinkingData";//初始化ThinkingData
    public static final String SIMULATOR_LOGIN_ERROR = "simulatorLoginError";//模拟器登录失败
    public static final String Q1_OFF_LINE = "offline";//离线模式
    public static final String THINKING_UPDATE_TOTAL_REVENUE = "updateTotalRevenue";//更新总金额
    public static final String THINKING_VIP_LEVEL_UP = "vipLevelUp";//更新Vip等级
    public static final String THINKING_UPDATE_NAME = "updateName";//更新用户名称


    /**
     * These values share a snake-case "q1ads_" start, and no other value in this class begins with
     * it, so a prefix test on "q1ads_" picks out exactly these four.
     */
    public static final String Q1ADS_RECEIVE_USERINFO = "q1ads_receive_userinfo";//渠道包接受user信息

    public static final String Q1ADS_SEND_USERINFO = "q1ads_send_userinfo"; //渠道包发送user信息
    public static final String Q1ADS_SESSION_LOGIN = "q1ads_session_login";//渠道包重新或刷新session

    public static final String Q1ADS_BIND_SERVICE_SUC = "q1ads_bind_service_suc";//渠道包绑定成功


    /**
     * Q1_SDK_HELPER's value "enterQ1helpType" does not follow its field name; the other
     * Q1_SDK_HELPER_* values each name one helper item.
     */
    public static final String Q1_SDK_HELPER = "enterQ1helpType";//开教程模式
    public static final String Q1_SDK_HELPER_UNITY_EVENT = "unitySdkEventList";
    public static final String Q1_SDK_HELPER_SDK_CONFIG = "sdkConfig";//查看sdk配置项
    public static final String Q1_SDK_HELPER_SDK_LOG = "sdkLog";//查看sdk日志
    public static final String Q1_SDK_HELPER_CHECK_INTEGRATE = "checkIntegrate";//检查集成完整性
    public static final String Q1_SDK_HELPER_TRACK_TEST = "trackTest";
    public static final String Q1_SDK_HELPER_THINK_MOD = "thinkMod";
    public static final String Q1_SDK_HELPER_DEBUG_DEVICE = "debugDevice";

    /**
     * Q1_SDK_INIT is camel case, while the seven values from Q1_SDK_INIT_UITL to Q1_SDK_INIT_ERROR
     * begin with "init_". A test for "init_" therefore matches those seven but not "q1SdkInit" or
     * INIT_THINKING_DATA's "initThinkingData".
     */
    public static final String Q1_SDK_INIT = "q1SdkInit";//SDK 初始化
    public static final String Q1_SDK_INIT_UITL = "init_uitl";//UITIL 初始化
    public static final String Q1_SDK_INIT_Q1 = "init_q1";//Q1 初始化
    public static final String Q1_SDK_INIT_THIRD = "init_third";//ThirdSDK 初始化
    public static final String Q1_SDK_INIT_AD = "init_ad";//ad 初始化
    public static final String Q1_SDK_INIT_CONFIG = "init_config";//config 初始化
    public static final String Q1_SDK_INIT_FINISH = "init_finish"; //初始化完成
    public static final String Q1_SDK_INIT_ERROR = "init_error"; //初始化失败

    /**
     * This action name "OAIDEfficacy" is separate from the parameter key OA_ID, "oaid", further
     * down; the two differ in both spelling and case.
     */
    public static final String Q1_SDK_OAID_EFFICACY = "OAIDEfficacy"; //判断OAID 获取是否有效

    /********************************事件名*********************************/
    public static final String USER_ACTION = "userAction";
    /**
     * CommConstants declares USER_ACTION_CODE, LOCAL_ACTION_CODE and REQUEST_INFO_CODE as 1, 2 and
     * 3 under names matching these three events. LOCAL_ACTION's value is "localAtion" and only
     * that exact string equals it.
     */
    public static final String LOCAL_ACTION = "localAtion";
    public static final String REQUEST_INFO = "requestInfo";


    /********************************反馈消息*********************************/
    public static final String ONLINE_TIME = "onlineTime";// 在线上报事件key

    /******************************** 公共参数 *********************************/
    public static String APP_ID = "APPID";
    /**
     * Like APP_ID above, the keys from here to EVENT_ID are not final. So they are not
     * compile-time constants, cannot be switch case labels, are read from the field each time, and
     * any assignment changes the key for every later reader.
     */
    public static String OS = "OS";
    public static String MOD = "MOD";
    public static String VER = "VER";
    /**
     * Key spellings mix styles: "APPID" and "MAC" are upper case, "ServerID" and "ActorName" are
     * Pascal case, "oaid" and "imei1" are lower case. Map and JSON lookups are case-sensitive, so
     * "OAID" would not find an "oaid" entry.
     */
    public static String SERVER_ID = "ServerID";
    public static String ACTOR_ID = "ActorID";
    public static String ACTOR_NAME = "ActorName";
    public static String ACTOR_LEVEL = "ActorLevel";
    public static String USER = "User";
    public static String PID = "PID";
    public static String MAC = "MAC";
    public static String UUID = "UUID";
    /**
     * UUID and OLD_UUID are separate keys, so one set of parameters can carry both identifiers
     * side by side.
     */
    public static String OLD_UUID = "OLD_UUID";
    public static String RAD_ID = "RADID";
    public static String RS_ID = "RSID";
    public static String LOGIN_TIME = "LoginTime";
    public static String START_TIME = "StartTime";
    public static String LOCATION = "Location";
    public static String CONN_TYPE = "ConnType";
    public static String OA_ID = "oaid";

    //增加的几个参数
    public static String IMEI1 = "imei1";
    public static String ANDROID_ID = "android_id";
    public static String EVENT_ID = "eventid";

/************************************埋点 ****************************************/
     public static String LAST_GYRO_ATTITUDE = "lastGyroAttitude";
    /**
     * Together with LAST_GYRO_ATTITUDE above, the four attitude keys form a two-by-two set: last
     * or now, crossed with acc or gyro.
     */
    public static String LAST_ACC_ATTITUDE = "lastAccAttitude";
    public static String NOW_ACC_ATTITUDE = "nowAccAttitude";
    public static String NOW_GYRO_ATTITUDE = "nowGyroAttitude";

    /**
     * THINKING_INIT_SUC and Q1_THINKING_INIT_SUC differ only by the "q1_" start of the value, so
     * they are two unequal strings and each needs its own check.
     */
    public static String THINKING_INIT_SUC = "thinking_init_suc";

    /**************************************************** log 日志*******************************************************/
    public static String Q1_THINKING_INIT_SUC = "q1_thinking_init_suc";
    public static String Q1_THINKING_INIT_FAILED = "q1_thinking_init_failed";


    /**************************************************** log 日志*******************************************************/

    /**************************************************** U8 回调*******************************************************/
     public static final String CREATE = "onCreate";
     /**
      * Each lifecycle value uses an "on" spelling except EXIT, whose value is the bare "exit".
      */
     public static final String START = "onStart";
    public static final String PAUSE = "onPause";
    public static final String RESUME = "onResume";
     public static final String EXIT = "exit";
    public static final String CHANGE_UUID = "onChangeUuid";

    /**************************************************** U8 回调*******************************************************/

    /**************************************************** 游戏包回调 *******************************************************/
    /**
     * 定义日志格式，便于查看
     **/
    public static final String SDK_DATA_LOG = "SdkDataLog";
    /**
     * 事件类型
     **/
    public static final String EVENT_TYPE = "eventType";
    /**
     * 事件名称
     **/
    public static final String TYPE_NAME = "TypeName";
    /**
     * 上报错误
     **/
    public static final String HTTP_ERROR = "httpError";
    /**
     * SDK_DATA is the all-lower-case "sdkdata" and does not equal SDK_DATA_LOG "SdkDataLog"; the
     * HTTP_ERROR_* keys that follow carry the URL, code and message under the HTTP_ERROR event.
     */
    public static final String SDK_DATA = "sdkdata";
    /**
     * Http接口地址
     **/
    public static final String HTTP_ERROR_URL_STR = "urlStr";
    /**
     * Http错误码
     **/
    public static final String HTTP_ERROR_CODE = "errorCode";
    /**
     * Http错误信息
     **/
    public static final String HTTP_ERROR_MSG = "errorMsg";

    /**
     * 事件名:选择服务器
     **/
    public static final String SELECT_SERVER = "selectServer";
    /**
     * 选服提示
     **/
    public static final String SELECT_SERVER_WARNING = "selectServerWarning";

    /*第三方SDK事件拦截*/
    public static String Q1_THIRD_ACTION_PRE = "q1_thirdsdk_";     /**    第三方  百度*/
    /**
     * This value and the four other Q1_NAME_* values all begin with Q1_THIRD_ACTION_PRE,
     * "q1_thirdsdk_", so a startsWith test on that prefix matches each of them.
     */
    public static String Q1_NAME_BAIDU = "q1_thirdsdk_baidu";
    /**    第三方  快手*/
    public static String Q1_NAME_KUAISHOU = "q1_thirdsdk_kuaishou";
    /**    第三方  gdt*/
    public static String Q1_NAME_GDT = "q1_thirdsdk_gdt";
    /**    第三方  头条*/
    public static String Q1_NAME_TOUTIAO = "q1_thirdsdk_toutiao";
    /**    第三方  UC*/
    public static String Q1_NAME_UC = "q1_thirdsdk_uc";

    //公共参数
    public static    String Q1_THIRD_SDK_NAME = "thirdsdkName";
    /**
     * Like Q1_THIRD_SDK_NAME above, the shared third-party keys do not begin with
     * Q1_THIRD_ACTION_PRE, so a prefix test on it never matches them; "msg" and "userUniqueId"
     * carry no third-party marker at all.
     */
    public static    String Q1_THIRD_APP_ID = "thirdAppId";
    public static    String Q1_THIRD_APP_NANE = "thirdAppName";
    public static    String Q1_THIRD_APP_SECRET = "thirdAppSecret";
    public static    String Q1_THIRD_MSG = "msg";
    public static    String Q1_THIRD_USERUNIQUEID = "userUniqueId";
    //自定义参数
    public static    String Q1_THIRD_PAYNUM = "thirdsdkPayNum";
    public static    String Q1_THIRD_RANDOM_PAYNUM = "thirdAppRandomPayNum";
    public static    String Q1_THIRD_LOGIN_SUCCESS = "thirdsdkLoginSuccess";
    public static    String Q1_THIRD_REGISTER_SUCCESS = "thirdsdkRegisterSuccess";
    public static    String Q1_THIRD_LOGIN_LEVEL = "thirdsdkLevel";
    public static    String Q1_THIRD_ROLE_NAME = "thirdsdkRoleName";

    /**
     * Each event value from Q1_THIRD_REGISTER to Q1_THIRD_INIT_SUC begins with
     * Q1_THIRD_ACTION_PRE. Q1_THIRD_PURCHASE is itself a prefix of Q1_THIRD_PURCHASE_SPLIT, so a
     * startsWith check for "q1_thirdsdk_purchase" also accepts "q1_thirdsdk_purchase_split". Test
     * the split value first or compare with equals.
     */
    public static    String Q1_THIRD_REGISTER = "q1_thirdsdk_register";
    public static    String Q1_THIRD_LOGIN = "q1_thirdsdk_login";
    public static    String Q1_THIRD_CREATE_ROLE = "q1_thirdsdk_create_role";
    public static    String Q1_THIRD_LEVEL_UP = "q1_thirdsdk_level_up";
    public static    String Q1_THIRD_PURCHASE = "q1_thirdsdk_purchase";
    public static    String Q1_THIRD_PURCHASE_SPLIT = "q1_thirdsdk_purchase_split";
    public static    String Q1_THIRD_USER_UNIQUE_ID = "q1_thirdsdk_user_uniqueid";
    public static    String Q1_THIRD_INIT_FAILED = "q1_thirdsdk_init_failed";
    public static    String Q1_THIRD_INIT_SUC = "q1_thirdsdk_init_suc";
    /**
     * THIRD_EXTINFO is the only value in this group without the "q1_thirdsdk_" start.
     */
    public static    String THIRD_EXTINFO = "thirdExtInfo";
}
