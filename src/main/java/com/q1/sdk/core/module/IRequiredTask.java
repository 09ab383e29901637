/*
 * Runs one required init task: run() records a start time, calls the subclass's onRunning on the
 * calling thread, then notifies the callback so a waiting module can count the task as done.
 * reportModule adds the time spent since run() began to an InitModuleEntity, turns it into JSON
 * and sends it as one tracked action to the THINKING_SDK target.
 */
package com.q1.sdk.core.module;

import android.text.TextUtils;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 初始化必选任务
 */
public abstract class IRequiredTask implements Runnable {
    public final ITaskCallback mTaskCallback;
    public IRequiredTask(ITaskCallback callback){
        mTaskCallback = callback;
    }

    public long mStartTime;

    @Override
    public void run() {
        mStartTime = System.currentTimeMillis();
        onRunning();
        // onFinish is reached only when onRunning returns normally; an exception thrown there
        // skips the callback.
        if(mTaskCallback != null){
            mTaskCallback.onFinish();
        }
    }


    public abstract void onRunning();

    /**
     * 上报模块时间
     * @param initModuleEntity
     */
    public void reportModule(String action,InitModuleEntity initModuleEntity){
        if(TextUtils.isEmpty(action)){
            Q1LogUtils.e(Q1LogTagType.INIT,"初始化模块上报，initModuleEntity为空");
            return;
        }
        if(initModuleEntity == null){
            Q1LogUtils.e(Q1LogTagType.INIT,"初始化模块上报，initModuleEntity为空");
            return;
        }
        // The cost is measured from the latest run() start, so this must be called after run() has
        // begun.
        initModuleEntity.setStream_cost(String.valueOf((System.currentTimeMillis() - mStartTime)));
        String moduleEntity = GsonUtils.toJson(initModuleEntity);

        HashMap<String,Object> map = new HashMap<>();
        try {
            // The entity JSON is nested as an object under initStatus; if it cannot be parsed, the
            // report is skipped.
            map.put("initStatus",new JSONObject(moduleEntity));
            ReportApi.action(action).params(map).target(ReportTarget.THINKING_SDK).track();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
