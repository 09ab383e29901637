/*
 * Entry points that start network checks, plus the URL and DNS helpers the check task uses. Each
 * check method first consults a remotely configured switch and then ExecConditionsChecker. Only if
 * both pass does it submit a NetWorkCheckTask to the shared fixed thread pool, so callers return
 * at once and receive no result.
 */
package com.q1.sdk.apm.network.check;

import android.text.TextUtils;

import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.apm.utils.Exceptions;
import com.q1.sdk.apm.utils.FixedThreadPool;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * 检测网络质量相关的工具类
 */
public class NetWorkStateCheckUtil {
    public static final String TAG = "Q1SDK_NET_CHECK";

    // 根据ip检测网络质量
    public static void checkNetWorkByIp(String ip) {
        // The IP-only entry uses port 80 by default.
        checkNetWorkByIp(ip, 80);
    }

    // 根据ip检测网络质量
    public static void checkNetWorkByIp(String ip, int port) {
        if (!isNetCheckEnable()) {
            LogUtils.w(TAG, "checkNetWorkByIp(), 后台配置开关没有打开, ip: " + ip);

            return;
        }

        if (!ExecConditionsChecker.isNetCheckExecutable(ip)) {
            LogUtils.w(TAG, "checkNetWorkByIp(), 不满足执行条件, ip: " + ip);

            return;
        }

        NetWorkCheckTask task = new NetWorkCheckTask(ip);
        task.setPort(port);

        FixedThreadPool.getInstance().execute(task);
    }

    // 根据url检测网络质量
    public static void checkNetWorkByUrl(String url) {
        if (!isNetCheckEnable()) {
            LogUtils.w(TAG, "checkNetWorkByUrl(), 后台配置开关没有打开, url: " + url);

            return;
        }

        if (!ExecConditionsChecker.isNetCheckExecutable(url)) {
            LogUtils.w(TAG, "checkNetWorkByUrl(), 不满足执行条件, url: " + url);

            return;
        }

        // Empty ip and host make the task derive both from the URL on the pool thread, so the DNS
        // lookup never runs on the caller's thread.
        NetWorkCheckTask task = new NetWorkCheckTask("", "", url);
        FixedThreadPool.getInstance().execute(task);
    }

    /**
     * Returns the URL's host, or an empty string when the text is not a well-formed URL.
     */
    public static String getHostByUrl(String url) {
        LogUtils.i(TAG, "url: " + url);
        try {
            URL netUrl = new URL(url);

            String host = netUrl.getHost();

            LogUtils.i(TAG, "host: " + host);

            return host;
        } catch (MalformedURLException e) {
            LogUtils.e(TAG, "NetWorkStateCheckUtil, getServerIpByUrl(), MalformedURLException, " + Exceptions.cause(e));
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Resolves host with a blocking DNS lookup and returns the address as text, or an empty string
     * if the name is unknown. Per InetAddress, a null or empty host resolves to a loopback address
     * rather than failing.
     */
    public static String getIpByHost(String host) {
        String address = "";

        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            address = inetAddress.getHostAddress();
            LogUtils.i(TAG, "hostAddress: " + address);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "getIpByHost(), UnknownHostException: " + Exceptions.cause(e));
        }

        return address;
    }

    /**
     * Combines getHostByUrl and getIpByHost in one call, returning an empty string on a malformed
     * URL.
     */
    public static String getServerIpByUrl(String url) {
        LogUtils.i(TAG, "url: " + url);
        try {
            URL netUrl = new URL(url);

            String host = netUrl.getHost();

            return getIpByHost(host);
        } catch (MalformedURLException e) {
            LogUtils.e(TAG, "NetWorkStateCheckUtil, getServerIpByUrl(), MalformedURLException, " + Exceptions.cause(e));
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The switch defaults to on: a missing or empty NetCheckSwitch value enables checks, and so
     * does the exact text 1. Any other value, such as 0 or true, disables them.
     */
    public static boolean isNetCheckEnable() {
        Object netCheckSwitch = ReportDataManager.getInstance().getData("NetCheckSwitch");

        LogUtils.i(TAG, "isNetCheckEnable(), netCheckSwitch: " + netCheckSwitch);

        if (netCheckSwitch != null && !TextUtils.isEmpty(netCheckSwitch.toString())) {
            if ("1".equals(String.valueOf(netCheckSwitch))) {
                return true;
            } else {
                return false;
            }

        } else {
            return true;
        }
    }


}
