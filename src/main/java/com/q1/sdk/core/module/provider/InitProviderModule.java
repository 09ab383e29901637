/*
 * Supplies the provider module's task lists and runs them. Only the required pre-agreement list is
 * non-null: PureUtilTask, then BizToolTask. init runs the required pre-agreement tasks one by one
 * on the calling thread, then submits the optional pre-agreement tasks to the IO thread pool. The
 * after-agreement lists and the isAgreePrivacy argument are not read by this init.
 */
package com.q1.sdk.core.module.provider;

import android.app.Application;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

public class InitProviderModule extends InitBaseModule {

    public Application application;

    public InitProviderModule(Application application) {
        this.application = application;
    }

    /**
     * A null result means "no tasks"; init checks for null before iterating.
     */
    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeBefore() {
        return null;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeAfter() {
        return null;
    }

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        // Order matters: PureUtilTask initializes CacheFactory, SpUtils and the other utilities
        // that BizToolTask calls right after it.
        ArrayList<IRequiredTask> requiredTaskList = new ArrayList<>();
        // 纯工具初始化
        requiredTaskList.add(new PureUtilTask(application, this));


        // 业务工具初始化
        requiredTaskList.add(new BizToolTask(application, this));

        return requiredTaskList;
    }

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeAfter() {
        return null;
    }

    @Override
    public void init(boolean isAgreePrivacy) {

        /* ***************************************************************
         *  必要任务初始化 (串行)
         * ***************************************************************/

        ArrayList<IRequiredTask> requiredTaskBefore = getRequiredTaskAgreeBefore();
        if (requiredTaskBefore != null) {
            // Each IRequiredTask is used as a Runnable, and run() is called directly. Tasks
            // therefore start in list order on the current thread.
            for (Runnable runnable : requiredTaskBefore) {
                runnable.run();
            }
        }

        /* ***************************************************************
         *  选择型任务初始化 (并行)
         * ***************************************************************/
        ArrayList<Runnable> optionalTaskBefore = getOptionalTaskAgreeBefore();
        if (optionalTaskBefore != null) {
            // Each optional task is handed to the IO pool, so these may run concurrently with each
            // other, and init returns without waiting for them.
            for (Runnable target : optionalTaskBefore) {
                ThreadPoolSchedulerDef.getInstance()
                        .getPoolService()
                        .threadPool(ThreadPoolType.IO)
                        .run(target);
            }
        }

    }
}
