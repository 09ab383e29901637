/*
 * User-center state of the same pop-view state machine. Showing or hiding the age pop view, and
 * showing the user center again, are only logged. Showing the keyboard adds KEYBOARD_STATE through
 * the shared PopViewStateHelper, and hiding the keyboard or the user center removes the matching
 * entry.
 */
package com.q1.sdk.pop.state;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class ShowUserCenterState extends IPopViewState {

    public static final String TAG = "PopViewState";

    public final PopViewStateHelper popViewStateHelper;

    public ShowUserCenterState(PopViewStateHelper helper) {
        popViewStateHelper = helper;
    }

    @Override
    public void showPopView() {
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "用户中心状态：不能展示适龄");
    }

    @Override
    public void hidePopView() {
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "用户中心状态：不需要隐藏适龄");
    }

    @Override
    public void showKeyboard() {
        // The keyboard entry is added while USER_CENTER_STATE is left in place.
        popViewStateHelper.addPopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "用户中心状态：展示键盘");
    }

    @Override
    public void hideKeyboard() {
        popViewStateHelper.removePopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "用户中心状态：隐藏键盘");
    }

    @Override
    public void showUserCenter() {
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "用户中心状态：不需要展示用户中心");

    }

    @Override
    public void hideUserCenter() {
        popViewStateHelper.removePopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1LogTagType.COMMON, TAG + "用户中心状态：隐藏用户中心");
    }


}
