/*
 * Bridges a WebView page and native code in both directions. triggerNativeEvent turns a page
 * message into a JsEvent and, by its event name, answers the page's callback, closes the page,
 * opens map or share dialogs, returns SDK check data or a session token, forwards report events,
 * opens a browser or shows the keyboard. triggerJSEvent goes the other way, wrapping a name and
 * payload in JSON for the page's triggerJSEvent handler. Other SDK parts are reached through
 * LiveDataBus channels and cached repositories. The singleton keeps the last user info read for a
 * token and the one live share observer.
 */
package com.q1.sdk.common.webview.biz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.cache.reflect.TypeToken;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.JsEvent;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.entity.ThirdShareInfo;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.MapRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.Q1HelperUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WVJBWebViewClient;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.data.UserData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc JS 与native交互业务类
 */

public class JSBizHelper {
    /**
     * Shared instance, created lazily by getInstance; it is public, so it can also be read or
     * replaced directly.
     */
    public static JSBizHelper sInstance;

    /**
     * Checks for null once without the lock and once inside it, so only the first callers pay for
     * synchronization and a single instance is normally created.
     */
    public static JSBizHelper getInstance() {
        if (sInstance == null) {
            synchronized (JSBizHelper.class) {
                if (sInstance == null) {
                    sInstance = new JSBizHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Overwritten by each getAccessToken call and again inside its refresh callback, so it holds
     * whichever user info was read most recently.
     */
    public UserInfo userInfo;

    /**
     * Observer registered by the last showThirdShareDialog call; it is kept so the next share can
     * unregister it before adding a new one.
     */
    private Observer<Boolean> shareObserver;

    /**
     * Android端唤起软键盘
     *
     * @param editText
     */
    public void showSoftInputFromWindow(EditText editText) {
        //Android端唤起软键盘缺陷
        editText.setVisibility(View.VISIBLE);
        // Making the field visible and focusable first lets requestFocus take effect; the field is
        // hidden again afterwards, so it keeps focus without appearing on screen.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setVisibility(View.INVISIBLE);
    }

    /**
     * 触发JS事件
     *
     * @param client
     * @param eventName
     * @param msg
     */
    public void triggerJSEvent(WVJBWebViewClient client, final String eventName, final Object msg) {
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "triggerJSEvent eventName:" + eventName + ",msg:" + msg);
        // Payload shape seen by the page: {"eventName": ..., "msg": ...}, where msg is whatever
        // object the caller passed.
        JSONObject data = new JSONObject();
        try {
            data.put("eventName", eventName);
            data.put("msg", msg);
            // The page's reply is ignored, so this call only notifies the page and returns nothing
            // to the caller.
            client.callHandler("triggerJSEvent", data, new WVJBWebViewClient.WVJBResponseCallback() {
                @Override
                public void callback(Object data) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 触发native事件
     */
    public void triggerNativeEvent(Activity activity, Object msg, WVJBWebViewClient.WVJBResponseCallback callback, JSInterface jsInterface) {
        // msg is read through toString(), so it must hold the JSON text of a JsEvent; a parse
        // failure is only logged, and a null result ends the dispatch with nothing sent back to
        // the page.
        JsEvent jsEvent = null;
        try {
            jsEvent = GsonUtils.toBean(msg.toString(), JsEvent.class);
        } catch (Exception e) {
            Q1LogUtils.w(Q1LogTagType.WEBVIEW, "triggerNativeEvent jsEvent gson exception:" + e.getMessage());
        }
        if (jsEvent == null) {
            Q1LogUtils.d(Q1LogTagType.WEBVIEW, "get JsEvent is null:");
            return;
        }
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "triggerNativeEvent eventName:" + jsEvent.getEventName() + ",msg:" + jsEvent.getMsg());
        String eventName = jsEvent.getEventName();
        // Each case handles one event name; a name with no case is only logged in the default
        // branch.
        switch (eventName) {
            case "submit":
                if (isJsCallbackNull(callback)) {
                    return;
                }
                // "submit" sends the raw incoming message back through the callback before the
                // page is closed, so the reply reaches the page while it still exists.
                callback.callback(msg);
                if (jsInterface != null) {
                    jsInterface.finishPage();
                }

                break;
            case "openNaviApp":
                // Events that carry a payload stop here when msg is null, so the dialog helpers
                // below are never given a null object.
                if (jsEvent.getMsg() == null) {
                    Q1LogUtils.w(Q1LogTagType.WEBVIEW, "openNaviApp  jsEvent.getMsg() is null:");
                    break;
                }
                showThirdMapDialog(activity, jsEvent.getMsg(), callback);
                break;
            case "close":
                if (jsInterface != null) {
                    jsInterface.finishPage();
                }
                break;
            case "homePageTask":
                Q1LogUtils.i(Q1LogTagType.WEBVIEW, "triggerNativeEvent, homePageTask");
                // Posts true on the red packet receive channel; whatever observes that channel
                // does the actual home page work.
                LiveDataBus.get().with(CommonBusConstant.RedPacket.receive).setValue(true);
                break;
            case "thirdShare":
                if (jsEvent.getMsg() == null) {
                    Q1LogUtils.w(Q1LogTagType.WEBVIEW, "thirdShare  jsEvent.getMsg() is null:");
                    break;
                }
                showThirdShareDialog(activity, jsEvent.getMsg(), jsInterface);
                break;
            case "checkSdkLocalInfo":
                Q1LogUtils.i(Q1LogTagType.WEBVIEW, "triggerNativeEvent,获取集成检测本地参数" + Q1HelperUtils.getSdkLocalInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                // Each check case logs the info, then returns the same getter's result through the
                // callback; a null callback returns early, after the log.
                callback.callback(Q1HelperUtils.getSdkLocalInfo());
                break;
            case "checkSdkThirdInfo":
                Q1LogUtils.i(Q1LogTagType.WEBVIEW, "triggerNativeEvent,获取集成检测第三方参数" + Q1HelperUtils.getSdkThirdInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getSdkThirdInfo());
                break;
            case "checkSdkPermissionInfo":
                Q1LogUtils.i(Q1LogTagType.WEBVIEW, "triggerNativeEvent,获取权限检测参数" + Q1HelperUtils.getSdkPermissionInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getSdkPermissionInfo());
                break;
            case "checkSdkEnvironmInfo":
                Q1LogUtils.i(Q1LogTagType.WEBVIEW, "triggerNativeEvent,获取环境信息检测参数" + Q1HelperUtils.getSdkEnvironmInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getSdkEnvironmInfo());
                break;
            case "showSdkKeyInfo":
                Q1LogUtils.i(Q1LogTagType.WEBVIEW, "triggerNativeEvent,获取展示信息参数" + Q1HelperUtils.getSdkKeyInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getSdkKeyInfo());
                break;
            case "checkUnitySdkEventInfo":
                Q1LogUtils.i(Q1LogTagType.WEBVIEW, "triggerNativeEvent,checkUnitySdkEventInfo，获取展示信息参数" + Q1HelperUtils.getUnitySDKEventInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getUnitySDKEventInfo());
                break;
            case "getSdkToken":
                Q1LogUtils.i(Q1LogTagType.WEBVIEW, "triggerNativeEvent, sdkToken");
                if (isJsCallbackNull(callback)) {
                    return;
                }
                // The callback is already known to be non-null here, which getAccessToken relies
                // on since it never checks it itself.
                getAccessToken(callback);
                break;
            case "report":
                Q1LogUtils.i(Q1LogTagType.WEBVIEW, "triggerNativeEvent, report");
                // Reporting runs without a callback, so the page gets no reply for this event.
                H5Report(jsEvent);
                break;
            case "openBrowser":
                //浏览器打开某个地址
                Q1LogUtils.i(Q1LogTagType.WEBVIEW, "triggerNativeEvent, openBrowser");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // msg is cast straight to String, so the page must send the URL as a plain string
                // for the VIEW intent to be built.
                Uri content_url = Uri.parse((String) jsEvent.getMsg());
                intent.setData(content_url);
                activity.startActivity(intent);
                break;
            case "showKeyboard":
                Q1LogUtils.i(Q1LogTagType.WEBVIEW, "triggerNativeEvent, showKeyboard");
                // Keyboard display is left to the JSInterface; with no interface nothing happens.
                if (jsInterface != null) {
                    jsInterface.showKeyboard();
                }
                break;
            default:
                Q1LogUtils.i(Q1LogTagType.WEBVIEW, "eventName not achieve");
                break;
        }
    }


    /**
     * 获取token
     *
     * @param callback
     */
    public void getAccessToken(WVJBWebViewClient.WVJBResponseCallback callback) {
        // Refreshes the cached userInfo field from UserData on every call; a missing user answers
        // the page with an empty string.
        userInfo = UserData.getInstance().getUserInfo();
        if (userInfo == null) {
            Q1LogUtils.e(Q1LogTagType.WEBVIEW, "getAccessToken error, userInfo is null！！！！");
            callback.callback("");
            return;
        }
        // exp is compared in seconds, so the clock is divided by 1000; for example now = 1,700 s
        // and exp = 1,650 s means expired and a refresh is requested.
        long timestamp = System.currentTimeMillis() / 1000;
        long exp = userInfo.getExp();
        if (timestamp > exp) {
            // The refresh is delegated by posting this callback on the refreshSession channel; the
            // page gets its answer only when whoever handles that channel calls onSuccess or
            // onFailure.
            LiveDataBus.get().with(CommonBusConstant.H5WebShare.refreshSession).setValue(new InnerCallback<Object>() {
                @Override
                public void onSuccess(Object data, String msg) {
                    // User info is read again after the refresh, since the session it holds is
                    // expected to have been replaced.
                    userInfo = UserData.getInstance().getUserInfo();
                    if (userInfo == null) {
                        Q1LogUtils.e(Q1LogTagType.WEBVIEW, "token过期重新获取，refreshSession error, userInfo is null！！！！");
                        callback.callback("");
                        return;
                    }
                    callback.callback(userInfo.getSession());

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Q1LogUtils.w(Q1LogTagType.WEBVIEW, "getAccessToken onFailure，errorCode：" + errorCode + ", msg:" + msg);
                    callback.callback("");
                }
            });
        } else {
            // Within the expiry window the stored session is returned at once without a refresh.
            callback.callback(userInfo.getSession());
        }
    }

    /**
     * Logs a null callback and returns true, so callers can stop before calling it.
     */
    public boolean isJsCallbackNull(WVJBWebViewClient.WVJBResponseCallback callback) {
        if (callback == null) {
            Q1LogUtils.e(Q1LogTagType.WEBVIEW, "registerHandler callback is null");
            return true;
        }
        return false;
    }

    /**
     * 拉起地图
     *
     * @param activity
     * @param msg
     */
    private void showThirdMapDialog(Activity activity, final Object msg, WVJBWebViewClient.WVJBResponseCallback callback) {
        // An empty or missing list of installed map apps ends in a tip, a report with code 0 and a
        // failure reply {"success": false, "message": ...}.
        List<MapInfo> mapList = CacheFactory.obtainRepository(MapRepository.class).getMapList(activity);
        if (mapList == null || mapList.size() <= 0) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "您尚未安装地图");
            trackResult("您尚未安装地图", 0);
            if (isJsCallbackNull(callback)) {
                return;
            }
            callback.callback(getJSONObject("您尚未安装地图", false));
        } else {
            MapInfo mapInfo = null;
            try {
                // The payload is serialized back to JSON and parsed as MapInfo, so either a map or
                // an already-typed object is accepted; an unparsable payload ends the call with no
                // reply to the page.
                mapInfo = GsonUtils.toBean(GsonUtils.toJson(msg), MapInfo.class);
            } catch (Exception e) {
                Q1LogUtils.e(Q1LogTagType.WEBVIEW, "triggerNativeEvent openNaviApp exception:" + e);
            }
            if (mapInfo == null) {
                Q1LogUtils.d(Q1LogTagType.WEBVIEW, "mapinfo is null:");
                return;
            }
            Q1LogUtils.d(Q1LogTagType.WEBVIEW, "mapinfo:" + mapInfo);
            trackResult("拉起地图导航成功", 1);
            // MapInfo is stored in the repository before the dialog is shown, where the
            // ThirdMapDialog window can read the chosen destination.
            CacheFactory.obtainRepository(MapRepository.class).setMapInfo(mapInfo);
            UIManager.getInstance().show(CommonUIWindow.ThirdMapDialog, activity);
            if (isJsCallbackNull(callback)) {
                return;
            }
            callback.callback(getJSONObject("拉起地图导航成功", true));
        }

    }

    /**
     * Builds the {"eventName": "shareSuccess"} object sent to the page after a share succeeds;
     * returns null only if the JSON put fails.
     */
    private JSONObject getSendJSONObject() {
        try {
            JSONObject data = new JSONObject();
            data.putOpt("eventName", "shareSuccess");
            return data;
        } catch (JSONException e) {
            Q1LogUtils.e(Q1LogTagType.WEBVIEW, "jsonException" + e.getMessage());
        }
        return null;
    }


    /**
     * Builds the {"success", "message"} reply used for map results; a put failure is logged and
     * the partly filled object is still returned.
     */
    private JSONObject getJSONObject(String msg, boolean success) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", success);
            result.put("message", msg);
        } catch (JSONException e) {
            Q1LogUtils.d(Q1LogTagType.WEBVIEW, "jsonException" + e.getMessage());
        }
        return result;
    }

    /**
     * Records the map outcome under the navigation select sheet report, with code 1 for success
     * and 0 when no map app is installed.
     */
    private void trackResult(String message, int code) {

        Map<String, Object> trackMap = new HashMap<>();
        trackMap.put(ReportConstants.MESSAGE, message);
        trackMap.put(ReportConstants.CODE, code);

        ReportHelper.track(ReportConstants.NAVI_CALL_SELECT_SHEET, trackMap);
    }

    /**
     * 拉起第三方分享
     *
     * @param activity
     * @param msg
     */
    private void showThirdShareDialog(Activity activity, Object msg, final JSInterface jsInterface) {
        // Same round trip as for maps: the payload goes through JSON into ThirdShareInfo, and a
        // failure or null result ends the call before anything is registered or shown.
        ThirdShareInfo thirdShareInfo = null;
        try {
            thirdShareInfo = GsonUtils.toBean(GsonUtils.toJson(msg), ThirdShareInfo.class);
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.WEBVIEW, "triggerNativeEvent thirdShareInfo gson exception:" + e.getMessage());
        }

        if (thirdShareInfo == null) {
            Q1LogUtils.w(Q1LogTagType.WEBVIEW, "thirdShareInfo is null:");
            return;
        }

        // Removing the previous observer first leaves one active listener per share, so a success
        // is not sent to an earlier page twice.
        if (shareObserver != null) {
            LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).removeObserver(shareObserver);
        }
        // observeForever keeps the observer outside any lifecycle, so it has to be removed by
        // hand, either here on the next share or by itself on success.
        LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).observeForever(shareObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // A false value leaves the observer registered, so a later true on the same
                // channel still reports success to this page.
                if (success) {
                    if (jsInterface != null) {
                        jsInterface.sendJsEvent(getSendJSONObject());
                    }
                    // Unregisters itself after the first success, so each share produces one
                    // shareSuccess event.
                    LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).removeObserver(this);
                }
            }
        });

        // Source 1 is set on the info before the dialog is shown with it.
        thirdShareInfo.setSource(1);
        UIManager.getInstance().show(CommonUIWindow.ThirdShareDialog, activity, thirdShareInfo);
    }

    /**
     * Expects msg to be JSON text such as {"action": "...", "extra": {...}, "type": ["1", "2"]}; a
     * null msg is ignored and a JSONException is only printed.
     */
    private void H5Report(JsEvent jsEvent) {
        if (jsEvent.getMsg() != null) {
            JSONObject data;
            try {
                data = new JSONObject(jsEvent.getMsg().toString());
                String action = data.optString("action");
                JSONObject extra = data.optJSONObject("extra");
                JSONArray types = data.optJSONArray("type");
                Map<String, Object> ext = new HashMap<>();
                HashSet<String> type = new HashSet<>();
                HashSet<ReportTarget> reportTargets = new HashSet<>();

                // With no extra object the ext map stays empty and is still passed to the report.
                if (extra != null) {
                    ext = GsonUtils.toBean(extra.toString(), ext.getClass());
                }
                if (types != null) {
                    // The type array becomes a set of strings; duplicates collapse and unknown
                    // codes add no target.
                    type = new Gson().fromJson(types.toString(), new TypeToken<HashSet<String>>() {
                    }.getType());
                    Q1LogUtils.i(Q1LogTagType.WEBVIEW, "triggerNativeEvent->H5Report, report type:" + type.toString());
                    // Type codes map to targets: "1" gives THINKING_SDK, "2" gives THINKING_GAME,
                    // "0" gives BC_USER plus THINKING_SDK; e.g. ["0", "1"] yields {BC_USER,
                    // THINKING_SDK}, since the set keeps one copy.
                    if (type.contains("1")) {//打点行云
                        reportTargets.add(ReportTarget.THINKING_SDK);
                    }
                    if (type.contains("2")) {//打点游戏行云
                        reportTargets.add(ReportTarget.THINKING_GAME);
                    }
                    if (type.contains("0")) {//全打
                        reportTargets.add(ReportTarget.BC_USER);
                        reportTargets.add(ReportTarget.THINKING_SDK);
                    }
                    Q1LogUtils.i(Q1LogTagType.WEBVIEW, "triggerNativeEvent->H5Report, report reportTargets:" + reportTargets.toString());
                }
                // Without any recognised type the report is dropped and only a warning is logged,
                // so the page must name at least one target.
                if (reportTargets.size() > 0) {
                    ReportApi.action(action).target(reportTargets).ext(ext).track();
                } else {
                    Q1LogUtils.w(Q1LogTagType.WEBVIEW, "triggerNativeEvent->H5Report, 没有指定上报类型，禁止上报！！！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
