/*
 * Reads named configuration entries through MetaUtils and returns them to callers as strings,
 * ints, longs or booleans, with one static accessor per entry. Every accessor first calls
 * PatchProxy.proxy with the shared changeQuickRedirect and its own index. When result.isSupported
 * is true, that result is returned as is and no lookup happens. Identifiers that may be stored as
 * numbers or as text are read as a number first, and a zero result means the same key is read
 * again as text. A few accessors also ask GameConfigRepository, through CacheFactory, whether the
 * debug environment is active, so their answer depends on that state at call time. Nothing is
 * cached, so each call repeats its lookups.
 */
package com.q1.sdk.utils;

import android.util.Log;

import com.q1.common.util.MetaUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;

public class Q1MetaUtils {

    /**
     * Redirect handle shared by every accessor in this class. Each accessor passes it together
     * with its own distinct index, an empty argument array and its declared return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String getPid() {
        // The return type passed here is String.class, and the cast two lines down relies on any
        // handled result really being a String.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2757, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An absent entry and an entry set to 0 both give 0 here and end the same way. Q1_Pid set
        // to 1001 yields "1001", while 0 yields "".
        int pid = MetaUtils.getInt("Q1_Pid", 0);
        if (pid != 0) {
            return "" + pid;
        }
        return "";
    }

    public static String appId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2756, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // There is no text fallback for this key. A zero result always becomes "" without a string
        // lookup, unlike the accessors that follow.
        int appIdInt = MetaUtils.getInt("Q1_APPID", 0);
        if (appIdInt != 0) {
            return "" + appIdInt;
        }
        return "";
    }

    public static String getKuaishouAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2763, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The numeric form wins. Only when it reads as 0 is the same key read again as text, so
        // 12345 gives "12345"; otherwise the stored string is returned, or "" when none is set.
        int pid = MetaUtils.getInt("Q1_KUAISHOU_APPID", 0);
        if (pid != 0) {
            return "" + pid;
        }
        return MetaUtils.getString("Q1_KUAISHOU_APPID", "");
    }

    public static String getKuaishouAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2764, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Follows the same number-then-text order as getKuaishouAppId, but for the name entry, so
        // a numeric name such as 7 is returned as "7".
        int pid = MetaUtils.getInt("Q1_KUAISHOU_APPNAME", 0);
        if (pid != 0) {
            return "" + pid;
        }
        return MetaUtils.getString("Q1_KUAISHOU_APPNAME", "");
    }

    public static String toutiaoAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2762, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same number-then-text order, with "" as the final fallback.
        int appId = MetaUtils.getInt("Q1_TOUTIAO_APPID", 0);
        if (appId != 0) {
            return "" + appId;
        }
        return MetaUtils.getString("Q1_TOUTIAO_APPID", "");
    }

    public static String rsid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2759, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the one-argument getString with no explicit default, so an absent Q1_Rsid returns
        // whatever that overload gives, which need not be "".
        return MetaUtils.getString("Q1_Rsid");
    }

    public static String radid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2758, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Text-only read with no explicit default, the same as rsid().
        return MetaUtils.getString("Q1_Radid");
    }

    public static String getH5GamesUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2761, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Text-only read with no explicit default. The URL is returned exactly as stored.
        return MetaUtils.getString("Q1_H5_GAMES_URL");
    }

    public static String sensorsServerUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2760, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Text-only read with no explicit default, and the value is not validated here.
        return MetaUtils.getString("Q1_SENSORS_SERVER_URL");
    }

    public static String getTencentUserActionSetId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2765, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Number-then-text order: a nonzero int such as 9001 becomes "9001", otherwise the string
        // entry or "" is returned.
        int setId = MetaUtils.getInt("Q1_TENCENT_SET_ID", 0);
        if (setId != 0) {
            return "" + setId;
        }
        return MetaUtils.getString("Q1_TENCENT_SET_ID", "");
    }

    public static String getTencentAppSecret() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2766, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same number-then-text fallback as the set id, with "" when neither form is present.
        int secret = MetaUtils.getInt("Q1_TENCENT_APP_SECRET", 0);
        if (secret != 0) {
            return "" + secret;
        }
        return MetaUtils.getString("Q1_TENCENT_APP_SECRET", "");
    }

    public static long getBaiduUserActionSetId() {
        // The declared return type is Long.TYPE, so a handled result is unboxed from a Long.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2767, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // The entry is read as an int and then widened, so the returned long never goes beyond int
        // range. No explicit fallback is passed.
        return (long) MetaUtils.getInt("Q1_BAIDU_SET_ID");
    }

    public static String getBaiduAppSecret() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2768, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Number first, then text, then "".
        int secret = MetaUtils.getInt("Q1_BAIDU_APP_SECRET", 0);
        if (secret != 0) {
            return "" + secret;
        }
        return MetaUtils.getString("Q1_BAIDU_APP_SECRET", "");
    }

    public static String getUcAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2769, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Number first, then text with a "" fallback.
        int appId = MetaUtils.getInt("Q1_UC_APPID", 0);
        if (appId != 0) {
            return "" + appId;
        }
        return MetaUtils.getString("Q1_UC_APPID", "");
    }

    public static String getUcAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2770, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The name entry is also tried as a number first, so a purely numeric name comes back in
        // its decimal form.
        int appName = MetaUtils.getInt("Q1_UC_APPNAME", 0);
        if (appName != 0) {
            return "" + appName;
        }
        return MetaUtils.getString("Q1_UC_APPNAME", "");
    }

    public static int getEnvironment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2771, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // -1 is the fallback given to MetaUtils, which lets callers tell an unset environment
        // apart from a configured 0.
        return MetaUtils.getInt("Q1_ENVIRONMENT", -1);
    }

    public static boolean getIsChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2772, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only an exact 1 gives true; the -1 fallback and any other number give false. Q1_CHANNEL
        // is also read by getChannel, which uses 0 as its fallback instead.
        return MetaUtils.getInt("Q1_CHANNEL", -1) == 1;
    }

    public static int getChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2773, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // This returns the raw number, unlike getIsChannel, which reduces the same key to a
        // 1-or-not test.
        return MetaUtils.getInt("Q1_CHANNEL", 0);
    }

    public static int getDelayAdStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2774, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // -1 is the fallback, so an unset entry can be told apart from an explicit 0.
        return MetaUtils.getInt("Q1_DELAY_AD_STATUS", -1);
    }

    public static String alipayAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2775, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The value is read as a long rather than an int, so ids above 2147483647 are kept whole.
        // A value of 0 still falls through to the text form.
        long appidLong = MetaUtils.getLong("Q1_ALIPAY_APPID", 0);
        if (appidLong != 0) {
            return "" + appidLong;
        }
        return MetaUtils.getString("Q1_ALIPAY_APPID", "");
    }

    public static int getVisitorUpgrade() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2776, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The raw int is returned with no explicit fallback.
        return MetaUtils.getInt("Q1_VISITOR_UPGRADE");
    }

    public static boolean isVisitorUpgrade() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2777, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // This goes through getVisitorUpgrade, so a result handled for that accessor also changes
        // this answer, unless this method's own index is handled first.
        return getVisitorUpgrade() == 1;
    }

    public static boolean isPermanentRefusalPer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2780, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The test is inverted: true only when Q1_PERMISSION_STATUS reads exactly 0. No fallback
        // is passed, so what an unset key means depends on the one-argument getInt.
        return MetaUtils.getInt("Q1_PERMISSION_STATUS") == 0;
    }

    public static String hostAppDataSA() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2778, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Text read with an explicit "" fallback, so the result is never the overload's own
        // default.
        return MetaUtils.getString("Q1_HOST_APPDATA_SA", "");
    }

    public static String hostAppDataEA() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2779, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same "" fallback as hostAppDataSA.
        return MetaUtils.getString("Q1_HOST_APPDATA_EA", "");
    }

    public static boolean isNotShowPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2781, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only 1 gives true; the -1 fallback and any other value give false.
        return MetaUtils.getInt("Q1_NO_SHOW_PERMISSION", -1) == 1;
    }

    public static boolean isOpenPaste() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2782, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only 1 enables this; the fallback 0 leaves it off.
        return MetaUtils.getInt("Q1_OPEN_PASTE", 0) == 1;
    }

    public static int getThinkingIdentify() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2783, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The raw int is returned with no explicit fallback.
        return MetaUtils.getInt("Q1_THINKING_IDENTIFY");
    }

    public static String getWxAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2784, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int appId = MetaUtils.getInt("Q1_WEIXIN_APPID", 0);
        if (appId != 0) {
            return "" + appId;
        }
        // The text fallback uses the one-argument getString, unlike the Tencent, Baidu and UC
        // accessors, which pass "".
        return MetaUtils.getString("Q1_WEIXIN_APPID");
    }

    public static String getWxSecret() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2785, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int secret = MetaUtils.getInt("Q1_WEIXIN_SECRET", 0);
        if (secret != 0) {
            return "" + secret;
        }
        // Number first, then text with no explicit default, the same as getWxAppId.
        return MetaUtils.getString("Q1_WEIXIN_SECRET");
    }

    public static String getQqAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2786, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int appId = MetaUtils.getInt("Q1_QQ_APPID", 0);
        if (appId != 0) {
            return "" + appId;
        }
        // Number first, then text with no explicit default.
        return MetaUtils.getString("Q1_QQ_APPID");
    }

    public static String getZXAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2787, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // This key has no Q1_ prefix and is read only as text.
        return MetaUtils.getString("ZX_APPID_Q1SDK");
    }

    public static String getZXChannelLId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2788, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Text-only read of ZX_CHANNEL_ID with no explicit default.
        return MetaUtils.getString("ZX_CHANNEL_ID");
    }

    public static String getTapClientId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2789, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Text-only read; the client id is never tried as a number.
        return MetaUtils.getString("Q1_TAP_CLIENTID");
    }

    public static String getTapClientToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2790, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Text-only read with no explicit default.
        return MetaUtils.getString("Q1_TAP_CLIENT_TOKEN");
    }

    public static boolean isBanShu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2791, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only 1 gives true; an unset entry falls back to 0 and gives false.
        return MetaUtils.getInt("Q1_IS_BS", 0) == 1;
    }

    public static String couponKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2753, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The int is widened to a long before the zero test, so a nonzero value such as 42 returns
        // "42" and stays within int range.
        long key = (long) MetaUtils.getInt("Q1_COUPON_KEY", 0);
        if (key != 0) {
            return String.valueOf(key);
        }
        String str = MetaUtils.getString("Q1_COUPON_KEY", "");
        // An empty string counts the same as absent and moves on to the fixed constants below.
        if (!str.isEmpty()) {
            return str;
        }
        // This is the last resort when neither a number nor text is set. The debug flag in
        // GameConfigRepository picks one of two fixed constants, so the result can change if that
        // flag changes between calls.
        return CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment() ? "COUPON_DEBUG_KEY_PLACEHOLDER" : "COUPON_RELEASE_KEY_PLACEHOLDER";
    }

    public static String debugKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2748, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Raw text read. appKey also returns this value whenever the debug environment is active.
        return MetaUtils.getString("Q1_DEBUG");
    }

    public static String appKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2749, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // In the debug environment Q1_APPKEY is ignored entirely and debugKey() is returned
        // instead, so a result handled for debugKey also reaches this path.
        return CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment() ? debugKey() : MetaUtils.getString("Q1_APPKEY");
    }

    public static String hostProUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2751, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = MetaUtils.getString("Q1_HOST_PRO_URL", "");
        // Logs the URL at error level on every call, including when it is empty.
        Log.e("get metaUtils", url);
        return url;
    }

    public static String thinkingAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2750, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Text read with a "" fallback.
        return MetaUtils.getString("Q1_THINKING_APPID", "");
    }

    public static boolean closeInitRetry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2752, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A boolean read with a false fallback, unlike the int-based flags here that compare
        // against 1.
        return MetaUtils.getBoolean("Q1_CLOSE_INIT_RETRY", false);
    }

    public static String thinkingServerUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2755, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Text read with a "" fallback.
        return MetaUtils.getString("Q1_THINKING_URL", "");
    }

    public static String getUnityActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2793, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Text read with a "" fallback.
        return MetaUtils.getString("Q1_UNITY_ACTIVITY", "");
    }

    public static int getPrivacyType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2792, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // 0 is the fallback when no privacy type is configured.
        return MetaUtils.getInt("Q1_GAME_PRIVACY", 0);
    }

    public static boolean isShowAuthenticationVideo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2794, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only 1 gives true; the fallback 0 gives false.
        return MetaUtils.getInt("Q1_SHOW_VIDEO_BG", 0) == 1;
    }

    public static boolean isUnitySDK() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2795, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // This key has no Q1_ prefix. Only 1 gives true.
        return MetaUtils.getInt("UNITY_SDK_TYPE", 0) == 1;
    }

    public static String uploadImageKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2754, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same three-step order as couponKey: widened int, then non-empty text, then a constant
        // chosen by the environment.
        long key = (long) MetaUtils.getInt("Q1_UPLOAD_IMAGE_KEY", 0);
        if (key != 0) {
            return String.valueOf(key);
        }
        String str = MetaUtils.getString("Q1_UPLOAD_IMAGE_KEY", "");
        if (!str.isEmpty()) {
            return str;
        }
        // When neither form is set, the debug flag chooses between two fixed constants, just as in
        // couponKey.
        return CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment() ? "UPLOAD_IMAGE_DEBUG_KEY_PLACEHOLDER" : "UPLOAD_IMAGE_RELEASE_KEY_PLACEHOLDER";
    }
}
