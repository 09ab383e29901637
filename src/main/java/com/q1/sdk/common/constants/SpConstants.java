/*
 * Names the keys under which values are saved and read back in the key-value store the comments
 * call sp. They cover login and account state, tokens, policy and consent flags, permission
 * prompts, channel reporting markers and device identifiers. Two keys with the same text would
 * share one stored slot, so a new key must not reuse an existing value. Several device identifiers
 * exist twice: a deprecated plain key and a newer one whose value ends in _2. The old and new
 * entries are therefore kept in separate slots.
 */
package com.q1.sdk.common.constants;

/**
 * Most values start with q1_, but several do not, for example cb_pri_policy, report_black_events,
 * is_reporter_onstart, shan_init_state, thinking_debug_open and the device and imei keys. The
 * prefix therefore does not identify every key.
 */
public class SpConstants {

    /**
     * 玩家id
     */
    public static final String SP_NAME_USER_ID = "q1_user_id";

    /**
     * 玩家角色id
     */
    public static final String SP_NAME_ROLE_ID = "q1_role_id";

    /**
     * updateRoleInfo接口一些必要存储字段
     */
    public static final String SP_NAME_START_NUM = "q1_start_num";
    public static final String SP_NAME_LOGIN_TIME = "q1_login_time";

    /**
     * These keys differ in text from KEY_RADID and KEY_RSID in MetaConstants. A value saved here
     * is not found under those keys, and the reverse holds too.
     */
    public static final String SP_NAME_RADID = "q1_radid";
    public static final String SP_NAME_RSID = "q1_rsid";
    public static final String SP_VIEW_WIDTH = "q1_viewWidth";
    public static final String SP_ONITEMID = "q1_onItemId";

    /**
     * The constant says app version, but the stored key text is q1_protocol_version. Anything
     * reading the entry goes by that text.
     */
    public static final String SP_APP_VERSION = "q1_protocol_version";
    /**
     * The constant spells FPZ while its value spells fzp, and the state key below does the same.
     * Use the constants rather than retyping the strings.
     */
    public static final String SP_FPZ_CLICK_TIME = "q1_fzp_click_time";
    public static final String SP_FPZ_STATE = "q1_fzp_state";
    public static final String SP_PHONE_V = "q1_phone_v";

    public static final String SP_BIND_PHONE_V = "q1_bind_phone_v";
    public static final String SP_ALIPAY_ID = "q1_alipayapp_id";
    public static final String SP_DEADLINE_TIME = "q1_deadLine_time";
    public static final String SP_REDPACKET_ID = "q1_redpacket_id";
    public static final String SP_CONFIG_MESSAGE = "q1_config_message";
    /**
     * 保持首次get_config_set 接口 密文是否解密成功
     */
    public static final String SP_GET_CONFIG_SUC = "q1_get_config_suc";


    /**
     * 微信注册ID
     */
    public static final String SP_WEIXIN_ID = "q1_weixinapp_id";
    /**
     * 默认getVip数据
     */
    public static final String FIRST_GET_VIP_INFO = "q1_get_vip";


    /**
     * 标识只第一次请求
     */
    public static final String FIRST_LOGIN = "q1_first_login";
    /**
     * 保存用户输入手机号
     */
    public static final String SP_NAME_SAVE_PHONE = "q1_save_phone";
    /**
     * 保存用户输入手机号  区号，去掉了区号只留下数字
     */
    public static final String SP_NAME_SAVE_PHONE_NUMBER = "q1_save_phone_number";
    /**
     * 登录方式
     */
    public static final String SP_NAME_SAVE_LOGIN_TYPE = "q1_save_login_type";
    /**
     * 刷新token
     */
    public static final String SP_NAME_REFRESH_TOKEN = "q1_refresh_token";

    /**
     * 首次进App 的日志
     **/
    public static final String SP_NAME_FIRST_TIME_IMEI = "q1_first_time_get_imei";


