/*
 * Passes a non-null task's taskInfo, via toString, to LogUtils.write2File with an empty first
 * argument and returns true; a null task returns false.
 */
package com.q1.sdk.apm.task.consumer;

import android.util.Log;

import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.log.LogUtils;

public class WriteLogConsumer implements ITaskConsumer {
    @Override
    public boolean couldConsumeTask() {
        return true;
    }

    @Override
    public boolean customTask(Task task) {
        if (task == null)
            return false;
        LogUtils.write2File("", task.taskInfo.toString());
        Log.d("Q1SDK_APM_TASK", "WriteLogConsumer 消费了任务 id: " + task.id);
        return true;
    }
}
