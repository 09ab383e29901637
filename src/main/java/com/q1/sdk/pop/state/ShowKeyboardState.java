/*
 * Keyboard-visible state of the pop-view state machine. Requests to show or hide the age pop view,
 * or to show the keyboard again, are only logged. Hiding the keyboard, and showing or hiding the
 * user center, are passed to the shared PopViewStateHelper as removing or adding a StateEnum
 * entry.
 */
package com.q1.sdk.pop.state;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class ShowKeyboardState extends IPopViewState {

    public static final String TAG = "PopViewState";

    public final PopViewStateHelper popViewStateHelper;

    public ShowKeyboardState(PopViewStateHelper helper) {
        popViewStateHelper = helper;
    }

    @Override
    public void showPopView() {
        // The age pop view is refused while this state is active, and no state entry is changed.
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "键盘状态：不能展示适龄");
    }

    @Override
    public void hidePopView() {
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "键盘状态：不需要隐藏适龄");
    }

    @Override
    public void showKeyboard() {
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "键盘状态：不需要展示键盘");
    }

    @Override
    public void hideKeyboard() {
        popViewStateHelper.removePopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "键盘状态：隐藏键盘");
    }

    @Override
    public void showUserCenter() {
        popViewStateHelper.addPopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "键盘状态：展示用户中心");

    }

    @Override
    public void hideUserCenter() {
        popViewStateHelper.removePopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "键盘状态：隐藏用户中心");
    }


}