    /**
     * accessToken
     */
    public static final String SP_NAME_ACCESS_TOKEN = "q1_access_token";
    /**
     * sp 保存配置版本
     */
    public static final String SP_CONFIG_VERSION = "q1_config_version";

    /**
     * sp 保存实名认证状态
     */
    public static final String SP_NAME_ID_AUTH_STATUS = "q1_id_auth_status";

    /**
     * sp 保存是否需要实名认证
     */
    public static final String SP_NAME_NEED_ID_AUTH = "q1_need_id_auth";

    /**
     * sp 保存已选中隐私政策
     */
    public static final String SP_NAME_CHANNEL_PRI_POLICY = "q1_channel_pri_policy";

    /**
     * Stored without the q1_ prefix, unlike SP_NAME_CHANNEL_PRI_POLICY above, so the two policy
     * flags occupy different slots.
     */
    public static final String SP_NAME_CHECKED_PRI_POLICY = "cb_pri_policy";

    /**
     * sp 保存登录方式
     */
    public static final String SP_NAME_LOGIN = "q1_login";

    /**
     * sp 保存password，account
     */
    public static final String SP_NAME_OTHER_LOGIN = "q1_other_login";

    /**
     * sp 保存手机号登录方式
     */
    public static final String SP_NAME_ONEKEY_LOGIN = "q1_onekey_login";


    public static final String SP_NAME_PRI_POLICY_VER = "q1_pri_policy_ver";

    public static final String SP_NAME_PRI_POLICY = "q1_pri_policy";

    public static final String SP_NAME_REPORT_BLACK_EVENTS = "report_black_events";

    public static final String SP_NAME_LOGIN_PAGE = "q1_login_page";

    public static final String SP_NAME_REGISTER = "q1_login_register";

    public static final String SP_NAME_REGISTER_ISCHECKED = "q1_register_ischecked";

    public static final String SP_NAME_IS_REPORTER_ONSTART = "is_reporter_onstart";

    public static final String SP_NAME_NEED_MENDER = "q1_need_mender_flag";


    /**
     * title 接口 数据保存 确保鉴权失败后 玩家token失效 重新获取title  重新登录
     */
    public static final String SP_NAME_SESSION = "q1_session";
    /**
     * 尝试 true 尝试 其他 非尝试
     */
    public static final String SP_NAME_TRIAL = "q1_trial";


    /**
     * 保留旧接口需求 开关打开时 用新接口的数据
     */
    public static final String SP_NAME_OPEN_INFO = "q1_open_info";
    /**
     * 保存访客 是否升级 （使用微信 QQ等方式 接入游戏 升级）
     */
    public static final String SP_VISITOR_BIND_PHONE = "q1_visitor_bind_phone";
    /**
     * sdk更新sp 存储app的package_name
     */
    public static final String SP_LAUNCH_ACTIVITY_NAME = "q1_launch_activity_name";

    /**
     * 当前web页显示在第几个tab
     */
    public static final String SP_USER_CENTER_TAB_INDEX = "q1_tab_index";

    /**
     * 用户是否是审核用户
     */
    public static final String SP_IS_SHOW_USER_CENTER = "q1_show_user_center";

    /**
     * 支付金额
     */
    public static final String SP_WALLET_MONEY = "q1_wallet_money";

    /**
     * 支付方式
     */
    public static final String SP_WALLET_TYPE_ID = "q1_wallet_typeid";

    /**
     * Its text q1_debug differs from the Q1_DEBUG setting key in MetaConstants only by case.
     * String keys are case-sensitive, so these are two distinct entries.
     */
    public static final String SP_DEBUG = "q1_debug";


    /**
     * In the IP and MAC values the stored text ends in adder. Match that spelling when reading
     * these entries by text.
     */
    public static final String SP_NET_IP = "q1_net_ip_adder";
    public static final String SP_NET_TYPE = "q1_net_type";
    public static final String SP_LOCAL_MAC = "q1_local_mac_adder";

