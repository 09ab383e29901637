/*
 * Wraps one MenderPatch per mender id. init decides whether hot-fix runs, debugLoadPatch
 * optionally loads a local patch, and fetchPatch asks the server for patches using device
 * conditions. init leaves patch null if the stored black-list flag is 1, or if the library reports
 * hot-fix as closed; in that second case it also uninstalls any patch for the id. fetchPatch and
 * debugLoadPatch need init first and do no work while patch is null. menderIsOpen is static, so it
 * holds the result of the latest init across all menders.
 */
package com.q1.sdk.common.mender;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.q1.mender.MenderManager;
import com.q1.mender.patch.MenderPatch;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class Q1Mender {

    public static final String TAG = "Q1SDK_Mender";
    /**
     * These values match BlackListHelper's, so both classes read and write the same stored flag.
     */
    public static final String IN_BLACK_LIST_KEY = "IN_BLACK_LIST_KEY";  //当前版本中是否在黑名单内的key，1：在，0：不在，-1：未初始化
    public static final String SP_KEY = "Mender";

    public Application app;
    public MenderPatch patch;
    /**
     * Set after the first successful fetchPatch, so conditions are added only once per instance.
     */
    public boolean conditionAdded = false;  //条件是否已完成加载
    public static boolean menderIsOpen = false;  //补丁热更功能是否开启

    /**
     * Always false, so the public init runs in non-debug mode and the "dev" condition is false.
     */
    public static boolean isMenderDebugV1() {
        return false;
    }

    public static int IsInBlackList(Context context){
        SharedPreferences user = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
        // -1 is returned when nothing has been saved; only the exact value 1 blocks init and
        // fetchPatch.
        int state = user.getInt(IN_BLACK_LIST_KEY, -1);
        Log.i(TAG,"Q1Mender.IsInBlackList(), 初始化，根据上次保存的数据判断当前设备是否在黑名单: "+state);
        return state;
    }

    private String baseVersion(String menderId, String base) {
        // baseVersion("abc", "1.0") returns "1.0_abc".
        return new StringBuilder(base).append("_").append(menderId).toString();
    }

    private void init(Application application, boolean isMenderDebug, String menderId) {
        // app is set first: fetchPatch reads the black list through it. A blacklisted mender keeps
        // patch null.
        app = application;
        if (IsInBlackList(application) == 1) {
            Log.w("Mender","当前设备在黑名单中，不进行热更初始化");
            return;
        }

        MenderPatch builder = MenderPatch.init(application, isMenderDebug);
        //判断当前版本补丁热更功能是否开启
        menderIsOpen = builder.menderIsOpen();  //是否开启热更
        Log.d("MenderOpen",  "当前热更功能是否开启: " + menderIsOpen);
        if (!menderIsOpen) {  //补丁功能没有开启，直接注销之前可能有的补丁，并直接返回不做后续操作
            // Uninstalling by id removes a patch left from an earlier run once hot-fix is closed.
            MenderManager.uninstall(menderId);
            return;
        } else {  //补丁功能开启，则进行其他一些处理逻辑
            MenderPatchReporter menderPatchReporter = new MenderPatchReporter();
            patch = builder.baseVersion(baseVersion(menderId, "3.10.1.2407"))
                    .patchReporter(menderPatchReporter)
                    .debug(isMenderDebug)
                    .addCondition("dev", isMenderDebug)
                    .menderId(menderId);
        }
    }

    public void debugLoadPatch() {
        if (patch != null) {
            if (app == null) {
                Log.w(TAG, "Q1Mender.debugLoadPatch(), app对象为空, debug加载补丁未执行, menderId: " + patch.getMenderId());
                return;
            }
            // Folder is <cacheDir>/debug_patch/<menderId>, one per mender.
            String path = app.getCacheDir().getAbsoluteFile() + File.separator + "debug_patch" + File.separator + patch.getMenderId();
            File patchFileDir = new File(path);
            Log.w(TAG, "Q1Mender.debugLoadPatch()," + "patchFileDir: " + patchFileDir.getAbsoluteFile());
            patchFileDir.mkdirs();
            File[] files = patchFileDir.listFiles();
            if (files.length == 0) {
                Log.v(TAG, "Q1Mender.debugLoadPatch(), 补丁文件不存在, debug加载补丁未执行, menderId: " + patch.getMenderId());
                return;
            }
            // Only the first entry returned is loaded; any other files there are ignored.
            File file = files[0];
            Class cls = patch.getClass();
            try {
                // Calls MenderPatch's non-public parsePatch(File, int) through reflection with the
                // value 2; reflection failures are logged, not thrown.
                Method declaredMethod = cls.getDeclaredMethod("parsePatch", new Class[]{File.class, Integer.TYPE});
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(patch, new Object[]{file, Integer.valueOf(2)});
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Log.e(TAG, "Q1Mender.debugLoadPatch(), 加载debug补丁出现异常, menderId: " + patch.getMenderId() + ", exception: " + e.getMessage());
            }
        } else {
            Log.w(TAG, "Q1Mender.debugLoadPatch(), null != patch, debug加载补丁失败");
        }
    }

    public boolean fetchPatch(String appId, String pid, String userId, String uuid) {
        // The flag is read again at fetch time, so a black-list verdict saved after init still
        // stops fetching.
        if (IsInBlackList(app) == 1) {
            Log.w("Mender","当前设备在黑名单中，不去获取补丁包");
            return false;
        }

        if (patch == null) {
            return false;
        }
        // Conditions are fixed on the first call, so later calls with another userId or pid keep
        // the first values.
        if (!conditionAdded) {
            patch.addCondition("appid", appId)
                    .addCondition("pid", pid)
                    .addCondition("os_ver", Build.VERSION.RELEASE)
                    .addCondition("phone_brand", Build.BRAND)
                    .addCondition("phone_model", Build.MODEL)
                    .addCondition("package_name", app.getPackageName())
                    .addCondition("system_language", Locale.getDefault().getLanguage())
                    .addCondition("userid", userId)
                    .addCondition("sdk_ver", baseVersion(this.patch.getMenderId(), "3.10.1.2407"))
                    .addCondition("uuid", uuid);
            conditionAdded = true;
        }

        patch.fetchPatch(appId, pid, uuid);
        // True only means a fetch was requested, not that a patch was found.
        return true;
    }

    public void init(Application application, String menderId) {
        // Error is caught too, so a failure inside the patch library does not stop the caller,
        // though patch may stay null.
        try {
            init(application, isMenderDebugV1(), menderId);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
