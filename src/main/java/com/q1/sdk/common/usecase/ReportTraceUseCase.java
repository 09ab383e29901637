/*
 * Records the steps of login, auth and bind flows as events and sends them to the reporting
 * pipeline. The flow state lives in the ReportTraceRepository obtained from CacheFactory, not in
 * this object: the current report type, behavior id, stream id, source type and login type. A flow
 * begins with startGameLoginTrace, which makes a behavior id and reports a start event. The HTTP,
 * local and UI report methods each build an EventStatusEntity and pass it to reportTraceEvent,
 * which drops it unless a report type and a behavior id are both set. endGameLoginReportTrace
 * clears that state, so events after it are dropped until the next start.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.DigestUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.enums.EventFromTypeEnum;
import com.q1.sdk.common.constants.enums.EventReportEnum;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.constants.enums.HttpApiEnum;
import com.q1.sdk.common.constants.enums.HttpStatusEnum;
import com.q1.sdk.common.constants.enums.ILoginTypeUIEnum;
import com.q1.sdk.common.constants.enums.LocalMsgEnum;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.ReportTraceRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

public class ReportTraceUseCase implements IUseCase {
    /**
     * Parameter keys: behavior_id and event_detail go with every tracked event, and toast is the
     * key inside a local event's stream extras.
     */
    public static final String KEY_BEHAVIOR_ID = "behavior_id";
    public static final String KEY_TOAST = "toast";
    public static final String KEY_EVENT = "event_detail";
    /**
     * When PatchProxy reports a call as supported for this redirect, each method below returns at
     * once, with the proxy's result where it has one, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 开始跟踪埋点Flow起点
     */
    public void startTraceEventFlow(EventReportEnum eventReportEnum) {
        if (PatchProxy.proxy(new Object[]{eventReportEnum}, this, changeQuickRedirect, false, 1676, new Class[]{EventReportEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null type is logged and ignored, and the stored report type and behavior id stay as
        // they were.
        if (eventReportEnum == null) {
            Q1LogUtils.e(Q1LogTagType.TRACELESS, "startTraceEventFlow eventReportEnum不能为空");
            return;
        }
        // The type must be stored before reporting, because reportTraceEvent reads it back and
        // drops the start event while it is still null.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventReportEnum(eventReportEnum);
        // The start event is named with the enum name of the Common.start constant.
        EventStatusEntity eventStatusEntity = new EventStatusEntity(EventStreamEnum.Common.start.name());
        reportTraceEvent(eventStatusEntity);
    }

    /**
     * 开始跟踪埋点 SDK接入方发起登录
     */
    public void startGameLoginTrace(EventFromTypeEnum eventFromTypeEnum) {
        if (PatchProxy.proxy(new Object[]{eventFromTypeEnum}, this, changeQuickRedirect, false, 1677, new Class[]{EventFromTypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters here. The new behavior id is made before the start event is reported, so
        // the start event carries this flow's id, even after endGameLoginReportTrace cleared the
        // last one.
        //开始标记游戏发起登录
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventFromType(eventFromTypeEnum);
        //创建行为ID流水（唯一行为id）
        makeGameLoginTraceBehaviorId();
        startTraceEventFlow(EventReportEnum.q1SdkLogin);
    }

    /**
     * 开始跟踪埋点 SDK登录方式
     */
    public void startSdkLoginTypeTrace(ILoginTypeUIEnum loginTypeUIEnum) {
        if (PatchProxy.proxy(new Object[]{loginTypeUIEnum}, this, changeQuickRedirect, false, 1680, new Class[]{ILoginTypeUIEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        //自己发起的登录
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventReportEnum(EventReportEnum.q1SdkLogin);
        setCurLoginType(loginTypeUIEnum);
    }


    /**
     * 结束游戏登录埋点跟踪
     */
    public void endGameLoginReportTrace() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //初始默认值重置
        CacheFactory.obtainRepository(ReportTraceRepository.class).setBehaviorId("");
        CacheFactory.obtainRepository(ReportTraceRepository.class).setStreamId(null);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventReportEnum(null);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventFromType(EventFromTypeEnum.unknown);
    }


    /**
     * 网络流程事件上报
     */
    public void reportHttpAction(String httpUrl, HashMap<String, Object> streamExt, HttpStatusEnum httpStatusEnum) {
        if (PatchProxy.proxy(new Object[]{httpUrl, streamExt, httpStatusEnum}, this, changeQuickRedirect, false, 1673, new Class[]{String.class, HashMap.class, HttpStatusEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty name covers three cases: an unknown URL, a null status, and a status other than
        // the three request states. In each case nothing is sent.
        String httpApiName = getFilterHttpApiName(httpUrl, httpStatusEnum);
        if (TextUtils.isEmpty(httpApiName)) {
            Q1LogUtils.w(Q1LogTagType.REPORT, "httpApiName为空，不进行上报");
            return;
        }
        EventStatusEntity httpEventEntity = new EventStatusEntity(httpApiName);
        // streamExt is attached as given and may be null.
        httpEventEntity.setStreamExt(streamExt);
        reportTraceEvent(httpEventEntity);
    }

    /**
     * 本地流程事件上报
     */
    public void reportLocalAction(String localMsg) {
        if (PatchProxy.proxy(new Object[]{localMsg}, this, changeQuickRedirect, false, 1672, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The message is sent as it is under the toast key, including null or empty text.
        HashMap<String, Object> streamExt = new HashMap<>();
        streamExt.put(KEY_TOAST, localMsg);
        EventStatusEntity localEventEntity = new EventStatusEntity(EventStreamEnum.Common.checkToast.name(), streamExt);
        reportTraceEvent(localEventEntity);
    }

    /**
     * UI交互事件上报
     */
    public void reportUiUserAction(String uiAction) {
        if (PatchProxy.proxy(new Object[]{uiAction}, this, changeQuickRedirect, false, 1674, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        //如果事件为空，没有意义
        if (TextUtils.isEmpty(uiAction)) {
            Q1LogUtils.e(Q1LogTagType.REPORT, "reportUiUserAction事件为空");
            return;
        }

        //clickUI事件名加后缀拼接
        String streamEvent = EventStreamEnum.Auth.clickUI.name() + "_" + uiAction;
        // For a uiAction of close, the event name becomes clickUI_close.
        EventStatusEntity uiEventEntity = new EventStatusEntity(streamEvent);
        reportTraceEvent(uiEventEntity);
    }

    /**
     * 申请埋点上报
     */
    public void reportTraceEvent(EventStatusEntity eventStatusEntity) {
        if (PatchProxy.proxy(new Object[]{eventStatusEntity}, this, changeQuickRedirect, false, 1675, new Class[]{EventStatusEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eventStatusEntity == null) {
            Q1LogUtils.e(Q1LogTagType.REPORT, "reportTraceEvent.eventStatusEntity为空");
            return;
        }
        // Two checks must pass before sending: a report type set by a start method, and a
        // non-empty behavior id, which only startGameLoginTrace makes.
        EventReportEnum curEventReportEnum = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurEventReportEnum();
        if (curEventReportEnum == null) {
            Q1LogUtils.w(Q1LogTagType.REPORT, "reportTraceEvent不符合上报条件，Event：" + eventStatusEntity.getStreamEvent());
            return;
        }
        String behaviorId = CacheFactory.obtainRepository(ReportTraceRepository.class).getBehaviorId();
        if (TextUtils.isEmpty(behaviorId)) {
            Q1LogUtils.w(Q1LogTagType.REPORT, "reportTraceEvent当前behaviorId为空，不做上报：" + eventStatusEntity.getStreamEvent());
            return;
        }

        // Only auth, login and bind flows are sent. Any other report type falls to default, and
        // the event is dropped without a log.
        switch (curEventReportEnum) {
            case q1SdkAuth:
            case q1SdkLogin:
            case q1SdkBind:
                HashMap<String, Object> params = new HashMap<>();
                params.put(KEY_EVENT, eventStatusEntity);
                // The action is named after the report type, for example q1SdkLogin. It carries
                // the whole entity under event_detail plus the behavior id, and it goes to both
                // the BC_USER and THINKING_SDK targets.
                ReportApi.action(curEventReportEnum.name()).params(params)
                        .params(KEY_BEHAVIOR_ID, behaviorId)
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK)
                        .track();
                break;
            default:
                break;
        }
    }

    /**
     * 获取Http类型事件名称
     */
    private String getFilterHttpApiName(String httpUrl, HttpStatusEnum httpStatusEnum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{httpUrl, httpStatusEnum}, this, changeQuickRedirect, false, 1684, new Class[]{String.class, HttpStatusEnum.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String httpApiName = "";
        // HttpApiEnum maps the URL to a short API name. A URL it does not know gives an empty
        // name, and the method stops here.
        String httpApi = HttpApiEnum.getHttpApi(httpUrl);
        if (TextUtils.isEmpty(httpApi)) {
            Q1LogUtils.w(Q1LogTagType.HTTP, "getFilterHttpApi isEmpty, 不进行上报, url = " + httpUrl);
            return httpApiName;
        }
        if (httpStatusEnum == null) {
            // A null status is reported as a developer error through the exception listener, and
            // it also yields an empty name.
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("httpStatus 不能为空");
            return httpApiName;
        }
        // Example: for an API name of login, REQ gives req_login, REQ_SUC gives req_login_suc and
        // REQ_FAIL gives req_login_fail. Any other status leaves the empty string.
        switch (httpStatusEnum) {
            case REQ:
                httpApiName = "req_" + httpApi;
                break;
            case REQ_SUC:
                httpApiName = "req_" + httpApi + "_suc";
                break;
            case REQ_FAIL:
                httpApiName = "req_" + httpApi + "_fail";
                break;
            default:
                break;
        }
        return httpApiName;
    }

    /**
     * 获取本地Toast信息
     */
    private String getFilterLocalMsg(String localMsg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{localMsg}, this, changeQuickRedirect, false, 1683, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // There are three outcomes: null for empty input, the message itself when LocalMsgEnum
        // lists it, and an empty string for anything else.
        if (TextUtils.isEmpty(localMsg)) {
            Q1LogUtils.w(Q1LogTagType.TRACELESS, "getFilterLocalMsg localMsg is empty");
            return null;
        }
        //只保留已定义的本地消息
        if (LocalMsgEnum.contains(localMsg)) {
            return localMsg;
        }
        return "";
    }

    /**
     * 更新当前选择的登陆方式
     */
    public void setCurLoginType(ILoginTypeUIEnum loginType) {
        if (PatchProxy.proxy(new Object[]{loginType}, this, changeQuickRedirect, false, 1681, new Class[]{ILoginTypeUIEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        // Storing the login type also replaces the stream id. Each login type choice, even a
        // repeat of the same one, gets a fresh stream id, while the behavior id stays as it is.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurLoginType(loginType);
        //重新生成一次SDK登陆stream流水标记
        makeSdkLoginTraceStreamId();
    }

    /**
     * 创建埋点唯一ID标识（行为流水）
     */
    private void makeGameLoginTraceBehaviorId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The id is the MD5 of the device uuid joined with the current millisecond time, so two
        // flows on one device get different ids when they start in different milliseconds.
        String uuid = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
        String behaviorId = DigestUtils.getMD5(uuid + System.currentTimeMillis());
        CacheFactory.obtainRepository(ReportTraceRepository.class).setBehaviorId(behaviorId);
    }

    /**
     * 创建SDK登录流程ID标识（取当前时间戳后8位）
     */
    private void makeSdkLoginTraceStreamId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the last eight digits of the millisecond clock. For a clock value of 1234567890123
        // the id is 67890123, and leading zeros would be kept because it is a string.
        String realTime = String.valueOf(System.currentTimeMillis());
        String streamId = realTime.substring(realTime.length() - 8);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setStreamId(streamId);
    }
}
