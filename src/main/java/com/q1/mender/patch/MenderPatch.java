/*
 * Drives hot patching through the Mender engine: it checks whether patching is switched on, asks a
 * server for a patch, filters the answer against local conditions, then downloads, parses and
 * activates the patch. init records the debug flag, starts the server query for the on/off switch,
 * reads the switch value stored earlier and creates the singleton. Callers then chain baseVersion,
 * menderId (which starts the engine) and addCondition, and finally call fetchPatch. The server's
 * result code picks uninstall, a condition check or a download; a finished download leads to
 * parsePatch, whose success stores the patch version and applies the patch according to its
 * effective mode. Every outcome passes through mDefaultPatchReporter, which logs it and forwards
 * it to the optional caller reporter.
 */
package com.q1.mender.patch;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.AndroidLibrary;
import com.q1.mender.MenderManager;
import com.q1.mender.callback.MenderLoadCallback;
import com.q1.mender.callback.MenderParseCallback;
import com.q1.mender.core.Mender;
import com.q1.mender.entity.ParseResult;
import com.q1.mender.entity.PatchResult;
import com.q1.mender.helper.ResHelper;
import com.q1.mender.http.callback.BaseResponseCallback;
import com.q1.mender.http.callback.DownloadCallback;
import com.q1.mender.manager.PatchManager;
import com.q1.mender.patch.entity.Condition;
import com.q1.mender.patch.entity.FetchPatchEntity;
import com.q1.mender.patch.entity.IsMenderOpenEntity;
import com.q1.mender.patch.entity.ReportParams;
import com.q1.mender.patch.helper.HttpHelper;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.mender.patch.manager.DeviceManager;
import com.q1.mender.patch.reporter.PatchReporter;
import com.q1.mender.patch.ui.RestartDialog;
import com.q1.mender.patch.util.MenderLifeCycleCallback;
import com.q1.mender.patch.util.PatchLogUtils;
import com.q1.mender.utils.GsonUtils;
import com.q1.mender.utils.SpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenderPatch {
    /**
     * Public log tag shared by the install, uninstall and menderId trace messages, so those steps
     * can be filtered together.
     */
    public static final String TAG_1020 = "TAG_1020";

    private static final String TAG = "MenderPatch";
    /**
     * Static so that init and debug() can set it before or after the instance exists; it is passed
     * to both HttpHelper requests.
     */
    private static boolean mDebugMode;

    /**
     * Preferences key for the on/off switch: 1 means open, and init uses 1 when nothing has been
     * stored yet, so patching is on by default.
     */
    private static final String IsMenderOpenKey = "IsMenderOpenKey";


    /**
     * Must be the Application context, because the constructor casts it to Application.
     */
    private final Context mApplicationContext;
    private String mMenderId;
    private String mBaseVersion;

    private static MenderPatch sInstance;
    private PatchReporter mPatchReporter;
    /**
     * True only when the Mender engine class can be loaded; initMender, fetchPatch and
     * onPatchReceived do nothing while it is false.
     */
    private boolean mInit;

    /**
     * Set once in init from the stored switch; later writes by queryIsMenderOpen are not copied
     * here.
     */
    private static boolean isMenderOpen;

    // 默认不生效
    private boolean mRestartOnScreenOff;

    /**
     * Filled by addCondition, sent with each fetch request and matched by checkCondition against
     * the server's rules; values are compared through toString.
     */
    private Map<String, Object> mConditionParams = new HashMap<>();

    /**
     * Each callback logs, then forwards to mPatchReporter only if one is set, so the caller's
     * reporter may be null or replaced at any time.
     */
    private PatchReporter mDefaultPatchReporter = new PatchReporter() {
        @Override
        public void onDownloadFailed(ReportParams params) {
            PatchLogUtils.d("onDownloadFailed: ");
            if (mPatchReporter != null) {
                mPatchReporter.onDownloadFailed(params);
            }
        }

        @Override
        public void onDownloadSucceed(ReportParams params) {
            PatchLogUtils.d("onDownloadSucceed: ");
            if (mPatchReporter != null) {
                mPatchReporter.onDownloadSucceed(params);
            }
        }

        @Override
        public void onInstallFailed(ReportParams params) {
            PatchLogUtils.d("onInstallFailed: ");

            Log.d(TAG_1020, "MenderPatch.mDefaultPatchReporter被调用onInstallFailed()");
            if (mPatchReporter != null) {
                mPatchReporter.onInstallFailed(params);
            }
        }

        @Override
        public void onInstallSucceed(ReportParams params) {
            PatchLogUtils.d("onInstallSucceed: ");
            if (mPatchReporter != null) {
                mPatchReporter.onInstallSucceed(params);
            }
        }

        @Override
        public void onParseFailed(ReportParams params) {
            PatchLogUtils.d("onParseFailed: ");
            if (mPatchReporter != null) {
                mPatchReporter.onParseFailed(params);
            }
        }

        @Override
        public void onParseSucceed(ReportParams params) {
            PatchLogUtils.d("onParseSucceed: ");
            if (mPatchReporter != null) {
                mPatchReporter.onParseSucceed(params);
            }
        }

        @Override
        public void onUnInstall() {
            PatchLogUtils.d("onUnInstall: ");

            Log.d(TAG_1020, "MenderPatch.mDefaultPatchReporter被调用onUnInstall()");
            if (mPatchReporter != null) {
                mPatchReporter.onUnInstall();
            }
        }

        @Override
        public void onUpdateCheck(ReportParams params) {
            PatchLogUtils.d("onUpdateCheck: ");
            Log.d(TAG, "onUpdateCheck, params: " + params.toString());
            if (mPatchReporter != null) {
                mPatchReporter.onUpdateCheck(params);
            }
        }
    };

    /**
     * Private; only getInstance creates it, so the lifecycle callback is registered once per
     * process.
     */
    private MenderPatch(Context applicationContext) {
        mApplicationContext = applicationContext;
        ((Application) applicationContext).registerActivityLifecycleCallbacks(MenderLifeCycleCallback.getInstance());

        // SpHelper must be ready before uninstall or parsePatch save a patch version.
        SpHelper.init(applicationContext);
        // 检测是否集成了Mender
        try {
            // Reflection probe: a missing engine class is caught and only clears mInit, instead of
            // crashing later at the first engine call.
            Class.forName("com.q1.mender.core.Mender");
            mInit = true;
            Log.d(TAG, "MenderPatchMenderPatch 构造方法，mInit = " + mInit);
        } catch (ClassNotFoundException e) {
            PatchLogUtils.d("【未集成mender】");
            mInit = false;
            Log.d(TAG, "MenderPatchMenderPatch 构造方法，【未集成mender】，mInit = " + mInit);

        }
    }

    /**
     * Returns true when there are no rules, the text is not a JSON array, or the array is empty.
     * Rules are ANDed: the first rule whose result stays false ends the loop with false. Rules
     * skipped through continue, and rules with an empty field, count as passed; a field not named
     * in the switch leaves result false and so fails the whole check.
     */
    private boolean checkCondition(FetchPatchEntity entity) {
        String condition = entity.getCondition();
        Log.i(TAG, "checkCondition(): " + condition);
        if (TextUtils.isEmpty(condition)) {
            return true;
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(condition);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonArray == null || jsonArray.length() == 0) {
            return true;
        }

        boolean ret = true;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            Log.i(TAG, "i = "+ i + "jsonObject: " + jsonObject.toString());
            Condition condition1 = GsonUtils.toBean(jsonObject.toString(), Condition.class);
            Log.i(TAG, "condition: " + condition1.toString());
            boolean result = false;
            // An empty field skips the rule; the failure check below sits inside the else branch,
            // so it never runs for this rule.
            if (TextUtils.isEmpty(condition1.field)) {
                Log.w(TAG, "condition.field，不判断");
            } else {
                switch (condition1.field) {
                    case "uuid":
                    case "phone_model":
                    case "package_name":
                    case "userid":
                    case "roleid":
                        String localValueStr = mConditionParams.get(condition1.field) == null
                                ? "" : mConditionParams.get(condition1.field).toString();
                        // A missing or empty local value skips the rule, which therefore counts as
                        // passed.
                        if (TextUtils.isEmpty(localValueStr)) {
                            Log.w(TAG, "本地条件为空，不判断, 会直接返回false, condition: " + condition1.toString());
                            continue;
                        } else {
                            if (condition1.operator == 1) { // 包含
                                if (TextUtils.isEmpty(condition1.value)) {
                                    Log.w(TAG, "condition.value，不判断, condition.field: " + condition1.field);
                                    continue;
                                } else if (condition1.value.contains(",")) {
                                    Log.w(TAG, "value包含逗号，有多个");
                                    // true 表示命中
                                    result = false;
                                    String strs[] = condition1.value.split(",");
                                    for (String str : strs) {
                                        Log.w(TAG, "str：" + str + ", localValueStr: " + localValueStr);
                                        if (str.equals(localValueStr)) {
                                            result = true;
                                            break;
                                        }
                                    }
                                } else {
                                    Log.w(TAG, "value只有一个，localValueStr：" + localValueStr
                                            + " ,condition.value: " + condition1.value);
                                    result = localValueStr.equals(condition1.value);
                                }
                            } else {
                                Log.w(TAG, "字符型条件, 判断项不为包含，会直接返回false, condition: " + condition1.toString());
                                continue;
                            }
                        }
                        break;
                    case "os_ver":
                        float localValueFloat;
                        float floatValue = 0;
                        try {
                            // A missing local value becomes 0 through osVerToFloat, which also
                            // catches its own parse errors and returns 0.
                            localValueFloat = osVerToFloat(mConditionParams.get(condition1.field) == null
                                    ? null : mConditionParams.get(condition1.field).toString());
                            floatValue = osVerToFloat(condition1.value);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            localValueFloat = -10011;
                            Log.w(TAG, "checkCondition(), os_ver，NumberFormatException: " + e.getMessage());
                        }
                        Log.i(TAG, "os_ver，localValueInt：" + localValueFloat
                                + " ,condition.value: " + condition1.value
                                + ", floatValue: " + floatValue);

                        // Operator 1 skips the rule, so an os_ver equality rule always passes.
                        if (condition1.operator == 1) { //等于
                            continue;
                        }
                        // Comparisons are strict. Example: local "10" against "9" with operator 2
                        // gives 10.0 > 9.0, which passes; any other operator leaves result false
                        // and fails the check.
                        if (condition1.operator == 2 && localValueFloat > floatValue) { //大于
                            result = true;
                        }
                        if (condition1.operator == 3 && localValueFloat < floatValue) { //小于
                            result = true;
                        }

                        break;
                    default:
                        break;
                }
                if (result == false) {
                    ret = false;
                    break;
                }

            }
        }
        Log.i(TAG, "返回值，ret: " + ret);

        return ret;
    }

    /**
     * The server's validTime is captured as the effective mode that parsePatch uses once the
     * download finishes.
     */
    private void downloadAndParsePatch(FetchPatchEntity patchEntity) {
        final int effectiveMode = patchEntity.getValidTime();
        String fileUrl = patchEntity.getResult().getFilePath();
        final String fileName = HttpHelper.getFileNameByUrl(fileUrl);
        // The patch is saved in the cache directory under the last part of the download URL.
        final File patchFile = new File(mApplicationContext.getCacheDir(), fileName);
        HttpHelper.downloadPatch(fileUrl, patchFile.getAbsolutePath(), new DownloadCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                mDefaultPatchReporter.onDownloadFailed(params);
            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            // The download success is reported before parsing starts; a failed download is
            // reported and goes no further.
            @Override
            public void onSuccess() {
                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                mDefaultPatchReporter.onDownloadSucceed(params);
                parsePatch(patchFile, effectiveMode);
            }
        });
    }

    private void fetch(String appId, String pid, String uuid) {
        Log.d("Mender", "fetch()");
        new DeviceManager();
        // On success the result is handled first, so any download has already been started when
        // the update check is reported with the server's error code.
        HttpHelper.fetch(mDebugMode, uuid, mMenderId, mBaseVersion, appId, pid, mConditionParams, new BaseResponseCallback<FetchPatchEntity>() {
            @Override
            public void onFailure(int code, Throwable throwable) {
                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                params.code = code;
                mDefaultPatchReporter.onUpdateCheck(params);
            }

            @Override
            public void onSuccess(FetchPatchEntity result) {
                handleFetchResult(result);

                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                params.code = result.getErrorCode();
                mDefaultPatchReporter.onUpdateCheck(params);
            }
        });
    }

    private void fetchPatchUpdateInternal(String appId, String pid, String uuid) {
        fetch(appId, pid, uuid);
    }

    /**
     * Double-checked creation: the first context passed wins, and later contexts are ignored.
     */
    private static MenderPatch getInstance(Context applicationContext) {
        if (sInstance == null) {
            synchronized (MenderPatch.class) {
                if (sInstance == null) {
                    Log.d(TAG, "MenderPatch.getInstance()");
                    sInstance = new MenderPatch(applicationContext);
                }
            }
        }
        return sInstance;
    }

    /**
     * Only codes 1000, 1001 and 1002 act; any other code leaves the local patch untouched.
     */
    private void handleFetchResult(FetchPatchEntity result) {
        Log.d("Mender", "handleFetchResult");
        switch (result.getErrorCode()) {
            // 补丁列表中无可用补丁； 删除本地补丁；
            case 1000:
                uninstall();
                break;
            // Conditions are checked only here, and the current patch is not removed before the
            // new download; code 1002 skips the check.
            case 1001:
                //检测条件
                if (checkCondition(result)) {
                    downloadAndParsePatch(result);
                }
                break;
            // 补丁有效且需要更新；
            case 1002:
                uninstall();
                downloadAndParsePatch(result);
                break;
            default:
                break;
        }
    }

    /**
     * The debug flag is stored before the switch query so that the query uses it.
     */
    public static MenderPatch init(Context context, boolean debugMode) {
        Context applicationContext = context.getApplicationContext();
        mDebugMode = debugMode;

        AndroidLibrary androidLibrary  = new AndroidLibrary.Builder().builder();
        androidLibrary.init(context);

        // The stored value read next comes from earlier runs unless the query callback has already
        // stored a new one, so a changed switch normally takes effect at a later init.
        MenderPatch.queryIsMenderOpen();

        int num = SpUtils.getInt(IsMenderOpenKey, 1);
        isMenderOpen = num == 1;

        return getInstance(applicationContext);
    }

    /**
     * Called from menderId(), so baseVersion must be set before menderId for the version to reach
     * the engine.
     */
    private void initMender() {
        Log.d(TAG, "initMender(), isMenderOpen: " + isMenderOpen);
        if (!mInit || !isMenderOpen) {
            return;
        }
        MenderManager.init(mApplicationContext, mBaseVersion, mMenderId, new MenderLoadCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.d(TAG_1020, "MenderPatch.initMender(),  MenderManager.init()回调到onFailure()");
                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                params.code = code;
                mDefaultPatchReporter.onInstallFailed(params);
            }

            @Override
            public void onSuccess(PatchResult data) {
                ReportParams params = new ReportParams();
                params.menderId = data.getMenderId();
                params.code = data.getCode();
                mDefaultPatchReporter.onInstallSucceed(params);
            }
        });
    }

    /**
     * Needs init to have run first, because with() returns the singleton and that is null until
     * then.
     */
    public static void onPatchReceived(Context context, String menderId, File patchFile, MenderParseCallback callback) {
        if (!MenderPatch.with().isInit()) {
            return;
        }
        MenderManager.onPatchReceived(context, menderId, patchFile, callback);
    }

        /**
         * Keeps the first dot and joins all later parts as decimals. Example: "8.1.2" becomes
         * "8.12" and 8.12f, and "12" becomes 12.0. Empty input or text that still fails to parse
         * gives 0, so "8.10" (8.1) compares below "8.9".
         */
        private float osVerToFloat(String str) {
            // 转换 os_ver
            float floatValue = 0;
            if (TextUtils.isEmpty(str)){
                return floatValue;
            }
            StringBuilder builder = new StringBuilder();

            //有小数点
            if (str.contains(".")) {
                String[] split = str.split("\\.");

                builder.append(split[0]); //整数部分
                builder.append(".");

                //小数部分
                for (int i = 1; i <split.length ; i++) {
                    builder.append(split[i]);
                }
            } else {
                builder.append(str);
            }
            try{
                floatValue = Float.valueOf(builder.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Log.w(TAG, "osVerToFloat(), os_ver，NumberFormatException: " + e.getMessage() );
            }

            return floatValue;
        }

    /**
     * On success the version from the parsed patch info is saved, then the patch is applied by
     * mode: 2 installs it at once, 3 shows the restart dialog, and any other value leaves it for
     * the next launch.
     */
    private void parsePatch(File patchFile, final int effectiveMode) {
        MenderManager.onPatchReceived(mApplicationContext, mMenderId, patchFile, new MenderParseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                params.code = code;
                mDefaultPatchReporter.onParseFailed(params);
            }

            @Override
            public void onSuccess(ParseResult data) {
                Log.d("Mender", "parsePatch.onSuccess");

                // The stored version is keyed by the menderId found inside the parsed patch, while
                // the report below uses mMenderId.
                SpHelper.savePatchVersion(data.getPatchInfo().getMenderId(), data.getPatchInfo().getPatchVersionCode());
                restartApplicationIfNeed();

                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                params.code = data.getCode();
                mDefaultPatchReporter.onParseSucceed(params);

                Log.d(TAG, "MenderPatch.parsePatch(), onSuccess(), effectiveMode: " + effectiveMode);
                if (effectiveMode == 2) {

                    Mender.with(mMenderId).install();
                    //应用补丁，即时生效
                    Log.d(TAG, "MenderPatch.parsePatch(), onSuccess(), 安装补丁，即时生效");

                } else if (effectiveMode == 3) {
                    //显示强制重启弹窗
                    Log.d(TAG, "MenderPatch.parsePatch(), onSuccess(), 显示强制重启弹窗");
                    showRestartDialog();
                } else {
                    //二次启动生效
                    Log.d(TAG, "MenderPatch.parsePatch(), onSuccess(), 二次启动生效");
                }
            }
        });
    }

    /**
     * 查询是否开启 Mender，结果保存到本地
     */
    private static void queryIsMenderOpen() {

        // Only success writes the switch; on failure the stored value, or the default of open,
        // stays in place.
        HttpHelper.isMenderOpen(mDebugMode, new BaseResponseCallback<IsMenderOpenEntity>() {

            @Override
            public void onFailure(int code, Throwable throwable) {
                Log.e(TAG, "queryIsMenderOpen(), onFailure(), result: " + throwable.getMessage());
            }

            @Override
            public void onSuccess(IsMenderOpenEntity menderOpenEntity) {
                SpUtils.putInt(IsMenderOpenKey, menderOpenEntity.getResult());
            Log.d(TAG, "queryIsMenderOpen(), onSuccess(), result: " + menderOpenEntity.getResult());

            }
        });
    }

    private void restartApplicationIfNeed() {
        if (!mRestartOnScreenOff) {
            return;
        }
    }

    private void showRestartDialog() {
        Log.d("Mender", "showRestartDialog");
        // Posted to the main looper so the dialog is built on the UI thread, whatever thread
        // delivers the parse callback.
        Handler h = new Handler(mApplicationContext.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                // topActivity is tracked by the lifecycle callback that the constructor registers.
                new RestartDialog(MenderLifeCycleCallback.getInstance().topActivity).show();
            }
        });
    }

    /**
     * Removes the installed patch for the current menderId and resets its stored version to 0, so
     * the next fetch starts from no patch.
     */
    private void uninstall() {
        PatchManager manager = PatchManager.getInstance(mApplicationContext);
        manager.uninstall(mMenderId);
        SpHelper.savePatchVersion(mMenderId, 0);
    }

    /**
     * Returns null until init has run.
     */
    public static MenderPatch with() {
        return sInstance;
    }

    /**
     * A repeated key overwrites the earlier value; conditions should be added before fetchPatch,
     * since the map is read at fetch time.
     */
    public MenderPatch addCondition(String key, Object value) {
        mConditionParams.put(key, value);
        return this;
    }

    /**
     * 设置版本号
     *
     * @param baseVersion 版本号
     */
    public MenderPatch baseVersion(String baseVersion) {
        mBaseVersion = baseVersion;
        return this;
    }

    /**
     * 设置 Debug 模式
     *
     * @param isDebug
     *            是否是Debug
     */
    public MenderPatch debug(boolean isDebug) {
        mDebugMode = isDebug;
        return this;
    }

    /**
     * The checks run in order: the engine must be present, the stored switch open, and both
     * baseVersion and menderId set; a failed check returns silently or with an error log.
     */
    public void fetchPatch(String appId, String pid, String uuid) {
        Log.d("Mender", "fetchPatch()1");
        if (!mInit) {
            return;
        }
        if (!menderIsOpen()) {
            return;
        }

        if (TextUtils.isEmpty(mBaseVersion)) {
            PatchLogUtils.e("You must set base version");
            return;
        }

        if (TextUtils.isEmpty(mMenderId)) {
            PatchLogUtils.e("You must set base menderId");
            return;
        }


        fetchPatchUpdateInternal(appId, pid, uuid);

    }

    /**
     * 补丁上报事件接收,上报补丁的下载，生效等状态
     *
     * @param patchReporter
     *            事件处理接口
     */
    public MenderPatch patchReporter(PatchReporter patchReporter) {
        // Replaces any earlier reporter; null stops forwarding, but the logging in the default
        // reporter still happens.
        mPatchReporter = patchReporter;
        return this;
    }

    public String getMenderId() {
        return mMenderId;
    }

    public String getPackageName() {
        return mApplicationContext.getPackageName();
    }

    /**
     * Looks up the engine's resource helper for whatever menderId is current, so it depends on
     * menderId having been set.
     */
    public ResHelper getResHelper() {
        return MenderManager.getResHelper(mMenderId);
    }

    public Resources getResources() {
        return mApplicationContext.getResources();
    }

    public boolean isInit() {
        return mInit;
    }

    /**
     * 设置 menderId 并初始化 Mender
     *
     */
    public MenderPatch menderId(String menderId) {
        Log.d(TAG_1020, "MenderPatch.menderId()");
        mMenderId = menderId;
        initMender();
        return this;
    }

    /**
     * Reflects the switch read at init, not any value the server query stored afterwards.
     */
    public boolean menderIsOpen() {
        return isMenderOpen;
    }

    /**
     * 设置补丁生效时是否重启应用
     *
     * @param restartOnScreenOff
     *            默认是false。
     */
    public MenderPatch setPatchRestartOnScreenOff(boolean restartOnScreenOff) {
        mRestartOnScreenOff = restartOnScreenOff;
        return this;
    }

}
