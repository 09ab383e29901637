/*
 * Collects shared static constants: preference and file names, HTTP method names, protocol and
 * page codes, encryption flags, debug menu ids, permission arrays and request codes, configuration
 * bit flags, orientation and authentication states, and error and share codes. There are no
 * methods. Number groups reuse small integers (1 is CONFIG_PASS, PORTRAIT, NONE,
 * PROTOCOL_CODE_PRIVACY and more), so an int only has meaning within the group it was read for.
 * Fields without final, such as Q1_DEBUG and the U8_* codes, are not compile-time constants and
 * can be reassigned.
 */
package com.q1.sdk.common.constants;

import android.Manifest;

public class CommConstants {
    public static final String THIRD_SHARE = "thirdShare";
    // SP保存
    public static final String KEY_SHARED_PARAMS_REPORT_FREE_INFO = "reportFreeParamsInfo";
    public static final String KEY_SHARED_PARAMS_FREE = "freeParams";//免密码支付开关
    public static final String KEY_SHARED_REJECT_PERMISSION = "reject_permission";
    //打开导航软件
    public static final String OPEN_NAVIAPP = "openNaviApp";

    // http method
    public static final String METHOD_GET = "get";
    /**
     * The method names are lower case, so they need upper-casing or a case-insensitive comparison
     * wherever an API expects "GET" or "POST".
     */
    public static final String METHOD_POST = "post";
    public static final String METHOD_PATCH = "patch";

    // 文件名
    public static final String PRIVATE_FILE_NAME = "q1sdk";
    public static final String FILE_NAME_ACCOUNT_HISTORY = "account";
    public static final String FILE_NAME_CONFIG = "config.cache";
    public static final String FILE_NAME_DEVELOPER_CONFIG = "developerConfig.cache";
    public static final String FILE_NAME_PROPERTIES = "q1sdk.properties";
    public static final String FILE_NAME_PAY_REPORT_HISTORY = "payreport";
    public static final String FILE_NAME_REDPACKET_HISTORY = "redpacket";
    public static final String FILE_NAME_PACKNAME_INFO = "packinfo";
    /**
     * FILE_NAME_LOG_LECEL and FILE_NAME_PROPERTIES both hold "q1sdk.properties", so they name one
     * and the same file, and writing through either name touches the other.
     */
    public static final String FILE_NAME_LOG_LECEL = "q1sdk.properties";
    public static final int DB_STAT_TYPE = 1;
    public static final String USER_INFO_FILE = "userinfo.cache";
    /**
     * The default log level is a String, like any value read from a properties file. It must be
     * parsed before comparing with an int level: Integer.parseInt("1024") gives 1024, against
     * LOG_LEVEL_NONE's 0.
     */
    public static final String PROPERTIES_DEFAULT_LOG_LEVEL = "1024";
    public static final String PROPERTIES_LOG_LEVEL = "q1sdk_log_level";
    public static final String PROPERTIES_ENABLE_TRACK_LOG = "q1sdk_enable_track_log";
    public static final int LOG_LEVEL_NONE = 0;


    /**
     * Protocol codes run 0 to 6 and page codes 1 to 3 in their own range, so PROTOCOL_PAGE_PRIVACY
     * and PROTOCOL_CODE_PRIVACY are both 1 and only the context tells them apart.
     */
    public static final int PROTOCOL_CODE_BINCHUAN = 0;//捆绑协议
    public static final int PROTOCOL_CODE_PRIVACY = 1;//隐私
    public static final int PROTOCOL_CODE_USER_PRIVACY = 2;//用户
    public static final int PROTOCOL_CODE_CHILD_PRIVACY = 3;//儿童协议
    public static final int PROTOCOL_CODE_PERSON_INFO_LIST = 4;//SDK个人信息列表
    public static final int PROTOCOL_CODE_PERSON_INFO_LIST_SHARE = 5;//SDK个人信息共享列表
    public static final int PROTOCOL_PRIVACY_ABSTRACT = 6;//隐私提要
    public static final int PROTOCOL_PAGE_PRIVACY = 1;//隐私页
    public static final int PROTOCOL_PAGE_LOGIN = 2;//登录页
    public static final int PROTOCOL_PAGE_REG = 3;//注册页


