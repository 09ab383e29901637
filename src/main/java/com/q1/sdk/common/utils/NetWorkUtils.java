/*
 * Static helpers that check whether the device has a usable network, classify the active
 * connection, and probe a URL in the background until it answers. They also open the matching
 * system settings screen and report offline errors. getNetworkStatus is the gate callers use: it
 * checks the application Context from ContextRepository through isNetConnection. When offline, it
 * shows a toast on the current activity and passes the error to reportNetworkError. isNetOnline
 * runs on the IO thread pool and calls itself again after each failure, so onFailure can fire many
 * times before onSuccess. Every method first offers the call to PatchProxy through the shared
 * changeQuickRedirect field.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.InitUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能:网络工具类
 */
@Keep
public class NetWorkUtils {
    /**
     * Any attempt to create an instance throws, so the class is used only through its static
     * members.
     */
    public NetWorkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Return codes of getAPNType: 1 for Wi-Fi, 2 and 3 for the two mobile access-point cases, and
     * -1 when there is no active network or its type is not recognised.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_WAP = 2;
    public static final int TYPE_NET = 3;
    public static final int TYPE_NOT_CONNECT = -1;

    /**
     * Shared by every PatchProxy check in this class, including the one in the Runnable created by
     * isNetOnline.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检测是否有网络链接
     *
     * @param context 上下文
     * @return true 有网络  false 无网络
     */
    @Keep
    public static boolean isNetConnection(Context context) {
        // When PatchProxy.isSupport accepts this call, the value from PatchProxy.accessDispatch is
        // returned and the body below is skipped; every method here starts with the same pair.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1831,
                new Class[]{Context.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, 1831, new Class[]{Context.class}, boolean.class);
        }
        // A null context counts as offline rather than failing.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network yields null, which is treated as offline; otherwise the answer is
            // NetworkInfo.isAvailable, so a network that exists but is unavailable also gives
            // false.
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            } else {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    @Keep
    public static boolean getNetworkStatus(ToastCode.CodeModule codeModule, ToastCode.CodeFrom codeFrom) {
        if (PatchProxy.isSupport(new Object[]{codeModule, codeFrom}, null, changeQuickRedirect, true, 1832,
                new Class[]{ToastCode.CodeModule.class, ToastCode.CodeFrom.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{codeModule, codeFrom}, null,
                    changeQuickRedirect, true, 1832,
                    new Class[]{ToastCode.CodeModule.class, ToastCode.CodeFrom.class}, boolean.class);
        }
        // The application Context is taken from ContextRepository, so callers need no Context of
        // their own.
        if (isNetConnection(CacheFactory.obtainRepository(ContextRepository.class).getApplication())) {
            return true;
        } else {
            // The error code and message are picked from ToastCode for this module and source
            // pair.
            ToastCode toastCode = ToastCode.getNetworkCode(codeModule, codeFrom);
            // The OTHER module only shows the message text. Every other module shows the toast
            // through the reporting variant and also calls reportNetworkError, which handles INIT
            // and PAY separately.
            if (ToastCode.CodeModule.OTHER.equals(codeModule)) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), toastCode.toastMsg);
            } else {
                Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), toastCode);
                reportNetworkError(codeModule, toastCode.errorCode, toastCode.errorMsg);
            }
            return false;
        }
    }

    /**
     * 上报网络的错误信息
     */
    public static void reportNetworkError(ToastCode.CodeModule codeModule, String errorCode, String msg) {
        if (PatchProxy.isSupport(new Object[]{codeModule, errorCode, msg}, null, changeQuickRedirect, true, 1833,
                new Class[]{ToastCode.CodeModule.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{codeModule, errorCode, msg}, null,
                    changeQuickRedirect, true, 1833,
                    new Class[]{ToastCode.CodeModule.class, String.class, String.class}, void.class);
            return;
        }
        // Default event name, kept for any module the switch below does not rename.
        String reportName = "sdkLoginError";
        switch (codeModule) {
            case INIT: {
                // INIT errors go to InitUseCase instead of the generic event and return before
                // ReportApi is used.
                CacheFactory.obtainUseCase(InitUseCase.class).reportInitError(errorCode, msg);
                return;
            }
            case AUTH:
                reportName = "authError";
                break;
            case BIND_PHONE:
                reportName = "bindError";
                break;
            case PAY:
                // PAY sends no network-error event at all.
                return;
        }
        // Example: AUTH with code e and message m sends the event authError carrying message=m and
        // error_code=e to both targets.
        ReportApi.action(reportName)
                .ext("message", msg)
                .ext("error_code", errorCode)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .track();
    }

    /**
     * 获取当前网络类型
     *
     * @param context 上下文
     * @return TYPE_WIFI、TYPE_WAP、TYPE_NET 或 TYPE_NOT_CONNECT
     */
    @Keep
    public static int getAPNType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1834,
                new Class[]{Context.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, 1834, new Class[]{Context.class}, int.class);
        }
        // Starts as not connected; an active network of a type other than mobile or Wi-Fi leaves
        // it unchanged.
        int netType = TYPE_NOT_CONNECT;
        // There is no null check here, unlike isNetConnection, so context must not be null.
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return TYPE_NOT_CONNECT;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            /**获取当前接入点名称，cmnet为移动专用接入点名称，cmwap为移动代理接入点*/
            String extraInfo = networkInfo.getExtraInfo();
            // Case-insensitive match: an extra of CMNET or cmnet gives TYPE_NET (3); null or any
            // other access-point name gives TYPE_WAP (2).
            if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
                netType = TYPE_NET;
            } else {
                netType = TYPE_WAP;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = TYPE_WIFI;
        }
        return netType;
    }

    /**
     * 网络状态监听
     *
     * @param callback 回调方法
     */
    @Keep
    public static void isNetOnline(final NetworkConnectStateCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, null, changeQuickRedirect, true, 1835,
                new Class[]{NetworkConnectStateCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{callback}, null,
                    changeQuickRedirect, true, 1835, new Class[]{NetworkConnectStateCallback.class}, void.class);
            return;
        }
        // Delegates to the two-argument overload with a fixed default probe URL.
        isNetOnline(callback, "https://www.baidu.com");
    }

    @Keep
    public static void isNetOnline(final NetworkConnectStateCallback callback, final String urlContent) {
        if (PatchProxy.isSupport(new Object[]{callback, urlContent}, null, changeQuickRedirect, true, 1836,
                new Class[]{NetworkConnectStateCallback.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{callback, urlContent}, null,
                    changeQuickRedirect, true, 1836,
                    new Class[]{NetworkConnectStateCallback.class, String.class}, void.class);
            return;
        }
        // The probe runs on the IO pool, so the blocking HTTP request never runs on the caller's
        // thread; callbacks therefore arrive on a pool thread.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                // This anonymous Runnable checks PatchProxy with itself as the instance,
                // separately from the static methods.
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        1840, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            1840, new Class[0], void.class);
                    return;
                }
                HttpURLConnection mUrlConnection = null;
                try {
                    // Connect timeout is 1 s and read timeout 3 s, so one attempt waits at most
                    // about 4 s before getResponseCode returns or throws.
                    mUrlConnection = (HttpURLConnection) new URL(urlContent).openConnection();
                    mUrlConnection.setConnectTimeout(1000);
                    mUrlConnection.setReadTimeout(3000);
                    int code = mUrlConnection.getResponseCode();
                    mUrlConnection.disconnect();
                    // Only HTTP 200 counts as online; any other status, including a redirect,
                    // calls onFailure and schedules a new probe.
                    if (code == 200) {
                        Q1LogUtils.e("Q1SDK-LDQ","sdwsdwdwdwd22 " + "onSuccess");

                        callback.onSuccess();
                    } else {
                        Q1LogUtils.e("Q1SDK-LDQ","sdwsdwdwdwd22 " + "onFailure");
                        callback.onFailure();
                        // The retry probes the same urlContent again. It is queued at once,
                        // without the 1 s pause used on exceptions.
                        isNetOnline(callback, urlContent);
                    }
                    // Holds the pool thread for 1 s after either result; on the failure path the
                    // next probe is already queued.
                    Thread.sleep(1000);
                } catch (final Exception e) {
                    Log.e("Q1SDK_SDK", "网络检测请求url = " + urlContent + " 网络异常：" + e.getMessage());
                    if (mUrlConnection != null) {
                        mUrlConnection.disconnect();
                    }
                    callback.onFailure();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    isNetOnline(callback, urlContent);
                }
            }
        });
    }

    /**
     * 回调接口，用于隔开另一个线程检测网络的耗时操作
     */
    public interface NetworkConnectStateCallback {
        /**
         * Called on a pool thread once a probe gets HTTP 200; no further probe is scheduled after
         * it.
         */
        void onSuccess();

        /**
         * Called on a pool thread after each failed probe, possibly many times, and each call is
         * followed by another probe.
         */
        void onFailure();
    }

    /**
     * 设置网络
     *
     * @param activity 上下文
     */
    public static void settingNetwork(Context activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 1837,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null,
                    changeQuickRedirect, true, 1837, new Class[]{Context.class}, void.class);
            return;
        }
        // A null context opens nothing.
        if (activity == null) {
            return;
        }

        // Offline, devices matched by isXiaomiPhone open the general settings screen and all
        // others open the wireless settings screen.
        if (!isNetConnection(activity)) {
            // 没有网络时
            if (isXiaomiPhone()) {
                Intent setting = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivity(setting);
            } else {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                activity.startActivity(intent);
            }
        } else {
            // Online on API 30 or later with a brand matched by isXiaomiPhone, this app's own
            // details page opens, addressed by a package: URI. All other online cases open the
            // general settings screen.
            if (Build.VERSION.SDK_INT >= 30 && isXiaomiPhone()) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                String packageName = activity.getPackageName();
                intent.setData(Uri.parse("package:" + packageName));
                activity.startActivity(intent);
            } else {
                // 有网络时
                Intent setting = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivity(setting);
            }
        }
    }

    /**
     * 判断是否为小米/红米手机
     *
     * @return 结果
     */
    @Keep
    public static boolean isXiaomiPhone() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1838, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1838, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The brand is lowercased before comparing, so either of the two names matches in any
        // letter case; any other brand returns false.
        String brand = Build.BRAND;
        return TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi");
    }
}
