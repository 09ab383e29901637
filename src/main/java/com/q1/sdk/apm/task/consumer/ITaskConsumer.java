package com.q1.sdk.apm.task.consumer;

import com.q1.sdk.apm.bean.Task;

public interface ITaskConsumer {
    boolean couldConsumeTask();

    /**
     * @return true when the task is done and can be dropped from the database
     */
    boolean customTask(Task task);
}