    public static final int AREA_ID = 100;
    public static final int UNKNOWN_INTEGER = -200;
    public static final int CLIENT_TYPE = 2; //设备平台：安卓
    public static final int STATUS_AGREE = 1; //0：未同意，1：同意
    public static final int FLAG_ENCRYPT_NOT = 0;
    /**
     * FLAG_ENCRYPT_AES (4, binary 100) and FLAG_ENCRYPT_AES_AND_SHA256 (32, binary 100000) are
     * single bits that do not overlap, and FLAG_ENCRYPT_NOT is 0.
     */
    public static final int FLAG_ENCRYPT_AES = 4;
    public static final int FLAG_ENCRYPT_AES_AND_SHA256 = 32;
    /**
     * Payment types are the strings "1" and "2", not ints, so they are compared with equals, and
     * the int 1 never equals PAY_ALIPAY.
     */
    public static final String PAY_ALIPAY = "1";
    public static final String PAY_WEIXIN = "2";
    public static final int CONFIG_OPEN = 1;
    public static final int CONFIG_CLOSE = 0;

    /**
     * Q1_DEBUG is not final and starts at 3, the same number as the final THINKING_DEBUG_OPEN; any
     * code can assign it at run time.
     */
    public static int Q1_DEBUG = 3;
    // 调试菜单项
    public static final int DEBUG_PRIVATE = 1;
    /**
     * Debug menu ids are plain numbers, not bits: DEBUG_PACKET_LOG 5 equals DEBUG_PRIVATE 1 |
     * DEBUG_CONFIG_DETAIL 4, so they cannot be OR'ed together and read back.
     */
    public static final int DEBUG_BURIED_POINT = 2;
    public static final int DEBUG_CONFIG_DETAIL = 4;
    public static final int DEBUG_PACKET_LOG = 5;
    public static final int DEBUG_CHECK = 6;
    public static final int DEBUG_UNITY_SDK = 7;

    /**
     * The U8_* step codes 1 to 5 and the action codes after them are not final, so they cannot be
     * switch case labels and give whatever value they hold at each read.
     */
    public static int U8_SELECT_SERVER = 1;
    public static int U8_CREATE_ROLE = 2;
    public static int U8_ROLE_LOGIN = 3;
    public static int U8_ROLE_LEVEL_UP = 4;
    public static int U8_OUT_GAME = 5;
    /**
     * These three codes match by name the event names USER_ACTION, LOCAL_ACTION and REQUEST_INFO
     * in ActionConstants.
     */
    public static int USER_ACTION_CODE = 1;
    public static int LOCAL_ACTION_CODE = 2;
    public static int REQUEST_INFO_CODE = 3;


    /**
     * Password-update sources and payment-auth click choices both use 0 and 1, so each value is
     * read only within its own group.
     */
    public static int UPDATE_PASS_FORM_SDK = 0; //手动修改密码
    public static int UPDATE_PASS_FORM_GAME = 1; //游戏方发送免密码指令修改密码
    public static int AUTH_FAIL_CLICK_NOT = 0;//支付失败,不重试
    public static int AUTH_FAIL_CLICK_AUTH = 1;//支付失败,重试
    public static String REPORT_KEY = "YOUR_REPORT_KEY";

    public final static String FREE_EVENT = "pay";
    /**
     * Both values are milliseconds: 60 * 1000 = 60000 total with 1000 per step, so a countdown
     * built from them spans 60 one-second steps.
     */
    public static final long TOTAL_COUNTDOWN_TIME = 60 * 1000;// 总时长,1min
    public static final long TOTAL_COUNTDOWN_SECOND = 1000;// 间隔,1s


    public static int FANG_HAO_STATUES = 1;
    public final static String THINKING_SERVER_URL = "";

    public final static String THINKING_APP_ID = "";
    public static final int THINKING_DEBUG_OPEN = 3;

