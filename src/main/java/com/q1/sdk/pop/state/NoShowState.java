/*
 * Handles calls while nothing is showing. Each show call adds the matching state to the helper's
 * set, which makes it the current state. Each hide call only logs, because there is nothing to
 * hide.
 */
package com.q1.sdk.pop.state;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class NoShowState extends IPopViewState {
    public static final String TAG = "PopViewState";
    public final PopViewStateHelper popViewStateHelper;

    public NoShowState(PopViewStateHelper popViewStateHelper) {
        this.popViewStateHelper = popViewStateHelper;
    }

    @Override
    public void showPopView() {
        // Once age is the last state, refreshPopView sees it as current and does not show the pop
        // again.
        popViewStateHelper.addPopViewState(StateEnum.AGE_STATE);
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "未展示View状态：展示适龄");
    }

    @Override
    public void hidePopView() {
        // 适龄没有展示不需要关闭
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "未展示View状态：不需要隐藏适龄");
    }

    @Override
    public void showKeyboard() {
        popViewStateHelper.addPopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "未展示View状态：展示键盘");
    }

    @Override
    public void hideKeyboard() {
        // 键盘没有展示不需要关闭
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "未展示View状态：不用隐藏键盘");
    }

    @Override
    public void showUserCenter() {
        popViewStateHelper.addPopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "未展示View状态：展示用户中心");
    }

    @Override
    public void hideUserCenter() {
        // 用户中心没有展示不需要关闭
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "未展示View状态：不用隐藏用户中心");
    }
}
