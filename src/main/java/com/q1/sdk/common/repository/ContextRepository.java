/*
 * Keeps the current Activity and the Application in the in-memory cache, with the public
 * topActivity field as a fallback. getActivity returns the cached activity unless it is null or
 * finishing, in which case it returns topActivity. getApplicationContext depends on setApplication
 * having stored an Application; without one it notifies the SDK exception listener and returns
 * null.
 */
package com.q1.sdk.common.repository;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class ContextRepository extends AbsRepository {
    public static final String TAG = "ContextRepository.";
    public static final String KEY_PRE = "ContextRepository_";
    public static final String M_KEY_CUR_ACTIVITY = KEY_PRE + "CurActivity";
    public static final String M_KEY_APPLICATION_CONTEXT = KEY_PRE + "ApplicationContext";

    public Activity getActivity() {
        Activity activity = Q1CacheUtils.getMemoryData(M_KEY_CUR_ACTIVITY, Activity.class);
        // The fallback topActivity may itself be null if setTopActivity was never called.
        if (activity == null || activity.isFinishing()) {
            Q1LogUtils.w(Q1LogTagType.COMMON, "当前保存的activity：" + activity + " 已关闭，启用顶层topActivity：" + topActivity);
            return topActivity;
        }
        return activity;
    }

    // 保存的 activity 不可用时的备用
    public Activity topActivity;

    public void setTopActivity(Activity topActivity) {
        this.topActivity = topActivity;
    }

    public void setActivity(Activity activity) {
        Q1CacheUtils.setMemoryData(M_KEY_CUR_ACTIVITY, activity);
    }

    public Context getApplicationContext() {
        Application application = getApplication();
        if (application != null) {
            return application.getApplicationContext();
        } else {
            // After this notification the method still returns null, so callers must handle a null
            // context.
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkContextException();
        }
        return null;
    }

    public Application getApplication() {
        return Q1CacheUtils.getMemoryData(M_KEY_APPLICATION_CONTEXT, Application.class);
    }

    public void setApplication(Application context) {
        // Null is ignored, so a previously stored Application stays in place.
        if (context != null) {
            Q1CacheUtils.setMemoryData(M_KEY_APPLICATION_CONTEXT, context);
        }
    }
}
