/*
 * Holds the SDK's init steps in two parallel queues, one drained before user consent and one
 * after, and advances them one step per initTask call. addQueue puts each step into both queues,
 * so a step can be started once with init(false) and again with init(true). Only the consent path
 * signals completion, by posting initFinish on the LiveDataBus when its queue runs dry.
 */
package com.q1.sdk.core;

import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.module.InitObserver;

import java.util.concurrent.ConcurrentLinkedQueue;

public class StateManage {
    private StateManage() {

    }

    public final ConcurrentLinkedQueue<IState> queueAfterAgree = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<IState> queueBeforeAgree = new ConcurrentLinkedQueue<>();
    public final InitObserver initObserver = new InitObserver();

    public static class StateManageHolder {
        public final static StateManage INSTANCE = new StateManage();
    }

    public static StateManage getInstance() {
        return StateManageHolder.INSTANCE;
    }

    public void addQueue(IState state) {
        // ConcurrentLinkedQueue rejects null elements, so a null step is logged and dropped
        // instead.
        if (state == null) {
            Q1LogUtils.e(Q1LogTagType.INIT, "state is null");
            return;
        }

        queueAfterAgree.add(state);
        queueBeforeAgree.add(state);
    }

    public InitObserver getInitObserver() {
        return initObserver;
    }

    public ConcurrentLinkedQueue<IState> getQueueBeforeAgree() {
        return queueBeforeAgree;
    }

    /**
     * 任务初始化
     */
    public void initTask(boolean isAgree) {
        // Each call polls and starts at most one step. With four steps queued, the first four
        // consent calls start them in order, and the fifth finds the queue empty and posts
        // initFinish true.
        if (isAgree) {
            IState state = queueAfterAgree.poll();
            if (state != null) {
                state.init(true);
            } else {
                // 回掉用户已经”同意-进入游戏“,通知sdk调用Init初始化结束事件
                Q1LogUtils.i(Q1LogTagType.INIT, "初始化完成的标记，发送消息通知上报");
                LiveDataBus.get().with(BusForeverConstant.Init.initFinish, Boolean.class).postValue(true);
            }
        } else {
            IState state = queueBeforeAgree.poll();
            if (state != null) {
                state.init(false);
            }
        }
    }
}
