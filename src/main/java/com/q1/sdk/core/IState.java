package com.q1.sdk.core;

/**
 * One init module as StateManage queues it: started once before and once after privacy agreement.
 */
public interface IState {
    void init(boolean hasAgreePrivacy);
}
