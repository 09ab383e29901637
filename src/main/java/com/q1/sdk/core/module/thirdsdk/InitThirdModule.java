/*
 * Supplies the third-party module's task lists for the phases before and after privacy-policy
 * agreement. Neither phase has required tasks, and each has one optional task:
 * ThirdOptionalTaskBefore before agreement and ThirdOptionalTaskAfter after it. Each task gets
 * this module as its ITaskCallback, so results come back through it.
 */
package com.q1.sdk.core.module.thirdsdk;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

/**
 * Q1 SDK第三方模块初始化
 */
public class InitThirdModule extends InitBaseModule {
    /**
     * Patch hook read by PatchProxy.proxy; when a patch handles a call, its result replaces the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        // Returns null rather than an empty list, so this phase has no required task at all.
        return null;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeBefore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2530, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<Runnable>) result.result;
        }
        // A new list on every call, so callers never share or change an earlier result.
        ArrayList<Runnable> tasks = new ArrayList<>();
        ThirdOptionalTaskBefore optionalTask = new ThirdOptionalTaskBefore(this);
        tasks.add(optionalTask);
        return tasks;
    }

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeAfter() {
        // Same as the pre-agreement phase: null, with no required task.
        return null;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeAfter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2531, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<Runnable>) result.result;
        }
        ArrayList<Runnable> tasks = new ArrayList<>();
        ThirdOptionalTaskAfter optionalTask = new ThirdOptionalTaskAfter(this);
        tasks.add(optionalTask);
        return tasks;
    }
}
