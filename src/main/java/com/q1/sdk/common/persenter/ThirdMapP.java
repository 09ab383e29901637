/*
 * Turns a MapInfo destination into a navigation deep-link URI for one of three map apps, chosen by
 * the info's type code, then reports the choice and opens the URI with a VIEW intent. goIntent
 * does the work: it rejects null input, builds and logs the URL, stops on an unmatched type, and
 * otherwise tracks the selection and starts the activity.
 */
package com.q1.sdk.common.persenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.interf.ThirdMapC;
import com.q1.sdk.common.model.ThirdMapM;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方p层
 **/
public class ThirdMapP extends BasePresenter implements ThirdMapC.P {

    /**
     * Sends a NAVI_SELECT_SHEET_MAP report carrying the map type code under TYPE; it is only
     * reached after a non-empty URL was built, so unmatched type codes are never reported.
     */
    private void trackResult(int type) {
        final Map<String, Object> map = new HashMap<>();
        map.put(ReportConstants.TYPE, type);
        ReportHelper.track(ReportConstants.NAVI_SELECT_SHEET_MAP, map);
    }

    @Override
    public ThirdMapC.M initModel() {
        return new ThirdMapM();
    }

    @Override
    public void goIntent(Activity mActivity, MapInfo mMapInfo) {
        if (null == mMapInfo) {
            Q1LogUtils.w(Q1LogTagType.MAP, "mMapInfo is null");
            return;
        }
        Q1LogUtils.d(Q1LogTagType.MAP, "goIntent mMapInfo:" + mMapInfo);
        String mUrl = "";
        // Codes 1, 2 and 3 each insert the destination name, latitude and longitude into their own
        // URI scheme; any other code leaves mUrl empty, e.g. type 2 with latitude 30.1 and
        // longitude 120.2 yields dlat=30.1&dlon=120.2.
        switch (mMapInfo.getTypeMap()) {
            case 1:
                /**
                 * 百度
                 */
                mUrl = "baidumap://map/direction?destination=name:" + mMapInfo.getToAddress() + "|latlng:" + mMapInfo.getToLatitude() + "," + mMapInfo.getToLongitude() + "&coord_type=gcj02&mode=driving&src=andr.baidu.openAPIdemo";
                break;
            case 2:
                /**
                 * 高德
                 */
                mUrl = "amapuri://route/plan/?&did=&dlat=" + mMapInfo.getToLatitude() + "&dlon=" + mMapInfo.getToLongitude() + "&dname=" + mMapInfo.getToAddress() + "&dev=0" + "&t=0";
                break;
            case 3:
                /**
                 * 腾讯
                 */
                mUrl = "qqmap://map/routeplan?type=drive&fromcoord=CurrentLocation&to=" + mMapInfo.getToAddress() + "&tocoord=" + mMapInfo.getToLatitude() + "," + mMapInfo.getToLongitude();
                break;
        }
        Q1LogUtils.d(Q1LogTagType.MAP, "goIntent mUrl:" + mUrl);
        // An empty URL here can only mean the type code matched no case, so returning skips both
        // the report and the launch.
        if (TextUtils.isEmpty(mUrl)) {
            Q1LogUtils.w(Q1LogTagType.MAP, "go to map url is null:" + mUrl);
            return;
        }
        // The report is sent before startActivity, so it records the selection whatever the launch
        // then does.
        trackResult(mMapInfo.getTypeMap());
        mActivity.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse(mUrl)));
    }

    @Override
    public void getConfigData(MapInfo info) {

    }
}
