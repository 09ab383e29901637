/*
 * Declares the Q1 module's tasks and leaves running them to InitBaseModule. There is one optional
 * pre-agreement task, Q1OptionalBefore, and one required post-agreement task, Q1RequiredAfter; the
 * other two lists are null.
 */
package com.q1.sdk.core.module.q1;

import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

public class InitQ1Module extends InitBaseModule {

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeBefore() {
        ArrayList<Runnable> optionalTaskList = new ArrayList<>();
        // Q1OptionalBefore extends IRequiredTask but is placed in the Runnable list, so it is
        // treated as optional. Passing this as the callback requires InitQ1Module to be an
        // ITaskCallback.
        optionalTaskList.add(new Q1OptionalBefore(this));
        return optionalTaskList;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeAfter() {
        return null;
    }

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        return null;
    }

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeAfter() {
        ArrayList<IRequiredTask> requiredTaskList = new ArrayList<>();
        // The module itself is the callback, so Q1RequiredAfter's reportModule goes through this
        // module.
        requiredTaskList.add(new Q1RequiredAfter(this));
        return requiredTaskList;
    }
}