    /**
     * 判断是否是点击的 开启弹窗按钮
     */
    public static final String SP_SHOW_FLOAT = "q1_show_float";

    /**
     * 获取开发者配置项中设置的域名
     */
    public static final String SP_DOMAIN = "q1_save_domain";

    /**
     * q1GetDeviceId  isSimulator
     */
    public static final String SP_DEVICE_ISSIMULATOR = "q1_is_simulator";

    /**
     * 帖子记录 标识 用作微信支付 失败 重新打开支付时，不重新请求数据
     */
    public static final String SP_GAME_OPEN_RED_PACKET = "q1_game_red_packet";


    /**
     * 第三方初始化 唤醒 统计 初始化参数
     */
    public static final String SP_AD_UC_INIT_REPORTER = "q1_ad_uc_init_reporter";
    /**
     * There is one init-reporter key per ad channel, mirroring the uc, kuaishou, toutiao, baidu
     * and tencent groups in MetaConstants. Each channel has its own slot, so their markers do not
     * overwrite each other.
     */
    public static final String SP_AD_KUAISHOU_INIT_REPORTER = "q1_ad_kuaishou_init_reporter";
    public static final String SP_AD_TOUTIAO_INIT_REPORTER = "q1_ad_toutiao_init_reporter";
    public static final String SP_AD_BAIDU_INIT_REPORTER = "q1_ad_baidu_init_reporter";
    public static final String SP_AD_TENCENT_INIT_REPORTER = "q1_ad_tencent_init_reporter";

    public static final String SP_NAME_POLICY = "q1_policy";

    public static final String SP_SHANYAN_INIT = "shan_init_state";

    /**
     * Written as final static rather than static final; the modifier order changes nothing.
     */
    public final static String THINKING_DEBUG_OPEN = "thinking_debug_open";


    /**
     * 存储oaid，用于第三方渠道监控
     */
    @Deprecated
    public static final String SP_NAME_OAID = "q1_oaid";


    /**
     * 服务端真实开关
     */
    public static final String AUTH_TIP_STATUS = "q1_auth_tip_status";
    /**
     * 协议弹窗样式type
     */
    public static final String AUTH_FORM_TYPE = "q1_auth_form_type";


    /**
     * 权限吐丝开关
     */
    public static final String EXTERNAL_STORAGE = "q1_read_storage_per";//存储权限
    public static final String READ_PHONE_STATE = "q1_phone_state_per";//电话权限
    public static final String RECORD_AUDIO = "q1_record_audio_per";//录音权限
    //通知权限
    public static final String ACCESS_NOTIFICATION_POLICY = "q1_notification_policy_per";
    //    校验身份权限
    public static final String CHECK_ID = "q1_check_id";
    /**
     * This is the only permission key here without its own comment. Like most of the permission
     * keys, its value ends in _per.
     */
    public static final String CAMERA = "q1_camera_per";

    //存储12位设备号，全设备通用
    @Deprecated
    public static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Deprecated like PREFS_DEVICE_ID. Its counterpart PREFS_ENCRYPT_OLD_DEVICE_ID uses the same
     * text with _2 appended.
     */
    @Deprecated
    public static final String PREFS_OLD_DEVICE_ID = "old_device_id";
    /**
     * This is the deprecated plain imei key. PREFS_ENCRYPT_IMEI holds its value under imei_2,
     * which is a separate slot, so reading one never returns the other.
     */
    @Deprecated
    public static final String PREFS_IMEI = "imei";
    //加密后的IMEI
    public static final String PREFS_ENCRYPT_IMEI = "imei_2";
    //12位设备号
    public static final String PREFS_ENCRYPT_DEVICE_ID = "device_id_2";
    //12位设备号
    public static final String PREFS_ENCRYPT_OLD_DEVICE_ID = "old_device_id_2";

    //加密后的oaid
    public static final String SP_NAME_OAID_ENCRYPT = "q1_oaid_2";

}
