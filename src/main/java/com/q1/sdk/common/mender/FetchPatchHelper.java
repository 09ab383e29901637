/*
 * Starts a patch fetch for every registered mender on the main thread. The constructor binds a
 * Handler to the context's main looper. startFetchPatch posts fetchPatchRunnable, which gathers
 * the pid, the app id, the saved user id and the old uuid, then passes them to
 * Q1MenderManager.fetchAllPatch. An exception from that call is reported as "fetch_patch_error"
 * and printed instead of propagating.
 */
package com.q1.sdk.common.mender;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;

public class FetchPatchHelper {

    public static final String Q1SDK_M = "Q1SDK_MENDER";
    /**
     * Static, so each new FetchPatchHelper replaces the handler that every instance posts to;
     * startFetchPatch needs a constructor call first or this is null.
     */
    public static Handler mHandler;

    public FetchPatchHelper(Context context){
        mHandler = new Handler(context.getMainLooper());
    }

    public void startFetchPatch(){
        // The fetch runs later on the main looper, not inside this call.
        mHandler.post(fetchPatchRunnable);
    }

    public Runnable fetchPatchRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(Q1SDK_M, "开始获取补丁包.");

            String pid = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
            String appId = Q1MetaUtils.appId();
            String userId = SpUtils.getString("q1_user_id");
            String uuid = CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid();

            Log.d(Q1SDK_M, "开始获取补丁包. pid: " + pid + ", appId: " + appId + ", userId: " + userId + ", uuid: " + uuid);

            // Only the fetch is guarded; an exception while reading the ids above leaves run
            // uncaught.
            try {
                Q1MenderManager.fetchAllPatch(appId, pid, userId, uuid);
            }catch (Exception e){
                report(e);
                e.printStackTrace();
            }
        }
    };

    private void report(Exception exception){
        HashMap ext = new HashMap<>();
        if(exception == null){
            ext.put("reason","exception == null");
        }else{
            // A message-less exception gives "exception: null".
            ext.put("reason", "exception: " + exception.getMessage());
        }
        ReportHelper.track("fetch_patch_error", ext);
    }

}
