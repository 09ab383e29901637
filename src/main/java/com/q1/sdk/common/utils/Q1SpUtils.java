/*
 * Static read and write helpers over SpUtils key-value storage for SDK state such as device
 * identifiers, tokens, policy flags, login data and host settings. Most methods map one fixed key
 * to one getter or setter and keep no state of their own, and several getters pass their own
 * default for when the key is absent. The identifier getters go through convertEncrypt, which
 * prefers a Base64-encoded value under a newer key and falls back to a plain value under an older
 * key. getSavePhone applies a similar compatibility rule based on length, and a few keys are built
 * per user by prefixing a uid.
 */
package com.q1.sdk.common.utils;

import android.text.TextUtils;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.SpConstants;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

@Deprecated
public class Q1SpUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String convertEncrypt(final String key, final String oldKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, oldKey}, null, changeQuickRedirect, true, 1891, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The new key is checked first: for getDeviceId, a non-empty device_id_2 is decoded with
        // Base64Util and returned, and device_id is read only when device_id_2 is empty.
        String value = SpUtils.getString(key);
        if (TextUtils.isEmpty(value)) {
            // The old value is returned as stored, without decoding, so the old and new keys hold
            // different formats; when both are empty this branch returns the empty string rather
            // than null.
            String old = SpUtils.getString(oldKey);
            if (!TextUtils.isEmpty(old)) {
                return old;
            } else {
                return "";
            }
        } else {
            return Base64Util.decode(value);
        }
    }

    public static String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1887, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Every identifier pair follows one pattern: the key ending in _2 holds the encoded value,
        // and the key without the suffix holds the earlier plain one.
        return convertEncrypt("device_id_2", "device_id");
    }

    public static String getImei() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1889, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return convertEncrypt("imei_2", "imei");
    }

    public static String getOaid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1890, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return convertEncrypt("q1_oaid_2", "q1_oaid");
    }

    public static String getOldDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1888, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return convertEncrypt("old_device_id_2", "old_device_id");

    }

    public static boolean hasPolicy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1886, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // An explicit default of false is returned when the key has never been written.
        return SpUtils.getBoolean("q1_policy", false);
    }

    public static boolean isReporterOnStart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1885, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // No default is passed here, so an absent key yields whatever the single-argument
        // SpUtils.getBoolean returns.
        return SpUtils.getBoolean("is_reporter_onstart");
    }

    public static boolean hasAgreePrivacyPolicy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1884, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return SpUtils.getBoolean("q1_pri_policy");
    }

    public static String getAccessToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1893, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpUtils.getString("q1_access_token");
    }

    public static String getRefreshToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1894, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpUtils.getString("q1_refresh_token");
    }

    public static String getSavePhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1895, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String saveNumber = SpUtils.getString("q1_save_phone");
        // 长度不是11，就是base64加密的，走兼容逻辑
        if (saveNumber.length() != 11) {
            return Base64Util.decode(saveNumber);
        } else {
            return saveNumber;
        }
    }

    /**
     * The start count the older versions kept (migrated into AppRepository); 0 when none.
     */
    public static int getStartNum() {
        return SpUtils.getInt(SpConstants.SP_NAME_START_NUM, 0);
    }

    public static int getLoginType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1896, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns 0 when no login type has been saved.
        return SpUtils.getInt("q1_save_login_type", 0);
    }

    public static String getRadid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1897, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpUtils.getString("q1_radid");
    }

    public static String getRsid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1898, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpUtils.getString("q1_rsid");
    }

    public static boolean needMender() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1900, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to true, so this reports that mender is needed until the flag is explicitly
        // stored as false.
        return SpUtils.getBoolean("q1_need_mender_flag", true);
    }

    /**
     * 是否展示渠道服务协议
     */
    public static boolean shouldShowChannelPrivacyPolicy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1899, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to true, so the channel policy is shown until false is saved under this key.
        return SpUtils.getBoolean("q1_channel_pri_policy", true);
    }

    public static long getAppVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1901, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return SpUtils.getLong("q1_protocol_version");
    }

    public static void saveReporterAdInitState(String key, String state) {
        if (PatchProxy.proxy(new Object[]{key, state}, null, changeQuickRedirect, true, 1902, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The key is chosen by the caller, so a later isNeedReporterADInitState call must use the
        // same key to see this state.
        SpUtils.putString(key, state);
    }

    /**
     * 查询上报广告状态，没有数据时返回 false
     *
     * @return boolean
     */
    public static boolean isNeedReporterADInitState(String key, String expectValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, expectValue}, null, changeQuickRedirect, true, 1903, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String hasInit = SpUtils.getString(key);
        // A missing or empty value returns false before any comparison; otherwise the check is
        // exact and case-sensitive, so a stored 1 checked against 1 gives true, and checked
        // against true gives false.
        if (hasInit == null || hasInit.isEmpty()) {
            return false;
        }
        return hasInit.equals(expectValue);
    }

    /**
     * 获取操作状态
     */
    public static boolean hasAuthTipStatus(String uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 1904, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null or empty uid collapses to the empty string, so all such callers share the bare
        // key q1_auth_tip_status; a uid of 42 reads 42q1_auth_tip_status instead, and an absent
        // value gives false.
        uid = TextUtils.isEmpty(uid) ? "" : uid;
        return SpUtils.getBoolean(uid + "q1_auth_tip_status", false);
    }

    public static int getBindPhoneNumber(String uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 1905, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The key is the uid followed by q1_save_phone_number; unlike hasAuthTipStatus, the uid is
        // not normalised first, so a null uid is concatenated as the text null.
        return SpUtils.getInt(uid + "q1_save_phone_number");
    }

    public static boolean getFirstLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1906, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to true, so a first login is reported until a value is stored under this key.
        return SpUtils.getBoolean("q1_first_login", true);
    }

    public static String getCheckId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1907, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpUtils.getString("q1_check_id");
    }

    public static boolean getThinkingDebug() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1909, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return SpUtils.getBoolean("thinking_debug_open");
    }

    public static void saveThinkingDebug(boolean isDebug) {
        // The boolean is passed to the proxy as byte 1 or 0 inside the argument array, while the
        // signature entry declares Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{isDebug ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 1908, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SpUtils.putBoolean("thinking_debug_open", isDebug);
    }

    public static String getDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1911, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpUtils.getString("q1_save_domain");
    }

    /**
     * saveDomain and getDomain share the key q1_save_domain, and the same get and save pairing on
     * one key holds for host type, config version and launch activity name below.
     */
    public static void saveDomain(String domain) {
        if (PatchProxy.proxy(new Object[]{domain}, null, changeQuickRedirect, true, 1910, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SpUtils.putString("q1_save_domain", domain);
    }

    public static int getHostType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1913, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // No default is passed, so an absent host type yields the default of the single-argument
        // SpUtils.getInt.
        return SpUtils.getInt("hostType");
    }

    public static void saveHostType(int hostType) {
        if (PatchProxy.proxy(new Object[]{hostType}, null, changeQuickRedirect, true, 1912, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SpUtils.putInt("hostType", hostType);
    }

    public static String getConfigVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1915, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpUtils.getString("q1_config_version");
    }

    public static void saveConfigVersion(String version) {
        if (PatchProxy.proxy(new Object[]{version}, null, changeQuickRedirect, true, 1914, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SpUtils.putString("q1_config_version", version);
    }

    public static String getLaunchActivityName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1917, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SpUtils.getString("q1_launch_activity_name");
    }

    public static void saveLaunchActivityName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1916, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SpUtils.putString("q1_launch_activity_name", name);
    }
}
