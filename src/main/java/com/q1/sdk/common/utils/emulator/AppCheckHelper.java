package com.q1.sdk.common.utils.emulator;

import android.content.Context;
import android.text.TextUtils;

import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.AppSignUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks of the running app made on resume: whether the device is rooted, and whether the apk's
 * signature can be read. Each finding is reported.
 */
public class AppCheckHelper {

    public static void checkRoot() {
        if (EmulatorChecker.isRoot()) {
            Map<String, Object> params = new HashMap<>();
            params.put("isRoot", true);
            ReportHelper.track("checkRoot", params);
        }
    }

    public static void checkAppValid() {
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(AppSignUtil.getSha1(context))) {
            ReportHelper.track(ReportConstants.APK_SIGN_INVALID);
        }
    }
}
