/*
 * Handles a navigation request. It asks MapRepository whether any map apps are installed, then
 * turns the incoming object into a MapInfo through a Gson JSON round trip and stores it. Each
 * outcome goes to the IMapListener, and two of the three are also tracked as
 * NAVI_CALL_SELECT_SHEET events. getJSONObject separately builds a success/message reply object.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;

import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.listener.IMapListener;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.repository.MapRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapUserCase implements IUseCase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Code 1 means navigation started and 0 means no map is installed; a parse failure is not
     * tracked here.
     */
    private void trackResult(String str, int i) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, 1550, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(ReportConstants.MESSAGE, str);
        hashMap.put(ReportConstants.CODE, Integer.valueOf(i));
        ReportHelper.track(ReportConstants.NAVI_CALL_SELECT_SHEET, hashMap);
    }

    /**
     * A JSONException is only logged, so the caller still gets an object, possibly with fewer than
     * both keys.
     */
    public JSONObject getJSONObject(String str, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1551, new Class[]{String.class, Boolean.TYPE}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("success", z);
            jSONObject.put("message", str);
        } catch (JSONException e) {
            Q1LogUtils.w(Q1LogTagType.WEBVIEW, "jsonException" + e.getMessage());
        }
        return jSONObject;
    }

    public void jsonMapInfo(Activity activity, Object obj, IMapListener iMapListener) {
        if (PatchProxy.proxy(new Object[]{activity, obj, iMapListener}, this, changeQuickRedirect, false, 1549, new Class[]{Activity.class, Object.class, IMapListener.class}, Void.TYPE).isSupported) {
            return;
        }
        List<MapInfo> mapList = CacheFactory.obtainRepository(MapRepository.class).getMapList(activity);
        // A null list and an empty list both mean no map is installed. In that case obj is never
        // parsed and only onNoInstallMap fires.
        if (mapList == null || mapList.size() <= 0) {
            trackResult("您尚未安装地图", 0);
            iMapListener.onNoInstallMap("您尚未安装地图");
            return;
        }
        MapInfo mapInfo = null;
        try {
            // Serialising obj to JSON and reading it back accepts maps or beans with matching
            // fields. Any exception leaves mapInfo null, which leads to onJsonMapFail.
            mapInfo = GsonUtils.toBean(GsonUtils.toJson(obj), MapInfo.class);
        } catch (Exception e) {
            Q1LogUtils.w(Q1LogTagType.WEBVIEW, "triggerNativeEvent openNaviApp exception:" + e);
        }
        if (mapInfo != null) {
            // The info is stored in the repository before tracking and before onJsonMapSuc fires.
            CacheFactory.obtainRepository(MapRepository.class).setMapInfo(mapInfo);
            Q1LogUtils.d(Q1LogTagType.WEBVIEW, "mapinfo:" + mapInfo);
            trackResult("拉起地图导航成功", 1);
            iMapListener.onJsonMapSuc("拉起地图导航成功");
            return;
        }
        // This failure path sends no tracking event, unlike the other two outcomes.
        iMapListener.onJsonMapFail();
        Q1LogUtils.d(Q1LogTagType.WEBVIEW, "mapinfo is null:");
    }
}
