/*
 * Handles calls while the age notice is the current state. Keyboard and user-center requests
 * replace the age entry with the new state, and hiding the pop removes the age entry. Repeated
 * shows, and hides of views that are not up, only log.
 */
package com.q1.sdk.pop.state;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class ShowAgeState extends IPopViewState {
    public static final String TAG = "PopViewState";
    public final PopViewStateHelper popViewStateHelper;

    public ShowAgeState(PopViewStateHelper popViewStateHelper) {
        this.popViewStateHelper = popViewStateHelper;
    }
    @Override
    public void showPopView() {
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "适龄状态：不需要再次展示");
    }

    @Override
    public void hidePopView() {
        popViewStateHelper.removePopViewState(StateEnum.AGE_STATE);
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "适龄状态：隐藏适龄，并将状态修改为");
    }

    @Override
    public void showKeyboard() {
        // After age is removed, the new state becomes the tail unless it was already in the set,
        // since re-adding keeps its old position.
        popViewStateHelper.removePopViewState(StateEnum.AGE_STATE);
        popViewStateHelper.addPopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "适龄状态：展示键盘");
    }

    @Override
    public void hideKeyboard() {
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "适龄状态：不需要隐藏键盘");
    }

    @Override
    public void showUserCenter() {
        popViewStateHelper.removePopViewState(StateEnum.AGE_STATE);
        popViewStateHelper.addPopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "适龄状态：展示用户中心");
    }

    @Override
    public void hideUserCenter() {
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "适龄状态：不需要隐藏用户中心");
    }
}
