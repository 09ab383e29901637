/*
 * Sends the hot-update service's two queries, the on/off switch check and the patch fetch, and
 * starts patch downloads. Each query picks its development or production URL from the isDebug
 * flag, builds a parameter map and passes it with the caller's callback to HttpUtils.get. fetch
 * adds the locally stored patch version from SpHelper, so the server can compare it with what the
 * device already has.
 */
package com.q1.mender.patch.helper;

import android.os.Build;

import com.q1.mender.http.callback.DownloadCallback;
import com.q1.mender.http.callback.ResponseCallback;
import com.q1.mender.patch.entity.FetchPatchEntity;
import com.q1.mender.patch.entity.IsMenderOpenEntity;
import com.q1.mender.utils.GsonUtils;
import com.q1.mender.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

//封装网络请求工具类
public class HttpHelper  {
    //请求地址
    public static final String MENDER_IS_OPEN_PRO = "https://api.vendor.example/api/hotupdate/v1/hotupdate/switch";
    public static final String MENDER_IS_OPEN_DEV = "http://update-api.dev.vendor.example:800/api/hotupdate/v1/hotupdate/switch";
    public static final String FETCH_URL_PRO = "https://api.vendor.example/api/hotupdate/v1/hotupdate/fetchpatch";
    public static final String FETCH_URL_DEV = "http://update-api.dev.vendor.example:800/api/hotupdate/v1/hotupdate/fetchpatch";

    //是否开启热更新功能
    public static void isMenderOpen(boolean isDebug, final ResponseCallback<IsMenderOpenEntity> callback){
        String url = getSwitchUrl(isDebug);
        Map<String, Object> map = new HashMap<>();
        // The version sent here is a fixed literal and never comes from the caller.
        map.put("version", "1.2.1");
        HttpUtils.get(url, map, callback);
    }

    //获取补丁文件
    public static void fetch(boolean isDebug,
                             String uuid,
                             String menderId,
                             String baseVersion,
                             String appId,
                             String pid,
                             Map<String, Object> extras,
                             final ResponseCallback<FetchPatchEntity> callback) {
        String url = getFetchUrl(isDebug);

        // This writes into the caller's own map, so extras must be non-null and writable, and the
        // caller will see menderId in it afterwards.
        extras.put("menderId",menderId);
        Map<String, Object> map = new HashMap();
        map.put("appId", appId);//appId,
        map.put("pid", pid);//渠道id,
        map.put("baseversion", baseVersion);
        // Falls back to 0 when nothing has been saved for this menderId, so a first fetch sends
        // patchversion=0.
        map.put("patchversion", SpHelper.getPatchVersion(menderId));//补丁版本号
        map.put("uuid", uuid);
        map.put("menderId", menderId);
        map.put("sysboard", Build.BOARD);
        map.put("manufacturer", Build.MANUFACTURER);
        // SDK_INT is an int and is boxed into the Object map.
        map.put("sysversion", Build.VERSION.SDK_INT);
        map.put("cpuinfo", Build.CPU_ABI);
        // The JSON holds every caller extra plus the menderId added above, so menderId is sent
        // twice: top-level and inside parameter.
        map.put("parameter", GsonUtils.toJson(extras));
        HttpUtils.get(url, map, callback);
    }

    //下载补丁
    public static void downloadPatch(String url, String path, DownloadCallback callback) {
        HttpUtils.download(url, path, callback);
    }


    private static String getSwitchUrl(boolean isDebug){
        if (isDebug){
            return MENDER_IS_OPEN_DEV;
        } else {
            return MENDER_IS_OPEN_PRO;
        }
    }

    private static String getFetchUrl(boolean isDebug){
        if (isDebug){
            return FETCH_URL_DEV;
        } else {
            return FETCH_URL_PRO;
        }
    }



    //从最后一个"/"开始截取
    public static String getFileNameByUrl(String url) {
        // The result keeps the leading slash, so "…/files/p.apk" yields "/p.apk". A URL with no
        // "/" gives lastIndexOf -1, and substring(-1) throws StringIndexOutOfBoundsException.
        return url.substring(url.lastIndexOf("/"));
    }
}
