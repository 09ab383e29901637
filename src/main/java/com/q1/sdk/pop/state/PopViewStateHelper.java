/*
 * Tracks which pop-related views are showing (age notice, keyboard, user center) as an
 * insertion-ordered set of state objects, and keeps the game pop in line with that set. Each show
 * or hide call is forwarded to the most recently added state. That state adds or removes entries
 * through addPopViewState and removePopViewState. The keyboard and user-center calls then run
 * refreshPopView. The four state objects are created once and shared, and each holds a back
 * reference to this helper.
 */
package com.q1.sdk.pop.state;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.LinkedHashSet;

/**
 * pop view 的状态管理
 * 1.状态管理
 *  showXXXX/hideXXXX 方法交给最后加入的状态处理，由该状态增删 PopViewState 中的状态
 *
 * 2.适龄的展示/隐藏控制
 *  {@link #refreshPopView()}：存在用户中心或键盘状态时隐藏适龄，否则在当前不是适龄状态时展示适龄
 */
public class PopViewStateHelper extends IPopViewState {
    public static final String TAG = "PopViewState";
    public final ShowAgeState showAgeState = new ShowAgeState(this);
    public final ShowKeyboardState showKeyboardState = new ShowKeyboardState(this);
    public final ShowUserCenterState showUserCenterState = new ShowUserCenterState(this);
    /**
     * The constructor puts noShowState in first, and parseStateEnum never maps to it, so it is
     * never removed and stays at the head. getLastState falls back to it once every other state is
     * gone.
     */
    public final NoShowState noShowState = new NoShowState(this);

    /**
     * 按加入顺序保存状态，最后加入的为当前状态
     */
    public final LinkedHashSet<IPopViewState> popViewState = new LinkedHashSet<>();

    public PopViewStateHelper() {
        popViewState.add(noShowState);
    }

    public ShowAgeState getShowAgeState() {
        return showAgeState;
    }

    public ShowKeyboardState getShowKeyboardState() {
        return showKeyboardState;
    }

    public ShowUserCenterState getShowUserCenterState() {
        return showUserCenterState;
    }

    /**
     * LinkedHashSet keeps first-insertion order, so adding a state that is already present changes
     * nothing and does not make it the last one. Null or unmapped enums are logged and ignored.
     */
    public void addPopViewState(StateEnum stateEnum) {
        if (stateEnum == null) {
            Q1LogUtils.e(Q1LogTagType.COMMON, "stateEnum 不能为空");
            return;
        }
        IPopViewState state = parseStateEnum(stateEnum);
        if (state != null) {
            popViewState.add(state);
        }
    }

    public void removePopViewState(StateEnum stateEnum) {
        if (stateEnum == null) {
            Q1LogUtils.e(Q1LogTagType.COMMON, "stateEnum 不能为空");
            return;
        }
        IPopViewState state = parseStateEnum(stateEnum);
        if (state != null) {
            popViewState.remove(state);
        }
    }

    private IPopViewState parseStateEnum(StateEnum stateEnum) {
        IPopViewState state = null;
        switch (stateEnum) {
            case AGE_STATE:
                state = showAgeState;
                break;
            case USER_CENTER_STATE:
                state = showUserCenterState;
                break;
            case KEYBOARD_STATE:
                state = showKeyboardState;
                break;
            default:
                Q1LogUtils.e(Q1LogTagType.COMMON, "stateEnum 不在预期范围");
                break;
        }
        return state;
    }

    /**
     * Copies the set into a new array on each call to read its tail element.
     */
    private IPopViewState getLastState() {
        int size = popViewState.size();
        IPopViewState[] arrayState = popViewState.toArray(new IPopViewState[size]);
        return arrayState.length == 0 ? null : arrayState[arrayState.length - 1];
    }

    /**
     * Pop show and hide only delegate; unlike the keyboard and user-center methods, they do not
     * call refreshPopView.
     */
    @Override
    public void showPopView() {
        IPopViewState lastState = getLastState();
        if (lastState != null) {
            lastState.showPopView();
        }
    }

    @Override
    public void hidePopView() {
        IPopViewState lastState = getLastState();
        if (lastState != null) {
            lastState.hidePopView();
        }
    }

    /**
     * Example: from {noShow, age}, ShowAgeState swaps age for keyboard, giving {noShow, keyboard}.
     * refreshPopView then finds a non-age state and hides the game pop.
     */
    @Override
    public void showKeyboard() {
        IPopViewState lastState = getLastState();
        if (lastState != null) {
            lastState.showKeyboard();
        }
        refreshPopView();
    }

    @Override
    public void hideKeyboard() {
        IPopViewState lastState = getLastState();
        if (lastState != null) {
            lastState.hideKeyboard();
        }
        refreshPopView();
    }

    @Override
    public void showUserCenter() {
        IPopViewState lastState = getLastState();
        if (lastState != null) {
            lastState.showUserCenter();
        }
        refreshPopView();
    }

    @Override
    public void hideUserCenter() {
        IPopViewState lastState = getLastState();
        if (lastState != null) {
            lastState.hideUserCenter();
        }
        refreshPopView();
    }

    /**
     * Scans the whole set, not just the last state, so any keyboard or user-center entry hides the
     * game pop.
     */
    private boolean hasNonAgeState() {
        boolean hasNonAgeState = false;
        for (IPopViewState state : popViewState) {
            if (showUserCenterState.equals(state) || showKeyboardState.equals(state)) {
                hasNonAgeState = true;
                break;
            }
        }
        return hasNonAgeState;
    }
    /**
     * Only calls PopBizUtils and never changes the set. With only noShowState in the set it shows
     * the game pop without adding the age state.
     */
    public void refreshPopView() {
        if (hasNonAgeState()) {
            Q1LogUtils.i(Q1LogTagType.COMMON, TAG + "PopViewState管理：隐藏适龄");
            PopBizUtils.hideGamePop();
        } else {
            // 当前已是适龄状态时不重复展示
            IPopViewState lastState = getLastState();
            if (!showAgeState.equals(lastState)) {
                Q1LogUtils.i(Q1LogTagType.COMMON, TAG + "PopViewState管理：展示适龄");
                PopBizUtils.showGamePop();
            } else {
                Q1LogUtils.i(Q1LogTagType.COMMON, TAG + "PopViewState管理：当前为适龄状态，不再展示适龄");
            }
        }
    }
}