    /********************************转跳逻辑URL*********************************/
    public static String URL_WEB_FULL_TYPE = "fullScreenUrl:"; // 全屏web
    /**
     * Together with URL_WEB_FULL_TYPE above, none of the five link prefixes is the start of
     * another ("fullScreenUrl:" does not begin with "url:"). startsWith checks against them can
     * therefore run in any order.
     */
    public static String URL_WEB_EXTERNAL_TYPE = "externalBrowser:"; // 转跳外部浏览器
    public static String URL_WEB_TYPE = "url:"; //普通浏览器
    public static String URL_APP_TYPE = "applink:";//应用内通道
    public static String URL_SDK_TYPE = "sdk:";// sdk通道

    public static String SDK_Q1_PACK_NAME = "com.q1.sdk";

    public static final int MAP_BAIDU = 1;//百度地图
    public static final int MAP_GAODE = 2;//高德地图
    public static final int MAP_TENCENT = 3;//腾讯地图

    public static final String SHOW_SDK_KEY_INFO = "showSdkKeyInfo";//显示sdk关键参数
    public static final String CHECK_SDK_LOCAL_INFO = "checkSdkLocalInfo";//检查sdk本地持久数据
    public static final String CHECK_SDK_ENVIRONM_INFO = "checkSdkEnvironmInfo";//检查程序运行环境
    public static final String CHECK_SDK_THIRD_INFO = "checkSdkThirdInfo";//检查三方sdk配置项
    public static final String CHECK_SDK_PERMISSION_INFO = "checkSdkPermissionInfo";//检查sdk权限

    public static final String SUBMIT = "submit";
    public static final String CLOSE = "close";

    public static final String wechat_download_url = "https://weixin.qq.com/cgi-bin/readtemplate?t=download/ver_voice";
    /**
     * 私有数据1:已同意协议或首次进入界面
     */
    public static final int PRIVACY_AGREEMENT = 0;
    /**
     * 私有数据2:用户使用暂不同意协议
     */
    public static final int GLACIER_AGREEMENT = 1;


    /**
     * 权限申请
     */
    public static final int PERMISSION_REJECT_TIME = 2;  //权限被拒的次数（拒绝以后才提示用户）
    /**
     * These arrays are final only as references, so their elements can still be written, and any
     * write is seen by every reader of the shared array. Callers pass them on unchanged or copy
     * them first.
     */
    public static final String[] PERMISSIONS_ARR_SDCARD = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_ARR_READ_PHONE_STATE = new String[]{Manifest.permission.READ_PHONE_STATE};
    public static final String[] PERMISSIONS_ARR_RECORD_AUDIO = new String[]{Manifest.permission.RECORD_AUDIO};
    public static final String[] PERMISSIONS_ARR_CAMERA = new String[]{Manifest.permission.CAMERA};
    public static final String[] PERMISSIONS_ARR_NOTIFICATION = new String[]{Manifest.permission.ACCESS_NOTIFICATION_POLICY};

    /**
     * 行为code
     */
    public static final int RESULTS_ERROR_CODE = -1;
    public static final int GET_CODE_FAIL = 11223344;
    public static final int JUMP_SCAN_CODE = 1123;

    public static final int SHARE_CLOSE_IMAGE = 1;
    public static final int SHARE_CLOSE_BACKGROUND = 2;
    //分享平台
    public static final int SHARE_TYPE_WX_FRIEND = 1;
    public static final int SHARE_TYPE_WX_ZONE = 2;
    public static final int SHARE_TYPE_QQ_FRIEND = 3;
    public static final int SHARE_TYPE_QQ_ZONE = 4;

    /**
     * 错误码
     */
    public static final int CODE_LOGIN_EXPIRED = 401;//SESSION过期
    /**
     * Together with CODE_LOGIN_EXPIRED above, the values equal the standard HTTP status codes 401,
     * 500 and 403, so a response status can be compared with them directly.
     */
    public static final int CODE_SERVER_ERR = 500;//服务器内部错误，
    public static final int CODE_REFRESH_SESSION = 403;//缓存用户信息清空
    /**
     * 配置
     */

