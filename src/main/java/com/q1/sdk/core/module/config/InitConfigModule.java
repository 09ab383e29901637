/*
 * Declares the config module's tasks: one required task, ConfigRequiredBefore, runs before privacy
 * agreement, and the module returns null for every other task kind.
 */
package com.q1.sdk.core.module.config;

import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

public class InitConfigModule extends InitBaseModule {

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        ArrayList<IRequiredTask> iRequiredTasks = new ArrayList<>();
        // The module passes itself as the task's callback, which receives its report.
        iRequiredTasks.add(new ConfigRequiredBefore(this));
        return iRequiredTasks;
    }

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeAfter() {
        return null;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeBefore() {
        return null;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeAfter() {
        return null;
    }
}
