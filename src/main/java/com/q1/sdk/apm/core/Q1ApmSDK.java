/*
 * Serves as the single entry point of the APM SDK. init records base report properties, applies
 * the cached config, registers the task manager on the message buses and starts it, then sets up
 * reporting, cached crash recovery and logcat capture. Network work is held back until
 * executiveRequest runs. Overseas builds trigger it at once from init; other builds wait for
 * onAgreePrivacyPolicy. The class also keeps the host's exception listener and report callbacks in
 * static fields and passes network checks through to a helper.
 */
package com.q1.sdk.apm.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.base.Q1InitProvider;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.CrashInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.block.BlockListener;
import com.q1.sdk.apm.config.GlobalConfig;
import com.q1.sdk.apm.config.RemoteConfigRsp;
import com.q1.sdk.apm.crash.CrashTaskManager;
import com.q1.sdk.apm.fileserver.GetRemoteConfigAPI;
import com.q1.sdk.apm.fileserver.UploadFileAPI;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.logcat.LogcatInfo;
import com.q1.sdk.apm.logcat.LogcatManager;
import com.q1.sdk.apm.manager.FilePropertiesManager;
import com.q1.sdk.apm.matrix.MatrixInitHelper;
import com.q1.sdk.apm.message.IMessageObserver;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.network.check.NetWorkStateCheckUtil;
import com.q1.sdk.apm.report.BcReporterHelper;
import com.q1.sdk.apm.report.MetaUtils;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.report.ReportCallback;
import com.q1.sdk.apm.report.ReportCallbackV2;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.apm.task.TaskManager;
import com.q1.sdk.apm.utils.MmkvUtils;
import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.cpu.CpuHelper;
import com.q1.sdk.apm.utils.cpu.CpuInfo;
import com.q1.sdk.apm.utils.memory.MemoryInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * <p>Title:Q1ApmSdk </p>
 * <p>Description:APM Sdk总入口</p>
 */
public class Q1ApmSDK {

    public static final String TAG = "Q1ApmSdk";
    public static Application mApplication;
    /**
     * Set only once the context is available, so later calls to executiveRequest do nothing.
     */
    private static boolean executed = false;
    private static ExceptionListener mExceptionListener;
    private static ReportCallback globalReportCallback;
    private static ReportCallbackV2 globalReportCallbackV2;
    /**
     * sdk初始化结束，赋予apm相关进程可以访问网络的操作，如拉取云配置、线上日志上传
     */
    public static void executiveRequest() {
        if (executed) {
            return;
        }

        // Without a context the call does nothing and leaves executed false, so a later call can
        // still start the requests.
        if (Q1InitProvider.context != null) {
            executed = true;
            TimeSync.startSync();
            new GetRemoteConfigAPI().getRemoteConfig();
            new UploadFileAPI().queryLogUploadTasks();
        }
    }

    /**
     *
     * @param versionName sdk打包时版本号
     * @param isOversea 是否是海外
     * @param uuid uuid
     * @param domain 国内sdk必须传，用以拼接url上传日志文件
     */
    public static void init(Application application, String versionName, boolean isOversea, String uuid, String domain, APMCallback apmCallback) {
        // The domain is checked before any state is touched, so a failed init leaves nothing half
        // set up.
        if (!isOversea && TextUtils.isEmpty(domain)) {
            throw new RuntimeException("国内sdk必须传domain参数给APM,用以拼接url上传日志文件，当前domain为空");
        }

        mApplication = application;
        // The manifest's Q1InitProvider normally ran already; a host without it gets the context here.
        Q1InitProvider.install(application);
        FilePropertiesManager.getInstance().initProperties(application);
        // Base properties go in before the config and modules, so reports produced during the rest
        // of init already carry them.
        putProperties(versionName, isOversea, uuid, domain);

        // Must come before initModule, whose modules depend on the applied config.
        loadCachedConfig();

        //module相关初始化。依赖上个步骤的配置
        initModule();

        //初始化上报
        BcReporterHelper.apmInit();

        //恢复缓存中上次crash信息
        CrashTaskManager.getInstance().resumeDataFromCache();
        //检测消耗掉可消耗的crash消息
        CrashTaskManager.getInstance().checkAndConsumeAllTask();

        // Logcat capture starts after crash recovery; each line received is put into the shared
        // log buffer.
        initLogCatManager();

        //初始化matrix
        if (isOversea) {
            // For overseas builds, network access and Matrix start right away; other builds defer
            // both to onAgreePrivacyPolicy.
            executiveRequest();
            MatrixInitHelper.initMatrix(application);
        }

        if (apmCallback != null) {
            // Called synchronously at the end of init, after every step above has run.
            apmCallback.onInitFinish();
        }

    }