    public static final int CONFIG_AUTH = 16;                //显示实名认证
    /**
     * Together with CONFIG_AUTH above, each CONFIG_ switch is a distinct power of two from 1 to
     * 0x200 (512), so several fit in one int. CONFIG_SWITCH_ACCOUNT | CONFIG_AUTH is 4 | 16 = 20;
     * 20 & CONFIG_AUTH is 16, non-zero, while 20 & CONFIG_PHONE is 0.
     */
    public static final int CONFIG_SWITCH_ACCOUNT = 4;        //切换账号开关
    public static final int CONFIG_MANGER = 2;
    public static final int CONFIG_PHONE = 8;                    //绑定手机号开关
    public static final int CONFIG_GUEST = 256;                //访客登录
    public static final int CONFIG_PASS = 1;                    //找回
    public static final int CONFIG_FIND_PASS = 0x200;            //找回密码
    public static final int CONFIG_SERVER = 0x20;
    public static final int CONFIG_SERVER_CENTER = 0X40;       //游戏中心开关
    public static final int CONFIG_SETTING = 0X80;      //设置中心开关
    /**
     * Orientation codes 0 to 2 and the NONE, OPTION and FORCE levels 1 to 3 overlap at 1 and 2, so
     * PORTRAIT and NONE are equal ints.
     */
    public static final int LANDSCAPE = 0;       //横屏
    public static final int PORTRAIT = 1;       //竖屏
    public static final int AUTO_SCREEN = 2;       //自动横竖屏
    public static final int NONE = 1;
    public static final int OPTION = 2;
    public static final int FORCE = 3;
    public static final int NO_BING_PHONE = -1;//未绑定手机号

    /**
     * user_type  1 已经实名认证，所有注册、登录流程都无需弹出实名认证弹窗
     * user_type 2  未实名认证，所有注册、登录流程都需要弹出实名认证弹窗
     * user_type 3 注册、登录返回时均提示用户，已进行过tcstate检测，无需实名认证接口返回实名认证失败信息后再检测接口检测，此状态下必须走实名认证
     */
    public static final int AUTHENTICATION_PASSED = 1; //已实名认证
    /**
     * The three user_type states are 1, 2 and 3. NOT_AUTHENTICATION is 0, outside that range, and
     * shares 0 with BIND_ACCOUNT_FOR_CAPTCHA.
     */
    public static final int AUTHENTICATION_IMMATURITY = 2; //未实名认证
    public static final int AUTHENTICATION_FAIL = 3; //未实名认证，被提示用户
    public static final int NOT_AUTHENTICATION = 0; //静默上报
    public static final int BIND_ACCOUNT_FOR_CAPTCHA = 0;//绑定账号-短信验证码
    public static final int BIND_ACCOUNT_FOR_PW = 1;//绑定账号-账号密码验证
    /**
     * 0x400 is 1024 and 0x401 is 1025. Both are non-negative and differ from the 10 to 14
     * permission codes below, so a result callback can tell each request apart.
     */
    public static final int REQUEST_CODE_PERMISSION = 0X400;//权限请求码
    public static final int REQUEST_CODE_NOTIFICATION_PERMISSION = 0X401;//通知权限请求码
    public static final int REQUEST_CODE_SUCCESS = 0;//权限回调码
    public static final int SAVE_MAX_LOGCAT_LINE = 10000;

    public static final int PERMISSION_SDCARD = 10;            //SD卡权限请求码
    public static final int PERMISSION_RECORD = 11;            //录音权限请求码
    public static final int PERMISSION_READ_PHONE_STATE = 12;            //READ_PHONE_STATE
    public static final int PERMISSION_CAMERA = 13;            //CAMERA
    public static final int PERMISSION_NOTIFICATION = 14;            //NOTIFICATION

    /**
     * The click codes (5, 6), PERMISSION_SHOW_UI (4) and the PERMISSION_RESULT_* codes (1 to 3)
     * together fill 1 to 6 with no repeats, so one int can hold any of these states without
     * ambiguity.
     */
    public static final int PERMISSION_CLICK_CANCEL = 5;        //用户点击不同意
    public static final int PERMISSION_CLICK_AGREE = 6;            //用户点击同意
    public static final int PERMISSION_SHOW_UI = 4;            //最终展现权限UI
    public static final int PERMISSION_RESULT_GRANTED = 1;            //权限被允许
    public static final int PERMISSION_RESULT_DENIED = 2;            //权限被拒（第一次拒绝）
    public static final int PERMISSION_RESULT_DENIED_PERMANENTLY = 3;            //权限被拒（第N次拒绝）

}
