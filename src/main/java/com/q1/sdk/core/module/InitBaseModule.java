/*
 * Drives one init stage: init records the privacy choice and moves the work onto the IO thread
 * pool, where the optional tasks run first, then the required tasks, then StateManage.initTask is
 * called with the same privacy flag. The flag picks between the agree-before and agree-after task
 * lists. The required tasks share one CountDownLatch sized to their count. Each task counts it
 * down through onFinish when its callback is this module, and the stage waits on it before moving
 * on.
 */
package com.q1.sdk.core.module;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.IState;
import com.q1.sdk.core.StateManage;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * @describe 初始化基类
 */
public abstract class InitBaseModule implements ITaskCallback, IState {
    public ArrayList<IRequiredTask> requiredTaskList = new ArrayList<IRequiredTask>();
    public ArrayList<Runnable> optionalTaskList = new ArrayList<Runnable>();
    /**
     * Read on the pool thread to pick the task lists, and passed on to StateManage.initTask.
     */
    public boolean hasAgreePrivacy;
    public CountDownLatch mCountDownLatch;

    /****************************业务部分**********************************/
    public abstract ArrayList<IRequiredTask> getRequiredTaskAgreeBefore();
    public abstract ArrayList<Runnable> getOptionalTaskAgreeBefore();
    public abstract ArrayList<IRequiredTask> getRequiredTaskAgreeAfter();
    public abstract ArrayList<Runnable> getOptionalTaskAgreeAfter();

    /****************************共用部分**********************************/

    @Override
    public void init(boolean hasAgreePrivacy){
        this.hasAgreePrivacy = hasAgreePrivacy;
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                if(hasAgreePrivacy){
                    initAgreeAfter();
                }else {
                    initAgreeBefore();
                }
            }
        });
    }

    private void initAgreeBefore(){
        optionalTaskList = getOptionalTaskAgreeBefore();
        doStartOptionalTask(optionalTaskList);
        requiredTaskList = getRequiredTaskAgreeBefore();
        doStartRequiredTask(requiredTaskList);
    }

    private void initAgreeAfter(){
        optionalTaskList = getOptionalTaskAgreeAfter();
        doStartOptionalTask(optionalTaskList);
        requiredTaskList = getRequiredTaskAgreeAfter();
        doStartRequiredTask(requiredTaskList);
    }


    private void doStartRequiredTask(ArrayList<IRequiredTask> requiredTaskList) {
        // A null list still moves on to the next stage, so an empty step never holds up init.
        if(requiredTaskList == null){
            Q1LogUtils.d(Q1LogTagType.INIT,"doStartRequiredTask 任务为空，执行下一模块");
            StateManage.getInstance().initTask(hasAgreePrivacy);
            return;
        }
        // Example: three tasks give a count of 3, and three onFinish calls bring it to 0. An empty
        // list gives 0, so await returns at once.
        mCountDownLatch = new CountDownLatch(requiredTaskList.size());
        // Tasks run one after another on this pool thread, so each one's onRunning ends before the
        // next one starts.
        for (Runnable requiredTask:requiredTaskList) {
            requiredTask.run();
        }

        try {
            // If the thread is interrupted, the stack trace is printed and the next stage still
            // starts.
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        StateManage.getInstance().initTask(hasAgreePrivacy);
    }

    private void doStartOptionalTask(ArrayList<Runnable> optionalTaskList) {
        if(optionalTaskList == null){
            Q1LogUtils.d(Q1LogTagType.INIT,"doStartOptionalTask 任务为空");
            return;
        }
        for (Runnable requiredTask:optionalTaskList) {
            requiredTask.run();
        }
    }

    @Override
    public void onFinish() {
        // Guards against onFinish arriving before any required list has created a latch.
        if(mCountDownLatch != null){
            mCountDownLatch.countDown();
        }
    }
}