    private static void initBugly(Application application) {
        try {
            Class<?> aClass = Class.forName("com.tencent.bugly.crashreport.CrashReport");
            Method initCrashReport = aClass.getDeclaredMethod("initCrashReport", Context.class, String.class, boolean.class);

            String buglyAppId = MetaUtils.buglyAppId();
            if (! TextUtils.isEmpty(buglyAppId)) {
                initCrashReport.invoke(null, application, buglyAppId, true);
            }
            Log.d(TAG, "初始化bugly成功..");

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "初始化bugly失败.. " + "ClassNotFoundException: " + e.getMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.e(TAG, "初始化bugly失败.. " + "NoSuchMethodException " + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e(TAG, "初始化bugly失败.. " + "IllegalAccessException " + e.getMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.e(TAG, "初始化bugly失败.. " + "InvocationTargetException " + e.getMessage());

        }
    }


    private static void initLogCatManager() {
        LogcatManager.setCallback(new LogcatManager.Callback() {
            @Override
            public void onReceiveLog(LogcatInfo info) {
                LogcatManager.logBuffer.put(info.toString());
            }
        });
        LogcatManager.start();
    }

    private static void initModule() {
        // Each bus gets the same TaskManager instance, which then receives crash, block, ANR,
        // report and ordinary messages.
        MsgPublisher.get().crashMsgBus().registerObserver(TaskManager.getInstance());
        MsgPublisher.get().blockMsgBus().registerObserver(TaskManager.getInstance());
        MsgPublisher.get().anrMsgBus().registerObserver(TaskManager.getInstance());
        MsgPublisher.get().reportMsgBus().registerObserver(TaskManager.getInstance());
        MsgPublisher.get().with(MsgPublisher.Module.ORDINARY).registerObserver(TaskManager.getInstance());

        // Consumption starts only after every bus has its observer registered.
        TaskManager.getInstance().startConsuming();
    }

    /**
     * 获取上一次缓存的配置做处理
     */
    private static void loadCachedConfig() {
        RemoteConfigRsp remoteConfigRsp;
        String content = MmkvUtils.getInstance().getString("config_data", "");

        // The cached text is parsed as the full remote response, matching what
        // GlobalConfig.localDefaultConfig reads.
        if (! TextUtils.isEmpty(content)) {
            remoteConfigRsp = GsonUtils.toBean(content, RemoteConfigRsp.class);
        } else {//没有本地缓存的配置时，新建响应对象
            remoteConfigRsp = new RemoteConfigRsp();
        }

        // Applying the bean here sets the log levels, block thresholds, crash hooks and blacklists
        // before the modules start.
        GlobalConfig.setConfigBean(remoteConfigRsp.result);
        LogUtils.d(TAG, "loadConfig(), " + remoteConfigRsp.result.toString());
    }

    /**
     * 业务层同意隐私政策时触发的方法
     * 允许apm访问网络，并初始化matrix
     */
    public static void onAgreePrivacyPolicy() {
        executiveRequest();
        // mApplication is set only by init, so before init this call only attempts the network
        // requests.
        if (mApplication != null) {
            //初始化matrix
            MatrixInitHelper.initMatrix(mApplication);
        }
    }

    /**
     * 上报基础公共参数
     *
     * @param version sdk版本号
     * @param isOversea 是否是海外版，国内版填false
     */
    @Deprecated
    public static void putProperties(String version,boolean isOversea) {
        ReportDataManager.getInstance().putBaseData("q1sdkVer",version);
        ReportDataManager.getInstance().putBaseData("isOverSea",isOversea);
        // Unlike the newer overloads, this one starts the config fetch and the log-task query
        // directly, without the executed guard.
        new GetRemoteConfigAPI().getRemoteConfig();
        new UploadFileAPI().queryLogUploadTasks();

    }

    public static void putProperties(String version, boolean isOversea, String uuid) {
        ReportDataManager.getInstance().putBaseData("q1sdkVer",version);
        ReportDataManager.getInstance().putBaseData("isOverSea",isOversea);
        putUUid(uuid);
    }

    public static void putProperties(String version, boolean isOversea, String uuid, String domain) {
        Log.i(TAG, "putProperties(), domain: " + domain);
        ReportDataManager.getInstance().putBaseData("q1sdkVer",version);
        ReportDataManager.getInstance().putBaseData("isOverSea",isOversea);
        putUUid(uuid);
        // The domain is stored only when it is non-empty.
        if (! TextUtils.isEmpty(domain)) {
            ReportDataManager.getInstance().putBaseData("domain", domain);
        }
    }

    public static void putRadid(String radid){
        ReportDataManager.getInstance().putBaseData("RADID",radid);

    }

    public static void putRsid(String rsid){
        ReportDataManager.getInstance().putBaseData("RSID",rsid);

    }

    private static void putUUid(String uuid){
        // An empty uuid is skipped, so a previously stored value is kept.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        ReportDataManager.getInstance().putBaseData("uuid",uuid);

    }

    public static void registerExceptionListener(ExceptionListener exceptionListener) {
        mExceptionListener = exceptionListener;
        // Captures the listener passed to this call rather than reading mExceptionListener. Each
        // call registers another observer, and nothing here removes the earlier ones.
        IMessageObserver msgObserver = new IMessageObserver() {
            @Override
            public void onReceiveMsg(Message message) {
                switch (message.type) {
                    // crash消息
                    case 16:
                        // The crash payload is turned into text and wrapped, whatever its runtime
                        // type.
                        CrashInfo info = new CrashInfo(message.msg.toString());
                        exceptionListener.onCrash(info);
                        break;
                    // 卡顿消息
                    case 48:
                        if (message.msg instanceof BlockInfo) {
                            BlockInfo msg = (BlockInfo) message.msg;
                            // Memory, CPU and architecture details are filled in when the message
                            // is delivered, not when the block was detected.
                            msg.mem_free = MemoryInfo.getAvailMemory(mApplication);
                            msg.cpu_free = CpuHelper.getAvailMemory(mApplication);
                            msg.cpu_arc = CpuInfo.getCpuArchitecture();
                            exceptionListener.onBlock(msg);
                        }else {
                            Log.e(TAG, "registerExceptionListener(), message.msg -> BlockInfo 类型转换失败");
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        MsgPublisher.get().crashMsgBus().registerObserver(msgObserver);
        MsgPublisher.get().blockMsgBus().registerObserver(msgObserver);
    }

    public static ReportCallback getGlobalReportCallback() {
        // A default callback is created lazily when none has been registered;
        // registerReportCallback replaces it.
        if (globalReportCallback == null) {
            globalReportCallback = new ReportCallback() {
                // The class and method are cached inside the callback after the first successful
                // lookup.
                Class<?> aClass;
                Method method;

                @Override
                public void apmReportEvent(Map<String, Object> params) {
                    Log.d(TAG, "getGlobalReportCallback(), sdk未注册回调，自己实现的回调方法被调用");
                    if (params == null) {
                        Log.e(TAG, "上报回调接口，apmReportEvent(), map == null");
                        return;
                    }

                    if (params.get("action") == null) {
                        Log.e(TAG, "上报回调接口，apmReportEvent(), map.get(action)为空");
                        return;
                    }
                    String actionName = params.get("action").toString();
                    // Removes the action key from the caller's own map before it is forwarded.
                    params.remove("action");
                    Log.i(TAG, "getGlobalReportCallback(), 收到回调，上报事件到数数,action: " + actionName);
                    invokeReport(actionName, params);
                }

                private void invokeReport(String actionName, Map<String, Object> params) {
                    try {
                        // While the class is unresolved, isOverSea is read on every report. For
                        // non-overseas builds it stays unresolved, so every report returns here
                        // without sending.
                        if (aClass == null) {
                            boolean isOverSea = (boolean) Properties.getParam("isOverSea");
                            if (!isOverSea) {
                                return;
                            }
                            //仅海外版：通过反射获取海外sdk的上报类
                            aClass = Class.forName("com.q1.sdk.abroad.helper.ReportHelper");
                            if (method == null) {
                                // Looked up only together with the class, so a cached class always
                                // comes with a cached method.
                                method = aClass.getMethod("track", String.class, Map.class);
                            }
                        }

                        //反射上报事件
                        method.invoke(null, actionName, params);

                        LogUtils.i(TAG, "globalReportCallback(),反射上报事件到数数,action: " + actionName);

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        LogUtils.w(TAG, "globalReportCallback(),ClassNotFoundException: " + e.getMessage());
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        LogUtils.w(TAG, "globalReportCallback(),NoSuchMethodException: " + e.getMessage());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        LogUtils.w(TAG, "globalReportCallback(),IllegalAccessException: " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        LogUtils.w(TAG, "globalReportCallback(),InvocationTargetException: " + e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.w(TAG, "globalReportCallback(),Exception: " + e.getMessage());
                    }
                }
            };
        }
        return globalReportCallback;
    }

    @Deprecated
    public static void registerReportCallback(ReportCallback reportCallback) {
        globalReportCallback = reportCallback;
    }

    public static void registerReportCallbackV2(ReportCallbackV2 reportCallbackv2) {
        globalReportCallbackV2 = reportCallbackv2;
    }

    public static ReportCallbackV2 getGlobalReportCallbackV2() {
        // Returns null until registerReportCallbackV2 has been called; no default is created.
        return globalReportCallbackV2;
    }

    public static void release() {
        // Only block detection is stopped; crash hooks, logcat capture and the task manager keep
        // running.
        BlockListener.stop();
    }

    /**
     * 检测Api 是否可用
     * @param ip ip 地址
     */
    public static void checkNetWorkByIp(String ip){
        NetWorkStateCheckUtil.checkNetWorkByIp(ip);
    }

    /**
     * 检测Api 是否可用
     * @param ip ip 地址
     * @param port 端口号
     */
    public static void checkNetWorkByIp(String ip, int port){
        NetWorkStateCheckUtil.checkNetWorkByIp(ip,port);
    }


    /**
     * 检测Api 是否可用
     * @param api api 链接
     */
    public static void checkNetWorkByUrl(String api){
        NetWorkStateCheckUtil.checkNetWorkByUrl(api);
    }

    public static ExceptionListener getExceptionListener() {
        return mExceptionListener;
    }
}
