/*
 * Wraps the Q1Push client in static methods that first check a flag set once when the class loads,
 * so callers get a logged warning or a failure callback instead of an error when Q1Push is absent.
 * init starts the client and subscribes to the role-login event on the live-data bus. Each login
 * event fetches the registration token and, if the identifier and token are both non-empty,
 * reports them as a device action. onPause fetches the same token and writes it, with online time
 * and pid, to the user profile. getRegistrationId is the shared path both use, turning the
 * client's coded result into success or failure callbacks.
 */
package com.q1.sdk.push;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.push.callback.IPushReceiver;
import com.q1.sdk.push.callback.PushResultCallback;
import com.q1.sdk.push.entity.PushToken;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

/**
 * 推送 Library
 */
public class Q1PushLibrary {

    /**
     * Set by the static block below before any method of this class runs; it is public and
     * non-final, so an assignment elsewhere changes what every guarded method does.
     */
    public static boolean sDependency = false;

    static {
        try {
            // Class.forName loads and initialises Q1Push by name and throws ClassNotFoundException
            // when it cannot be found, which sends control to the catch.
            Class.forName("com.q1.sdk.push.Q1Push");
            sDependency = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            sDependency = false;
        }
    }

    /* 添加订阅观察 */
    public static void addObserver(){
        // observeForever takes no lifecycle owner, so the observer stays registered and nothing
        // here removes it; each call adds another, so calling init twice makes every login event
        // trigger two token lookups and two reports.
        LiveDataBus.get().with(BusForeverConstant.PUSH.roleLogin, Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean login) {
                // The posted Boolean is never read, so a post of true or false alike starts a
                // token lookup.
                getRegistrationId(new InnerCallback<Q1PushToken>() {
                    @Override
                    public void onSuccess(Q1PushToken result, String msg) {
                        // These three checks let the report go out only when the token object, its
                        // identifier and its token are all present; TextUtils.isEmpty treats null
                        // and "" the same.
                        if (result == null) {
                            Q1LogUtils.w(Q1LogTagType.PUSH, "getRegistrationId failed, result is null.");
                            return;
                        }
                        if (TextUtils.isEmpty(result.getIdentifier())) {
                            Q1LogUtils.w(Q1LogTagType.PUSH, "getRegistrationId failed, result.getIdentifier() is null.");
                            return;
                        }
                        if (TextUtils.isEmpty(result.getToken())) {
                            Q1LogUtils.w(Q1LogTagType.PUSH, "getRegistrationId failed, result.getToken() is null.");
                            return;
                        }
                        /* 设备上报 */
                        ReportApi.action("sdkConPush")
                                .ext(result.getIdentifier(), result.getToken())
                                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER)
                                .track();
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        // Every failure, including a missing Q1Push reported as code -1, ends here
                        // with an info log only.
                        Q1LogUtils.i(Q1LogTagType.PUSH, "getRegistrationId failed, errorCode = " + errCode + ", msg = " + msg);
                    }
                });
            }
        });
    }

    /**
     * 推送 SDK 初始化
     * @param context 全局上下文
     */
    public static void init(Context context){
        if (!sDependency) {
            Q1LogUtils.w(Q1LogTagType.PUSH, "[init] sDependency is false");
            return;
        }
        Q1Push.getInstance().init(context);
        // Reached only after the flag check and the client's init, so without Q1Push no bus
        // subscription is ever made.
        addObserver();
    }

    /**
     * 合规申请通过后，通知 SDK
     * @param isGranted 用户隐私合规申请结果
     */
    public static void setPolicyGrantResult(boolean isGranted){
        if (!sDependency) {
            Q1LogUtils.w(Q1LogTagType.PUSH, "[init] sDependency is false");
            return;
        }
        // Passes isGranted through unchanged; nothing is stored in this class.
        Q1Push.getInstance().setPolicyGrantResult(isGranted);
    }

    /**
     * 注册消息监听回调，用户接收处理数据
     * @param iPushReceiver 回调消息接收器 {@link IPushReceiver}
     */
    public static void registerCallback(IPushReceiver iPushReceiver){
        if (!sDependency) {
            Q1LogUtils.w(Q1LogTagType.PUSH, "[registerCallback] sDependency is false");
            return;
        }
        // The receiver is forwarded as given, with no null check at this level.
        Q1Push.getInstance().registerCallback(iPushReceiver);
    }

    /**
     * 设置别名
     * @param alias 你想设置的别名
     */
    public static void setAlias(String alias){
        if (!sDependency) {
            Q1LogUtils.w(Q1LogTagType.PUSH, "[setAlias] sDependency is false");
            return;
        }
        Q1Push.getInstance().setAlias(alias);
    }

    /**
     * 获得别名
     */
    public static void getAlias(){
        if (!sDependency) {
            Q1LogUtils.w(Q1LogTagType.PUSH, "[getAlias] sDependency is false");
            return;
        }
        // Returns void, so this method hands no alias value back to its caller.
        Q1Push.getInstance().getAlias();
    }

    /**
     * 删除别名
     */
    public static void deleteAlias(){
        if (!sDependency) {
            Q1LogUtils.w(Q1LogTagType.PUSH, "[deleteAlias] sDependency is false");
            return;
        }
        Q1Push.getInstance().deleteAlias();
    }

    /**
     * 启用推送
     * 注意：此方法针对开发者手动停用过推送的设备
     * @see #stopPush() 需与 {@link #stopPush()} 配对使用
     */
    public static void restartPush(){
        if (!sDependency) {
            Q1LogUtils.w(Q1LogTagType.PUSH, "[restartPush] sDependency is false");
            return;
        }
        // Forwards only; this class keeps no record of whether push was stopped, so isPushStopped
        // asks the client each time.
        Q1Push.getInstance().restartPush();
    }

    /**
     * 停止推送
     * @see #restartPush() 需与 {@link #restartPush()} 配对使用
     */
    public static void stopPush(){
        if (!sDependency) {
            Q1LogUtils.w(Q1LogTagType.PUSH, "[stopPush] sDependency is false");
            return;
        }
        Q1Push.getInstance().stopPush();
    }

    /**
     * 判断Push是否停止
     * @param callback 回调函数 {@link InnerCallback}
     */
    public static void isPushStopped(final InnerCallback<Boolean> callback){
        if (!sDependency) {
            // With Q1Push absent, the callback gets code -1 and a fixed message before the warning
            // is logged.
            callback.onFailure(-1, "NotFindClass Q1Push.class.");
            Q1LogUtils.w(Q1LogTagType.PUSH, "[isPushStopped] sDependency is false");
            return;
        }
        Q1Push.getInstance().isPushStopped(new PushResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // The client's value is passed on as is, with an empty message; no failure path
                // exists once Q1Push is present.
                callback.onSuccess(result, "");
            }
        });
    }

    /**
     *获取 Push 令牌
     * @param callback 回调函数 {@link InnerCallback}
     */
    public static void getRegistrationId(final InnerCallback<Q1PushToken> callback){
        if (!sDependency) {
            // addObserver and onPause both reach this branch when Q1Push is absent and then log
            // its message through their onFailure.
            callback.onFailure(-1, "NotFindClass Q1Push.class.");
            Q1LogUtils.w(Q1LogTagType.PUSH, "[getRegistrationId] sDependency is false");
            return;
        }
        Q1Push.getInstance().getRegistrationId(new PushResultCallback<PushToken>() {
            @Override
            public void onResult(PushToken result) {
                // Code 0 means success; any other code, for example 3, becomes onFailure(3,
                // result.getMsg()) and no token object is built.
                if (result.getCode() != 0) {
                    callback.onFailure(result.getCode(), result.getMsg());
                    return;
                }
                // Only the identifier and token are copied; the code and message stay behind.
                Q1PushToken q1PushToken = new Q1PushToken(result.getIdentifier(), result.getToken());
                callback.onSuccess(q1PushToken, "getRegistrationId success.");
            }
        });
    }

    /**
     * 上报推送设备 token 信息
     */
    public static void onPause(){
        // Not guarded by the flag itself: a missing Q1Push shows up as the -1 failure from
        // getRegistrationId and ends in the info log below.
        getRegistrationId(new InnerCallback<Q1PushToken>() {
            @Override
            public void onSuccess(Q1PushToken result, String msg) {
                // Same checks as in addObserver; a profile write is skipped unless the identifier
                // and token are both non-empty.
                if (result == null) {
                    Q1LogUtils.w(Q1LogTagType.PUSH, "getRegistrationId failed, result is null.");
                    return;
                }
                if (TextUtils.isEmpty(result.getIdentifier())) {
                    Q1LogUtils.w(Q1LogTagType.PUSH, "getRegistrationId failed, result.getIdentifier() is null.");
                    return;
                }
                if (TextUtils.isEmpty(result.getToken())) {
                    Q1LogUtils.w(Q1LogTagType.PUSH, "getRegistrationId failed, result.getToken() is null.");
                    return;
                }
                // userSet stores the current time as latest_online_time and the token under a
                // property named by the identifier, while setUserSetOnce queues first_pid for
                // userSetOnce, which in ThinkingData writes only when the profile lacks it.
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .setUserSet("latest_online_time", TimeUtils.currentTime())
                        .setUserSet(result.getIdentifier(), result.getToken())
                        .setUserSetOnce("first_pid", Q1Utils.getPid())
                        .addThinking(ReportTarget.THINKING_SDK)
                        .userSet()
                        .userSetOnce();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                Q1LogUtils.i(Q1LogTagType.PUSH, "getRegistrationId failed, errorCode = " + errCode + ", msg = " + msg);
            }
        });
    }

    /**
     * 设置是否开启推送 SDK 日志
     * @param debug true 开启推送日志，false 关闭推送日志
     */
    public static void setDebug(boolean debug){
        if (!sDependency) {
            Q1LogUtils.w(Q1LogTagType.PUSH, "[setDebug] sDependency is false");
            return;
        }
        // Forwards the flag to the client; nothing is kept here.
        Q1Push.getInstance().setDebug(debug);
    }

    /**
     * 删除tags
     * @param tags 要删除的标签
     */
    public static void deleteTags(String... tags){
        if (!sDependency) {
            Q1LogUtils.w(Q1LogTagType.PUSH, "[deleteTags] sDependency is false");
            return;
        }
        // The varargs reach the client as one array; calling with no tags passes an empty array.
        Q1Push.getInstance().deleteTags(tags);
    }

    /**
     * 添加Tags
     * @param tags 要添加的标签
     */
    public static void addTags(String... tags){
        if (!sDependency) {
            Q1LogUtils.w(Q1LogTagType.PUSH, "[addTags] sDependency is false");
            return;
        }
        // Same forwarding as deleteTags.
        Q1Push.getInstance().addTags(tags);
    }

    /**
     * 清理（删除）tag
     */
    public static void cleanTags(){
        if (!sDependency) {
            Q1LogUtils.w(Q1LogTagType.PUSH, "[cleanTags] sDependency is false");
            return;
        }
        // Forwards with no arguments; no tag list is kept here.
        Q1Push.getInstance().cleanTags();
    }

    /**
     * 获取tag
     */
    public static void getAllTags(){
        if (!sDependency) {
            Q1LogUtils.w(Q1LogTagType.PUSH, "[getTags] sDependency is false");
            return;
        }
        // Returns void like getAlias, so no tags come back through this method.
        Q1Push.getInstance().getAllTags();
    }

}
