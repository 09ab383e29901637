/*
 * Answers whether this app may post notifications, opens the system notification settings for it,
 * and creates a low-importance notification channel at most once every 48 hours. isNotifyEnabled
 * chooses between two reflection-based checks by API level: isEnableV26 on 26 and above, and
 * isEnabledV19 below that. The two checks fall back differently when reflection fails, returning
 * true on the newer path and false on the older one. requestNotification works on the IO pool and
 * remembers its last run in SpUtils under REQUEST_NOTIFICATION_TIME.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 功能:通知栏工具类
 */
@Keep
public class NotificationUtils {

    /**
     * Shared by the PatchProxy check at the top of every method here and by the one in the
     * Runnable of requestNotification.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断通知是否启用
     *
     * @param context 上下文
     * @return true 已启用 false 未启用
     */
    @Keep
    public static boolean isEnabledV19(Context context) {
        // When PatchProxy.isSupport accepts the call, the value from PatchProxy.accessDispatch is
        // returned and the body below is skipped; every method here opens the same way.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1842,
                new Class[]{Context.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, 1842, new Class[]{Context.class},
                    boolean.class);
        }
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // AppOpsManager.checkOpNoThrow(int, int, String) and the static int field
            // OP_POST_NOTIFICATION are looked up by name through reflection, using the constants
            // declared further down.
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE,
                    Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the object passed to get is ignored and only the field's own
            // value is read.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode returns false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            // Any reflection failure, such as a missing method or field, is printed and the method
            // then returns false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 8.0以上情况下判断通知是否启用
     *
     * @param context 上下文
     * @return true 已启用 false 未启用，反射失败时返回 true
     */
    @Keep
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean isEnableV26(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1843,
                new Class[]{Context.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, 1843, new Class[]{Context.class},
                    boolean.class);
        }
        // 8.0手机以上
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // getService is a non-public method of NotificationManager, made accessible here; its
            // result is the object that exposes areNotificationsEnabledForPackage(String, int).
            Method sService = mNotificationManager.getClass().getDeclaredMethod("getService");
            sService.setAccessible(true);
            Object iNotificationManager = sService.invoke(mNotificationManager);

            Method areNotificationsEnabledForPackage = iNotificationManager.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            areNotificationsEnabledForPackage.setAccessible(true);
            // The app's package name and uid select whose setting is read.
            return (boolean) areNotificationsEnabledForPackage.invoke(iNotificationManager, pkg, uid);
        } catch (Exception e) {
            // Any failure in the reflective chain reports notifications as enabled, the opposite
            // default from isEnabledV19.
            return true;
        }
    }

    /**
     * Name of the static AppOpsManager field read by isEnabledV19.
     */
    @Keep
    public static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * Name of the AppOpsManager method called by isEnabledV19.
     */
    @Keep
    public static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    /**
     * SpUtils key holding the time, in milliseconds, of the last channel creation by
     * requestNotification.
     */
    @Keep
    public static final String REQUEST_NOTIFICATION_TIME = "requestNotificationTime";

    @Keep
    public static boolean isNotifyEnabled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1841,
                new Class[]{Context.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, 1841, new Class[]{Context.class},
                    boolean.class);
        }

        // Example: on API 26 or later isEnableV26 answers; on API 25 the AppOps check in
        // isEnabledV19 answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isEnableV26(context);
        }
        return isEnabledV19(context);
    }


    /**
     * 跳转到通知设置页面
     *
     * @param activity 当前页面
     */
    @Keep
    public static void goToSetNotification(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 1844,
                new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null,
                    changeQuickRedirect, true, 1844, new Class[]{Activity.class},
                    void.class);
            return;
        }

        Intent intent = new Intent();
        // API 26 and later pass the package through EXTRA_APP_PACKAGE. API 21 to 25 use the same
        // action with app_package and app_uid extras. Older versions fall back to this app's
        // details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        // Started for a result with request code 1025, so the activity's onActivityResult receives
        // that code when the user returns.
        activity.startActivityForResult(intent, 1025);
    }

    /**
     * 创建通知渠道，两天内最多执行一次
     * @param context 上下文
     */
    @Keep
    public static void requestNotification(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1845,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, 1845, new Class[]{Context.class},
                    void.class);
            return;
        }
        // The work runs on the IO pool, so the SpUtils read and the channel creation stay off the
        // caller's thread.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                                1846, new Class[0], void.class)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                    1846, new Class[0], void.class);
                            return;
                        }

                        long time = SpUtils.getLong(REQUEST_NOTIFICATION_TIME);
                        // 48 * 60 * 60 * 1000 is 172,800,000 ms and fits in an int. Example: if
                        // the last stored time is T, a call at T plus 47 hours does nothing and
                        // one at T plus 49 hours creates the channel. A null context or an API
                        // below 26 also does nothing.
                        if (System.currentTimeMillis() - time > 48 * 60 * 60 * 1000
                                && context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Q1LogUtils.d(Q1LogTagType.UTILS, "NotificationUtils.requestNotification() "
                                    + " createNotificationChannel ");
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // The channel id is 20239 and its name is q1sdk, at IMPORTANCE_LOW.
                            NotificationChannel notificationChannel =
                                    new NotificationChannel("20239", "q1sdk", NotificationManager.IMPORTANCE_LOW);
                            notificationManager.createNotificationChannel(notificationChannel);
                            // The time is stored only after the channel is created, so skipped
                            // calls never move the 48-hour window.
                            SpUtils.putLong(REQUEST_NOTIFICATION_TIME, System.currentTimeMillis());
                        }
                    }
                });

    }
}
