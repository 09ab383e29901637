/*
 * Showing a window takes no parameter, one parameter or a key and value. Hiding and releasing act
 * on one window, the top one, or all.
 */
package com.q1.sdk.common.ui.manager;

/**
 * The window stack operations UIManager offers.
 */
public interface IUIManager {

    void show(UIWindow uiWindow);

    <V> void show(UIWindow uiWindow, V param);

    <V> void show(UIWindow uiWindow, V key, V value);

    boolean hide(UIWindow uiWindow);

    void hideAll();

    boolean hideTopUI();

    void showAll();

    void release(UIWindow uiWindow);

    void releaseTopUI();

    void releaseALl();

    BaseUIFun getTopUI();

    void back();

    int size();
}
