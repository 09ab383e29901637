/*
 * Gathers SDK analytics and sends it through ReportApi. UI action ids from addUiAction and local
 * prompt ids from addLocalAction collect in static lists shared by every instance.
 * uploadSdkActions(eventType) wraps each pending id of that type in an UploadActionEntity, puts
 * their JSON into a "sdkdata=" extra, reports them through uploadInfo and then empties both lists
 * of that type. An insertion-ordered map of open dialogs supplies the current page id,
 * getLocalErrMsgState turns known local error texts into two-digit codes, and actionsUploadHttp
 * reports single HTTP request records on their own.
 */
package com.q1.sdk.common.usecase;

import android.app.Dialog;
import android.text.TextUtils;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.constants.enums.SmallDialogEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.report.HttpUploadEntity;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.entity.UploadActionEntity;
import com.q1.sdk.common.usecase.interf.IAnalyticsReportUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsReportUseCase implements IUseCase, IAnalyticsReportUseCase {
    public static final String TAG = "ReportDataMangerImpl";
    /**
     * Read by every PatchProxy.proxy call below; each call passes a distinct integer together with
     * its argument and return types, so a patch can replace one method at a time.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //用户行为
    public static final ArrayList<UploadActionEntity> uploadUserActionList = new ArrayList<UploadActionEntity>();
    /**
     * Raw view ids from addUiAction; actionsUpload turns them into entities in
     * uploadUserActionList, and uploadInfo clears both lists after reporting.
     */
    public static final ArrayList<String> userActionList = new ArrayList<String>();
    //本地行为；姓名不能为空等
    public static final ArrayList<UploadActionEntity> uploadLocalActionList = new ArrayList<UploadActionEntity>();
    /**
     * Ids from addLocalAction, handled like userActionList but under LOCAL_ACTION_CODE and through
     * uploadLocalActionList.
     */
    public static final ArrayList<String> localActionList = new ArrayList<String>();

    //弹框集合
    public static final LinkedHashMap<Class<? extends Dialog>, String> topDialogMap = new LinkedHashMap<>();

    /**
     * Handles only the list that matches eventType; any other value does nothing. For example,
     * userActionList ["a","b"] becomes two entities, the extra "sdkdata=" followed by their JSON
     * array, and one uploadInfo call under "userAction".
     */
    private void actionsUpload(int eventType) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventType)}, this, changeQuickRedirect, false, 1360, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.i(Q1LogTagType.BC_REPORT, "uploadSdkActions eventType：" + eventType);
        StringBuilder extra = new StringBuilder();
        if (eventType == CommConstants.USER_ACTION_CODE) {
            for (int i = 0; i < userActionList.size(); i++) {
                UploadActionEntity uploadActionEntity = new UploadActionEntity();
                uploadActionEntity.setViewID(userActionList.get(i));
                uploadUserActionList.add(uploadActionEntity);
            }
            extra.append("sdkdata").append("=").append(GsonUtils.toJson(uploadUserActionList));
            // An empty list is never reported, and because nothing was reported, nothing is
            // cleared either.
            if (userActionList.size() > 0) {
                uploadInfo(eventType, "userAction", extra.toString(), userActionList);
            } else {
                Q1LogUtils.w(Q1LogTagType.BC_REPORT, "uploadSdkActions 用户行为数据集为空，不上报：");
            }
        }
        if (eventType == CommConstants.LOCAL_ACTION_CODE) {
            for (int i = 0; i < localActionList.size(); i++) {
                UploadActionEntity uploadActionEntity = new UploadActionEntity();
                uploadActionEntity.setViewID(localActionList.get(i));
                uploadLocalActionList.add(uploadActionEntity);
            }
            extra.append("sdkdata").append("=").append(GsonUtils.toJson(uploadLocalActionList));
            if (localActionList.size() > 0) {
                uploadInfo(eventType, "localAtion", extra.toString(), localActionList);
            } else {
                Q1LogUtils.w(Q1LogTagType.BC_REPORT, "uploadSdkActions 本地提示数据集为空，不上报：");
            }
        }
    }

    /**
     * Rebuilds the code map on every call and scans its values in order; it returns the key of the
     * first value equal to errMsg, or "" when none matches.
     */
    private String findLocalMsgId(String errMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 1370, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String msgId = "";
        for (Map.Entry<String, String> entry : addLocalMap().entrySet()) {
            if (entry.getValue().equals(errMsg)) {
                msgId = entry.getKey();
                break;
            }
        }
        return msgId;
    }

    /**
     * url.split treats path as a regular expression, and only the part after its first match is
     * used. For example, ".../x/api/login?a=1" with path "/x/" gives "api/login?a=1" and then
     * "api/login". Text that ends in "?", such as "login?", splits into a single element and
     * returns "".
     */
    private String split(String url, String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, path}, this, changeQuickRedirect, false, 1367, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String api = "";
        String[] arr = url.split(path);
        if (arr.length >= 2) {
            Q1LogUtils.d(Q1LogTagType.BC_REPORT, "getHttpUploadApi split:" + arr[1]);
            if (arr[1].contains("?")) {
                String[] arrUrl = arr[1].split("\\?");
                if (arrUrl.length > 1) {
                    api = arrUrl[0];
                }
            } else {
                api = arr[1];
            }
        }
        return api;
    }

    /**
     * list.toString() is turned into a string before the clearing below, so the event carries the
     * ids. The event goes to both the BC_USER and THINKING_SDK targets.
     */
    private void uploadInfo(int eventType, String eventName, String extra, ArrayList<String> list) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventType), eventName, extra, list}, this, changeQuickRedirect, false, 1361, new Class[]{Integer.TYPE, String.class, String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.BC_REPORT, "uploadInfo extra：" + extra + ",actionList:" + list.toString());
        Map<String, Object> extr = ReportUtils.decomposeExtra(extra);
        ReportApi.action(eventName)
                .params("eventType", Integer.valueOf(eventType))
                .params("sdkdata", list.toString())
                .params("TypeName", "SdkDataLog")
                .ext(extr)
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .track();
        // Both lists must be cleared, because actionsUpload appends to the entity list; if it were
        // left full, old entities would be sent again in the next JSON extra.
        if (eventType == CommConstants.USER_ACTION_CODE) {
            uploadUserActionList.clear();
            userActionList.clear();
        }
        if (eventType == CommConstants.LOCAL_ACTION_CODE) {
            uploadLocalActionList.clear();
            localActionList.clear();
        }
    }

    @Override
    public void actionsUploadHttp(HttpUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1365, new Class[]{HttpUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entity != null && TextUtils.isEmpty(entity.getApi())) {
            Q1LogUtils.d(Q1LogTagType.BC_REPORT, "当前url非预定上报的url :" + entity.getApi());
            return;
        }
        List<HttpUploadEntity> uploadHttpList = new ArrayList<>();
        uploadHttpList.add(entity);
        ReportApi.action("requestInfo")
                .ext("sdkdata", GsonUtils.toJson(uploadHttpList))
                .params("eventType", Integer.valueOf(CommConstants.REQUEST_INFO_CODE))
                .params("sdkdata", uploadHttpList.toString())
                .params("TypeName", "SdkDataLog")
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    @Override
    public void addLocalAction(String actionInfo) {
        if (PatchProxy.proxy(new Object[]{actionInfo}, this, changeQuickRedirect, false, 1363, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(actionInfo)) {
            return;
        }
        localActionList.add(actionInfo);
    }

    @Override
    public Map<String, String> addLocalMap() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1368, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, String> map = new HashMap<>();
        map.put("01", ResUtils.getString(R.string.q1_common_agreement));
        map.put("02", ResUtils.getString(R.string.q1_enter_phone_number));
        map.put("03", ResUtils.getString(R.string.q1_phone_number_format_error));
        map.put("04", ResUtils.getString(R.string.q1_enter_verification_code));
        map.put("05", ResUtils.getString(R.string.q1_enter_correct_verification_code));
        map.put("06", ResUtils.getString(R.string.q1_enter_account));
        map.put("07", ResUtils.getString(R.string.q1_account_format_err));
        map.put("08", ResUtils.getString(R.string.q1_enter_pass));
        map.put("09", ResUtils.getString(R.string.q1_pass_verify_tip));
        map.put("10", ResUtils.getString(R.string.q1_six_sixteen));
        map.put("12", ResUtils.getString(R.string.q1_enter_real_name));
        map.put("13", ResUtils.getString(R.string.q1_enter_id_card));
        map.put("14", ResUtils.getString(R.string.q1_wrong_format_id_card));
        map.put("15", ResUtils.getString(R.string.q1_enter_existing_account));
        return map;
    }

    @Override
    public void addTopDialogMap(Class<? extends Dialog> clazz) {
        if (PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 1371, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        SmallDialogEnum smallDialogEnum = SmallDialogEnum.obtain(clazz);
        if (smallDialogEnum != null) {
            topDialogMap.put(clazz, smallDialogEnum.getPageId());
        }
    }

    @Override
    public void addTopDialogMap(Class<? extends Dialog> clazz, String pageId) {
        if (PatchProxy.proxy(new Object[]{clazz, pageId}, this, changeQuickRedirect, false, 1372, new Class[]{Class.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        topDialogMap.put(clazz, pageId);
    }

    @Override
    public void addUiAction(String actionInfo) {
        if (PatchProxy.proxy(new Object[]{actionInfo}, this, changeQuickRedirect, false, 1362, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(actionInfo)) {
            return;
        }
        Q1LogUtils.i(Q1LogTagType.BC_REPORT, "uploadSdkActions 添加行为：" + actionInfo);
        userActionList.add(actionInfo);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportUiUserAction(actionInfo);
    }

    @Override
    public String getLocalErrMsgState(String eventType, String errMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eventType, errMsg}, this, changeQuickRedirect, false, 1369, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Q1LogUtils.d(Q1LogTagType.BC_REPORT, "get LocalErrMsgState errMsg：" + errMsg);
        if (TextUtils.isEmpty(errMsg)) {
            return "";
        }
        String localError = findLocalMsgId(errMsg);
        Q1LogUtils.d(Q1LogTagType.BC_REPORT, "当前吐司为非预定上报的：" + errMsg);
        if (TextUtils.isEmpty(localError)) {
            return "";
        }
        Q1LogUtils.d(Q1LogTagType.BC_REPORT, "get LocalErrMsgState：" + localError);
        return eventType + localError;
    }

    @Override
    public String getTopDialogPageId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1374, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String pageId = "";
        // 取最后加入的弹框
        for (Map.Entry<Class<? extends Dialog>, String> entry : topDialogMap.entrySet()) {
            pageId = entry.getValue();
        }
        return pageId;
    }

    /**
     * http 上报获取对应接口的路径
     */
    public String makeUrl(Router.Cmd api) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{api}, this, changeQuickRedirect, false, 1366, new Class[]{Router.Cmd.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return api.getPath();
    }

    @Override
    public void removeTopDialogMap(Class<? extends Dialog> clazz) {
        if (PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 1373, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        topDialogMap.remove(clazz);
    }

    @Override
    public void uploadSdkActions(int eventType) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventType)}, this, changeQuickRedirect, false, 1364, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.i(Q1LogTagType.BC_REPORT, "uploadSdkActions 开始上报：" + userActionList.toString());
        actionsUpload(eventType);
    }
}
