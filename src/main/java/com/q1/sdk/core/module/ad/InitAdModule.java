/*
 * Declares the ad module's tasks. Nothing runs before privacy agreement and no required task runs
 * after it; the only task is an optional AdOptionalAfter run after agreement.
 */
package com.q1.sdk.core.module.ad;

import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

public class InitAdModule extends InitBaseModule {

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        // Null, not an empty list, means no tasks of this kind, so callers must handle null.
        return null;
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
        ArrayList<Runnable> runnables = new ArrayList<>();
        // The module passes itself as the task's callback.
        runnables.add(new AdOptionalAfter(this));
        return runnables;
    }
}
