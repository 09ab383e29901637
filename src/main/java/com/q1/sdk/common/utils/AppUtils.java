/*
 * Static helpers that read app and device facts: package name from the application context kept by
 * ContextRepository, label, version code and name, a coarse last-known location, and whether any
 * app handles a given URI scheme. PackageInfo and ApplicationInfo are looked up once and cached in
 * static fields, and the version getters read through that cache. Failures are swallowed and
 * turned into defaults such as an empty string, 0 or "0,0". Most methods first let an installed
 * patch return a result through PatchProxy.
 */
package com.q1.sdk.common.utils;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AppUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a fixed SDK version string, independent of the host app's own version.
     */
    public static String getVersion() {
        return "3.10.1.2407";
    }

    public static String getRelease() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getPackName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1736, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Without an application context in ContextRepository the result is an empty string.
        if (CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext() != null) {
            return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext().getPackageName();
        }
        return "";
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getApplicationName(Application application) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 1737, new Class[]{Application.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Context context = application.getApplicationContext();
        // Stays empty when the label lookup fails, and an empty name encodes to an empty string.
        String applicationName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            applicationName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The label is URL-encoded as UTF-8, so "My Game" becomes "My+Game" and non-ASCII
            // characters become %XX escapes.
            applicationName = URLEncoder.encode(applicationName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // 编码失败时返回未编码的名称
        }
        return applicationName;
    }

    /**
     * Synchronized on the class, as is getVersionName, so the two do not run at once; a null
     * PackageInfo throws inside the try and yields 0.
     */
    public static synchronized int getVersionCode(Application application) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 1738, new Class[]{Application.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int result = 0;
        try {
            PackageInfo packageInfo = getCurPackageInfo(application);
            result = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String location(Application application) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 1740, new Class[]{Application.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // These criteria ask for a coarse, low-power provider, and getBestProvider(c, true) only
        // considers enabled providers.
        Criteria c = new Criteria();
        c.setAccuracy(Criteria.ACCURACY_COARSE); // 低精度
        c.setAltitudeRequired(false); // 不需要海拔信息
        c.setBearingRequired(false); // 不需要方向信息
        c.setCostAllowed(true); // 允许产生费用
        c.setPowerRequirement(Criteria.POWER_LOW); // 配置低功耗

        // Returned unchanged when there is no last-known fix or when any Exception or Error is
        // thrown, such as a SecurityException without location permission.
        String address = "0,0";

        try {
            LocationManager mLocationManager = (LocationManager) application.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            String providerName = mLocationManager.getBestProvider(c, true);

            Location location = mLocationManager.getLastKnownLocation(providerName);
            if (location != null) {
                // Locale.US symbols keep "." as the decimal mark, and the pattern always prints
                // four decimals: 31.2 and 121.47 give "31.2000,121.4700".
                DecimalFormat decimalFormat = new DecimalFormat("#####0.0000", new DecimalFormatSymbols(Locale.US));
                String strSaveTwoDeciMal = decimalFormat.format(location.getLatitude());
                strSaveTwoDeciMal += ",";
                strSaveTwoDeciMal += decimalFormat.format(location.getLongitude());
                address = strSaveTwoDeciMal;
            }
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }
        Q1LogUtils.d(Q1LogTagType.UTILS, "get phone info for location:" + address);
        return address;
    }

    public static synchronized String getVersionName(Application application) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 1739, new Class[]{Application.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        try {
            PackageInfo packageInfo = getCurPackageInfo(application);
            // Same cache and failure path as getVersionCode, with an empty string as the fallback.
            result = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Caches filled on the first successful lookup; a failed lookup leaves them null, so the next
     * call tries again.
     */
    public static PackageInfo sPackageInfo;
    public static ApplicationInfo sApplicationInfo;

    public static PackageInfo getCurPackageInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1741, new Class[]{Context.class}, PackageInfo.class);
        if (proxyResult.isSupported) {
            return (PackageInfo) proxyResult.result;
        }
        if (null != sPackageInfo) {
            return sPackageInfo;
        }
        try {
            sPackageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sPackageInfo;
    }

    public static ApplicationInfo getCurApplicationInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1742, new Class[]{Context.class}, ApplicationInfo.class);
        if (proxyResult.isSupported) {
            return (ApplicationInfo) proxyResult.result;
        }
        if (null != sApplicationInfo) {
            return sApplicationInfo;
        }
        try {
            // GET_META_DATA makes the cached ApplicationInfo carry the manifest meta-data bundle.
            sApplicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sApplicationInfo;
    }


    public static boolean isAlipayInstalled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1743, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean find = false;
        Intent intent = new Intent();
        intent.setData(Uri.parse("alipays://platformapi/startApp"));
        intent.setAction(Intent.ACTION_VIEW);

        // Resolves an ACTION_VIEW intent for the URI through the current activity's package
        // manager, and a non-null component means some installed app handles that scheme; an
        // activity must be set in ContextRepository first.
        ComponentName componentName = intent.resolveActivity(CacheFactory.obtainRepository(ContextRepository.class).getActivity().getPackageManager());
        if (componentName != null) {
            find = true;
        }
        return find;
    }
}
