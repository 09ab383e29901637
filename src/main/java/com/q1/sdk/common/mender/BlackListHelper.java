/*
 * Decides whether this device is on the hot-fix black list and stores the verdict. saveBlackList
 * builds a "BRAND_MODEL" string from Build and compares it, ignoring case, with each list entry.
 * On the first match it reports the device and stores 1; if nothing matches it stores 0. The flag
 * goes in the private "Mender" preferences under IN_BLACK_LIST_KEY, the same file and key that
 * Q1Mender.IsInBlackList reads, where -1 means nothing has been saved yet.
 */
package com.q1.sdk.common.mender;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.List;

public class BlackListHelper {

    public static final String TAG = "Q1SDK_Mender";
    public static final String IN_BLACK_LIST_KEY = "IN_BLACK_LIST_KEY";  //当前版本中是否在黑名单内的key，1：在，0：不在，-1：未初始化
    public static final String SP_KEY = "Mender";

    /**
     * 保存黑名单
     * @param context : 上下文
     * @param blackList : 黑名单集合
     */
    public static void saveBlackList(Context context, List<String> blackList) {
        // Brand "Acme" and model "X1" give "Acme_X1", which also matches a list entry "ACME_x1".
        String CURRENT_DEVICE = Build.BRAND + "_" + Build.MODEL;  //当前设备型号
        Q1LogUtils.i(Q1LogTagType.MENDER, TAG + "  当前设备型号: " + CURRENT_DEVICE);
        // An empty list skips the loop and stores 0.
        for (int i = 0; i < blackList.size(); i++) {
            if (CURRENT_DEVICE.equalsIgnoreCase(blackList.get(i))) {
                Q1LogUtils.w(Q1LogTagType.MENDER, TAG + "  设备在黑名单中, " + CURRENT_DEVICE);
                report(CURRENT_DEVICE);
                BlackListHelper.saveIsInBlackList(context,true);  //在黑名单
                // Returning here keeps the 0 write below from overwriting the stored 1.
                return;
            }
        }
        Q1LogUtils.w(Q1LogTagType.MENDER, TAG + "  设备不在黑名单中, " + CURRENT_DEVICE);
        BlackListHelper.saveIsInBlackList(context,false);  //不在黑名单
    }

    /**
     * 保存当前版本当前设备是否在黑名单里面
     */
    public static void saveIsInBlackList(Context context, boolean isIn) {
        SharedPreferences user = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = user.edit();
        edit.putInt(IN_BLACK_LIST_KEY, isIn ? 1 : 0);
        // commit writes synchronously, so the flag is on disk before the method returns.
        edit.commit();
    }

    /**
     * 上报当前设备无法进行热更
     */
    public static void report(String deviceInfo) {
        ReportApi.action("hotfix_unsupported_device")
                .params("device", deviceInfo)
                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_START)
                .track();
    }

}
