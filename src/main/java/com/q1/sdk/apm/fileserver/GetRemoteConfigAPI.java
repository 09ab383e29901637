/*
 * Requests the APM config once per call with a signed GET on the shared thread pool. Only a reply
 * with code 0 and a result is stored and applied; any failure is logged and leaves the current
 * config as it was. The raw body is kept so a RemoteConfigRsp can be rebuilt from it later.
 */
package com.q1.sdk.apm.fileserver;

import android.util.Log;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.config.GlobalConfig;
import com.q1.sdk.apm.config.RemoteConfigRsp;
import com.q1.sdk.apm.network.HttpHelper;
import com.q1.sdk.apm.network.Router;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.utils.FixedThreadPool;
import com.q1.sdk.apm.utils.MmkvUtils;
import com.q1.sdk.apm.utils.StringUtil;
import com.q1.sdk.apm.utils.TimeSync;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the APM's remote config, applies it and keeps it (MMKV "config_data") for the next start.
 */
public class GetRemoteConfigAPI {

    private static final String TAG = "Q1SDK_APM_CONFIG";

    public void getRemoteConfig() {
        FixedThreadPool.getInstance().execute(() -> {
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("AppId", String.valueOf(Properties.getParam("appid")));
                params.put("Pid", Properties.getParam("pid"));
                params.put("Uuid", String.valueOf(Properties.getParam("uuid")));
                // ClientType and version are sent as fixed values and are part of the signed text.
                params.put("ClientType", 2);
                params.put("version", "v2");
                params.put("timestamp", TimeSync.currentTimeMillis());
                HttpHelper.putSignParams(params, null);
                String url = Router.makeUrl(Router.Cmd.GetRemoteConfig) + "?" + StringUtil.convertMap2String(params);
                String body = HttpHelper.get(url);
                RemoteConfigRsp rsp = GsonUtils.toBean(body, RemoteConfigRsp.class);
                if (rsp == null || rsp.code != 0 || rsp.result == null) {
                    Log.w(TAG, "getRemoteConfig(), no config: " + body);
                    return;
                }
                // The body is saved before it is applied, so the stored copy is the same text
                // whose result is now live.
                MmkvUtils.getInstance().put("config_data", body);
                GlobalConfig.setConfigBean(rsp.result);
                Log.i(TAG, "getRemoteConfig(), applied: " + rsp.result);
            } catch (Exception e) {
                Log.w(TAG, "getRemoteConfig() failed: " + e);
            }
        });
    }
}
